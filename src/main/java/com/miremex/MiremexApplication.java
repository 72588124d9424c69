package com.miremex;

import android.app.Application;

import com.miremex.common.util.push.PushUtil;

/**
 * The app's start: applies the stored push tags and notification style to JPush.
 */
public class MiremexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate() runs first; then tags and style reach JPush at every app start.
        new PushUtil(this).initTag();
    }
}
