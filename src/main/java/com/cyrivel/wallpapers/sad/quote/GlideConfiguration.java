package com.cyrivel.wallpapers.sad.quote;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
        implements com.bumptech.glide.d.a
{
    @Override
    public final void a(GlideBuilder builder)
    {
        // Prefers 32-bit ARGB decoding: full colour and alpha, at more memory per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
