package com.mivorio.dev337735.app673825;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The gallery's image loader: assets come through Glide, so GlideConfiguration applies, and the
 * loaded drawables stay in a memory cache.
 */
public final class AdManager
{
    private static AdManager instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private AdManager(Context context)
    {
        this.context = context;
        // an eighth of the heap, counted in kilobytes
        this.cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8))
        {
            @Override
            protected int sizeOf(String key, BitmapDrawable drawable)
            {
                // Sizes are in kilobytes to match the limit. A 256 MB heap gives a limit of 32768
                // KB, and a 400x300 ARGB_8888 bitmap (480000 bytes) counts as 468.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * synchronized so that two threads making the first call together cannot build two instances;
     * later calls ignore the context they pass.
     */
    public static synchronized AdManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the drawable when it is already in memory. Otherwise returns null and loads it in the
     * background, handing it to the target once it arrives.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailTarget target)
    {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null)
        {
            // Requests of the application's context outlive the screens, so Glide never takes a
            // cached bitmap back.
            Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation)
                        {
                            BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                            cache.put(assetPath, loaded);
                            target.onImageLoaded(loaded);
                        }
                    });
        }
        // On a miss this is null even though a load has started; the caller shows the image later
        // through its target.
        return drawable;
    }
}
