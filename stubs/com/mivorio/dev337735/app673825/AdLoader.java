/*
 * Stand-in for the ad service's loader. Ads are not rebuilt here: every call succeeds on any
 * screen and shows no ad.
 */
package com.mivorio.dev337735.app673825;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader
{
    private AdLoader()
    {
    }

    public static void initialize()
    {
    }

    public static void attachAd(Activity activity, LinearLayout adLayout)
    {
    }

    public static void onScreenCreated()
    {
    }

    public static void load(Activity activity, LinearLayout adLayout)
    {
    }

    public static void load(Activity activity, LinearLayout adLayout, AdConfig.Position position)
    {
    }
}
