/*
 * Abstract base of the app's screens. Subclasses supply the content view, the licence verdict,
 * whether ads show and the screen list, and they call setupActivity from onCreate. LicenseChecker
 * gives a verdict from a mode string.
 */
package com.mivorio.dev337735.app673825;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: a screen supplies its content view and its licence check, and
 * setupActivity, called right after super.onCreate, applies both.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    // return true if ads are shown on this screen
    protected abstract boolean isAdsEnabled();

    // the screens listed for this app, each as a class name relative to the package
    public abstract String[] getActivityClasses();

    protected abstract void setupContentView();

    protected abstract boolean isLicensed();

    /**
     * The content view is set before the check, so a refused screen closes through finish while
     * the rest of its onCreate still finds its views.
     */
    protected final void setupActivity()
    {
        setupContentView();
        // finish only marks the activity as finishing and onCreate carries on, so the views set
        // above must exist; BaseScreenTest finds the recycler on a refused screen.
        if (!isLicensed())
        {
            finish();
        }
    }

    public static final class LicenseChecker
    {
        /**
         * The mode "none" marks a screen that needs no licence. Any other mode needs a licence
         * service, and none is reachable, so it is refused.
         */
        public final boolean check(Activity activity, String mode)
        {
            return "none".equals(mode);
        }
    }
}
