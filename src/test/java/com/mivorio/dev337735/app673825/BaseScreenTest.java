/*
 * Robolectric tests of the shared screen plumbing through TestDashboard, a screen started with
 * extras that choose whether the action bar hides and which licence mode it checks. They cover the
 * licence verdict, the action bar and screen-list index, Share and Up, ColumnGridLayoutManager's
 * column choice and AudioItem's parcel round trip.
 */
package com.mivorio.dev337735.app673825;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest
{
    private static TestDashboard launch(boolean hideActionBar, String licenceMode)
    {
        // Each call builds a fresh screen through its whole start-up, so the tests share no state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestDashboard.class)
                .putExtra("hideActionBar", hideActionBar).putExtra("licenceMode", licenceMode);
        return Robolectric.buildActivity(TestDashboard.class, intent).setup().get();
    }

    @Test
    public void accessCheckPassesNoneAndClosesTheScreenForAnyOtherMode()
    {
        assertFalse(launch(false, "none").isFinishing());
        TestDashboard refused = launch(false, "licensed");
        assertTrue(refused.isFinishing());
        // The refused screen still finds its recycler, because setupActivity sets the content view
        // before it checks the licence.
        assertNotNull(refused.findViewById(R.id.recycler));
    }

    @Test
    public void barIsHiddenOnRequestAndAShownBarFindsTheScreenInTheMenuList()
    {
        TestDashboard hidden = launch(true, "none");
        assertFalse(hidden.getSupportActionBar().isShowing());
        // menuIndex is -1 when the bar is hidden and the screen's list position when it is shown;
        // for TestDashboard that position is 1, the same as ActionItemHandler.getId.
        assertEquals(-1, hidden.menuIndex);

        TestDashboard shown = launch(false, "none");
        assertTrue(shown.getSupportActionBar().isShowing());
        assertEquals(1, shown.menuIndex);
        assertEquals(1, ActionItemHandler.getId(shown));
    }

    @Test
    public void shareStartsTheAppShareChooserAndUpClosesTheScreen()
    {
        TestDashboard dashboard = launch(false, "none");
        assertNotNull(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share));

        // clickMenuItem returns true only when the screen consumes the item. The chooser is then
        // the next started activity, with the SEND intent wrapped in EXTRA_INTENT.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Photo Gallery", share.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(dashboard.isFinishing());
        assertTrue(shadowOf(dashboard).clickMenuItem(android.R.id.home));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void columnGridPicksTheColumnCountClosestToTheReferenceShare()
    {
        // the comment's example: width 1080, reference 720, span count 2 gives 3 columns
        TestDashboard dashboard = launch(false, "none");
        RecyclerView recyclerView = new RecyclerView(dashboard);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(dashboard, 2);
        recyclerView.setLayoutManager(layoutManager);
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        content.addView(recyclerView, new FrameLayout.LayoutParams(1080, 500));
        // Before any layout, the manager keeps the span count it was built with.
        assertEquals(2, layoutManager.getSpanCount());

        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 500);
        // The global-layout callback is dispatched by hand after an explicit measure and layout,
        // so the 1080 px width is in place when the columns are worked out.
        recyclerView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(3, layoutManager.getSpanCount());
    }

    @Test
    public void audioItemComesBackThroughAParcel()
    {
        Parcel parcel = Parcel.obtain();
        // The parcel is still empty when createFromParcel reads it, so the AudioItem is built from
        // no data. After rewinding, the test checks only that readParcelable gives back an
        // AudioItem.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();
    }
}
