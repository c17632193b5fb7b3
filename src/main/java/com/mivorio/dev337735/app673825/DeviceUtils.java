/*
 * Reads the grid's column settings from resources, so resource qualifiers can change them per
 * screen configuration; both need a Context that has resources.
 */
package com.mivorio.dev337735.app673825;

import android.content.Context;

/**
 * Resource-backed values for ColumnGridLayoutManager.
 */
public final class DeviceUtils
{
    private DeviceUtils()
    {
    }

    public static boolean useDynamicColumns(Context context)
    {
        return context.getResources().getBoolean(R.bool.use_dynamic_columns);
    }

    public static int getReferenceWidth(Context context)
    {
        return context.getResources().getDimensionPixelSize(R.dimen.grid_reference_width);
    }
}
