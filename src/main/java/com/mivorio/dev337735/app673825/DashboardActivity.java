/*
 * Base activity for dashboard screens, where each subclass decides whether the action bar is
 * hidden and whether an ad is shown. onCreate applies those choices and reports the screen to
 * AdLoader. The options menu inflates the dashboard menu plus a share item, and a selection goes
 * to a share intent, then ActionItemHandler, then the superclass.
 */
package com.mivorio.dev337735.app673825;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity
{
    private ImageView adImageView;

    /**
     * onCreate sets this from ActionItemHandler while it is still -1 and the action bar is not
     * hidden.
     */
    int menuIndex = -1;

    // return true if action bar is hidden for this screen
    protected abstract boolean hideActionBar();

    // return true if ad should be displayed on this screen
    protected abstract boolean showAd();

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		if (hideActionBar())
		{
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
			{
				actionBar.hide();
			}
		}
        else if (menuIndex == -1)
		{
			menuIndex = ActionItemHandler.getId(this);
		}
        if (showAd())
        {
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
			AdLoader.attachAd(this,linearLayout);
        }
		// Called on every creation, whether or not an ad is shown.
		AdLoader.onScreenCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null)
		{
			menuInflater.inflate(R.menu.dashboard_options_menu,menu);
		}
		// The share item is added in code rather than from the menu resource, always shown in the
		// action bar with a share icon.
		MenuItem share = menu.add(0,R.id.share,0,R.string.options_menu_share);
		if (share != null)
		{
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (share != null)
			{
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (adImageView != null)
        {
            adImageView.setImageDrawable(null);
            adImageView.setBackgroundDrawable(null);
            adImageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		// The item counts as handled unless ActionItemHandler declines it, in which case the
		// superclass result is returned.
		boolean processed = true;
        switch(item.getItemId())
        {
			case R.id.share:
			{
				startActivity(DeviceCheck.createShareIntent(this));
				break;
			}
            default:
            {
                if (!ActionItemHandler.handleMenuItem(this, item))
                {
                    processed = super.onOptionsItemSelected(item);
                }
                break;
            }
        }
        return processed;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
