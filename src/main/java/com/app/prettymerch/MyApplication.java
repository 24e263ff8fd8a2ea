/*
 * Initializes the DBFlow database library once, when the application process starts.
 */
package com.app.prettymerch;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}
