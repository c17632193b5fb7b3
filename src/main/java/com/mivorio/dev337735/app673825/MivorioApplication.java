/*
 * Application class that sets up MultiDex, an event bus and shared singletons, and exposes its
 * resources and context through static getters that return null until onCreate has run.
 */
package com.mivorio.dev337735.app673825;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication
{
    private com.squareup.otto.Bus eventBus;

    private static Context appContext;
    private static Resources appResources;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installing MultiDex here lets classes from secondary dex files load for the rest of
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        eventBus = new com.squareup.otto.Bus();
        appResources = getResources();
        appContext = getApplicationContext();
        // touch the shared instances so they are created up front
        AppConfig appConfig = AppConfig.Holder.INSTANCE;
        AdLoader.initialize();
        AppSettings appSettings = AppSettings.Holder.INSTANCE;
    }

    public static Resources getAppResources()
    {
        return appResources;
    }

    public static Context getAppContext()
    {
        return appContext;
    }
}
