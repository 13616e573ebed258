package com.jalverix.platform.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalverix.platform.widget.RoundedCornerTransform;

/**
 * Loads images from URLs into ImageViews with Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Without placeholder or fade, e.g. the splash picture.
     */
    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.noAnimation()).into(imageView);
    }

    /**
     * A grey field stands in the view while the image loads, and stays if it fails.
     */
    public static void loadImageWithLoading(Context context, String url, ImageView imageView) {
        ColorDrawable loading = new ColorDrawable(Color.LTGRAY);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(loading).error(loading)).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)).into(imageView);
    }

    /**
     * Icons of the lists, with their corners rounded (RoundedCornerTransform).
     */
    public static void loadImageBlurred(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(context))).into(imageView);
    }
}
