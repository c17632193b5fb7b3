package com.mivorio.dev337735.app673825;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Sets Glide's decode format to PREFER_ARGB_8888.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        // ARGB_8888 uses four bytes per pixel against RGB_565's two, trading memory for colour and
        // alpha fidelity.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
