/*
 * Shows fragment_splash with the title bar hidden, then swaps itself for AmazonViewScreen from a
 * post delayed by SPLASH_TIME on handler, while a long press swaps to TimeSettingsScreen at once.
 * Both paths go through showScreen, which first removes the pending post so the screen changes
 * only once. onDestroyView removes it as well, so the post cannot fire once the splash view is
 * gone.
 */
package com.app.prettymerch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.prettymerch.R;

/**
 * Shows the app's name for a short moment, then moves on to AmazonViewScreen. A long press opens
 * the TimeSettingsScreen debug screen instead.
 */
public class SplashScreen extends BaseFragment {

    /**
     * In milliseconds: 2000 ms is two seconds before moveOn runs.
     */
    private static final long SPLASH_TIME = 2000;
    Handler handler = new Handler();
    Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            showScreen(new AmazonViewScreen());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setTitle(false, false);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showScreen(new TimeSettingsScreen());
                return true;
            }
        });
        handler.postDelayed(moveOn, SPLASH_TIME);
    }

    void showScreen(BaseFragment screen) {
        handler.removeCallbacks(moveOn);
        getmActivity().clearBackStack();
        // Type 0 replaces the splash in rl_content_frame instead of adding over it.
        getmActivity().pushFragmentDontIgnoreCurrent(screen, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(moveOn);
    }
}
