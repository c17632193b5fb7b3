package com.mivorio.dev337735.app673825;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the screen tests share: waiting for Glide, which decodes on its own pool and posts to the
 * main looper, and the context menu that a long-press opens.
 */
final class Screens
{
    private Screens()
    {
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // long-presses the view and returns the context menu's dialog
    static Dialog longPress(View view)
    {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
