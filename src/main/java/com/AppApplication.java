/*
 * Application entry point that only runs the default Application startup.
 */
package com;

import android.app.Application;

public class AppApplication extends Application {
    @Override
    public void onCreate(){
        super.onCreate();
    }
}
