/*
 * Base for the app's fragments that keeps a MainActivity reference, read from MainActivity's
 * static field in onCreate, onViewCreated and onResume. getmActivity falls back to casting
 * getActivity() when that field was still null.
 */
package com.app.prettymerch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.prettymerch.MainActivity;

public class BaseFragment extends Fragment {

    public MainActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = MainActivity.mActivity;
    }

    public MainActivity getmActivity() {
        // Lazy fallback: used only when the static field gave null, and it casts whatever activity
        // hosts the fragment.
        if (mActivity == null)
            mActivity = (MainActivity) getActivity();
        return mActivity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = MainActivity.mActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity = MainActivity.mActivity;
    }
}
