/*
 * ViewPager subclass that only carries currentView, a page reference that other classes in the
 * package read and clear; it adds no paging behaviour.
 */
package com.mivorio.dev337735.app673825;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager that photo_main inflates.
 */
public class PhotoViewPager extends ViewPager
{
    // cleared by Gallery104933_Content when another page is selected
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
