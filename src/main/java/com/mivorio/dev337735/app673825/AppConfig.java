/*
 * Lazy singleton: initialising Holder builds the single instance on first access to INSTANCE, and
 * the private constructor allows no other.
 */
package com.mivorio.dev337735.app673825;

/**
 * The app's shared configuration, created up front by MivorioApplication.
 */
public final class AppConfig
{
    private AppConfig()
    {
    }

    public static final class Holder
    {
        public static final AppConfig INSTANCE = new AppConfig();
    }
}
