/*
 * Static helpers that the dashboard screens call from their action-bar code. getId finds where the
 * running screen sits in its own screen list, and handleMenuItem consumes the Up item by closing
 * the screen. Neither keeps any state.
 */
package com.mivorio.dev337735.app673825;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Action-bar handling that every dashboard screen shares.
 */
public final class ActionItemHandler
{
    private ActionItemHandler()
    {
    }

    /**
     * The activity's position in its getActivityClasses list, matched by fully qualified name (an
     * entry Foo is the class <package>.Foo), or -1 when it is not listed.
     */
    public static int getId(Activity activity)
    {
        // The cast assumes every caller is a MivorioActivity; any other Activity throws
        // ClassCastException here.
        String[] activityClasses = ((MivorioActivity) activity).getActivityClasses();
        String className = activity.getClass().getName();
        String packageName = activity.getPackageName() + ".";
        for (int index = 0; index < activityClasses.length; index++)
        {
            // For example, TestDashboard listed second in its own getActivityClasses gives 1,
            // which BaseScreenTest expects.
            if (className.equals(packageName + activityClasses[index]))
            {
                return index;
            }
        }
        return -1;
    }

    // Up closes the screen; false for any other item.
    public static boolean handleMenuItem(Activity activity, MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            activity.finish();
            return true;
        }
        return false;
    }
}
