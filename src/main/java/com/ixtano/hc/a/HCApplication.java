package com.ixtano.hc.a;

import android.app.Application;

import com.ixtano.hc.u.HCUtils;

/**
 * Keeps the application context for the SDK, which reads its SharedPreferences through it.
 */
public class HCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HCUtils.setApplicationContext(this);
    }
}
