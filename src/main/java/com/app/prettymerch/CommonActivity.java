package com.app.prettymerch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the app's activities: swaps the screens shown in rl_content_frame.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * Shows fragment in rl_content_frame. Type 1 adds it to the empty frame at start, any other
     * value replaces the screen shown. Nothing goes on the back stack, so back on the screen shown
     * leaves the app. The commit allows state loss because the splash moves on from a delayed post.
     */
    public void pushFragmentDontIgnoreCurrent(Fragment fragment, int transactionType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (transactionType == 1)
            transaction.add(R.id.rl_content_frame, fragment);
        else
            transaction.replace(R.id.rl_content_frame, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
    }
}
