/*
 * Delivery point for one background load: it keeps the view and the path the load was started for,
 * and applies the drawable only while that view still asks for that path.
 */
package com.mivorio.dev337735.app673825;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where an image that AdManager loads in the background goes: its ImageView, while the view's tag
 * still names the image's path.
 */
public final class ThumbnailTarget
{
    private final ImageView imageView;
    private final String path;

    public ThumbnailTarget(ImageView imageView, String path)
    {
        this.imageView = imageView;
        this.path = path;
    }

    final void onImageLoaded(BitmapDrawable drawable)
    {
        // A view that was bound to another image since keeps that one.
        if (path.equals(imageView.getTag()))
        {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, as PhotoViewerFragment does on a cache
            // hit.
            imageView.setTag(null);
        }
    }
}
