/*
 * Binds the single image view of the R.layout.item_add_image layout into a public field once the
 * view is ready.
 */
package com.jalverix.platform.widget;

import android.widget.ImageView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.ViewDelegate;

public class ImageItemViewHolder extends ViewDelegate {

    public ImageView image;

    @Override
    protected void onViewReady() {
        image = (ImageView) view.findViewById(R.id.image);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_add_image;
    }
}
