/*
 * Static helpers for Robolectric screen tests that run the main looper by hand, read back what an
 * activity opened or started, and fail the test through JUnit assertions.
 */
package com.mivorio.dev337735.app673825;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the screen tests share: waiting for Glide, which decodes on its own pool and posts to the
 * main looper, the context menu that a long-press opens, the intent inside a started chooser and
 * an asset's bytes.
 */
final class Screens
{
    private Screens()
    {
    }

    /**
     * Polls at most 300 times, 10 ms apart, so about three seconds plus idle time pass before the
     * closing assert fails the test. A condition that is already true returns at once.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            // Glide's results arrive as posts to the main looper, which run only when the looper
            // is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // long-presses the view and returns the context menu's dialog
    static Dialog longPress(View view)
    {
        assertTrue(view.performLongClick());
        // Runs what the long-press posted to the main looper before the latest dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // the intent that the activity's last started chooser offers
    static Intent chooserTarget(Activity activity)
    {
        // getNextStartedActivity takes the intent off the queue, so each call reads the next
        // started activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] asset(String path) throws Exception
    {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path))
        {
            return in.readAllBytes();
        }
    }
}
