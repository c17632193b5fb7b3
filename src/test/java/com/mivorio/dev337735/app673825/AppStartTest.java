/*
 * Robolectric test that resolves the launcher intent the way the home screen does and runs that
 * activity through its full start-up. It checks that the activity is the gallery, runs under
 * MivorioApplication and is not finishing. It then prints the action-bar title, the grid's item
 * and column counts, and each visible thumbnail's file, bitmap size and cell size.
 */
package com.mivorio.dev337735.app673825;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as a tap on its icon starts it: the launcher intent's activity under
 * MivorioApplication. It prints what the first screen shows, so it is also the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    @Test
    public void launcherIntentBringsUpTheGallery() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component's class name is loaded and narrowed to Activity so that buildActivity can
        // take it; asSubclass throws if the launcher is not an activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Gallery104933.class, launcher);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the grid is laid out before the test reads it.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertSame(app, screen.getApplication());
        assertEquals(MivorioApplication.class, app.getClass());
        assertFalse(screen.isFinishing());

        RecyclerView grid = screen.findViewById(R.id.recycler);
        System.out.println("App started: " + screen.getClass().getSimpleName() + " under " + app.getClass().getSimpleName());
        System.out.println("Action bar: " + screen.getTitle());
        System.out.println("Grid of " + grid.getAdapter().getItemCount() + " photos in "
                + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns:");
        String[] files = app.getResources().getStringArray(R.array.Gallery104933_photo_index_files);
        // Only laid-out children are walked, and files[i] pairs child i with the i-th index file,
        // which holds while the grid starts at its first item.
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
            BitmapDrawable image = (BitmapDrawable) thumbnail.getDrawable();
            System.out.println("  cell " + i + ": " + files[i] + " (" + image.getBitmap().getWidth() + "x"
                    + image.getBitmap().getHeight() + ") in a " + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " px cell");
        }
    }
}
