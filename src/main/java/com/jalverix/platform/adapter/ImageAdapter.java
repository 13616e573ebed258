/*
 * Displays image URLs in square cells: each bind first sizes the icon view with
 * CommonUtils.setSquareImageSize, then loads the URL into it.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder holder, String item) {

        // Runs on every bind, so each recycled view is resized before the load.
        CommonUtils.setSquareImageSize(mContext,holder.getView(R.id.icon));
        ImageLoader.loadImageWithLoading(mContext,item,holder.getView(R.id.icon));
    }
}
