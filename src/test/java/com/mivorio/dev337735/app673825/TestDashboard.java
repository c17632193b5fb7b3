/*
 * A concrete DashboardActivity whose bar visibility and licence mode come from the intent that
 * launched it, with ads turned off.
 */
package com.mivorio.dev337735.app673825;

import android.os.Bundle;

/**
 * The smallest concrete dashboard screen, for the tests: the app itself has none. Its intent picks
 * whether the bar is hidden and which licence mode it checks.
 */
public class TestDashboard extends DashboardActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupActivity();
    }

    @Override
    protected boolean hideActionBar()
    {
        // Without the extra, the bar stays shown.
        return getIntent().getBooleanExtra("hideActionBar", false);
    }

    @Override
    protected boolean showAd()
    {
        // Ads are off in both checks, so no ad path runs in these tests.
        return false;
    }

    @Override
    protected boolean isAdsEnabled()
    {
        return false;
    }

    @Override
    public String[] getActivityClasses()
    {
        return new String[]{"Gallery104933", "TestDashboard"};
    }

    @Override
    protected void setupContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isLicensed()
    {
        // A missing licenceMode extra reaches the checker as null.
        return new LicenseChecker().check(this, getIntent().getStringExtra("licenceMode"));
    }
}
