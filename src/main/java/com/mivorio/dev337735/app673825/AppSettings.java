/*
 * Lazy singleton: the only instance is built when Holder is initialised, on first access to
 * INSTANCE.
 */
package com.mivorio.dev337735.app673825;

/**
 * The app's shared settings, created up front by MivorioApplication.
 */
public final class AppSettings
{
    private AppSettings()
    {
    }

    public static final class Holder
    {
        public static final AppSettings INSTANCE = new AppSettings();
    }
}
