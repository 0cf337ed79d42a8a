/*
 * Loads an image from a URL into an ImageView with Glide, showing the given drawable both while
 * the image loads and when it fails.
 */
package com.ixroria.bravovex.proguard.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url, Drawable drawable) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url)
                .apply(RequestOptions.placeholderOf(drawable))
                .apply(RequestOptions.errorOf(drawable))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual, which shows the
                        // error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the target itself.
                        return false;
                    }
                }).into(imageView);

    }

}
