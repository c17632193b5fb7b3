/*
 * Stand-in for the ad service's settings: only the ad positions that the screens name.
 */
package com.mivorio.dev337735.app673825;

public final class AdConfig
{
    private AdConfig()
    {
    }

    public enum Position
    {
        CONTENT
    }
}
