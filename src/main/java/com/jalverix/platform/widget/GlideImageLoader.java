package com.jalverix.platform.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the banners' pictures with Glide. An ad banner (isSinglePic) fills each page with its
 * picture, cropping it; other pictures (goods) are shown whole.
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    private final boolean isSinglePic;

    public GlideImageLoader(boolean isSinglePic) {
        this.isSinglePic = isSinglePic;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(isSinglePic ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(path).into(imageView);
    }
}
