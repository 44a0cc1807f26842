/*
 * Runs once per app process at startup and hands the application and a new AppConfig to
 * AppInit.init.
 */
package com.renrilin.wallpaper;

import android.app.Application;

import unnamed.AppConfig;
import unnamed.AppInit;

public class WallpaperApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInit.init(this, new AppConfig());
    }
}
