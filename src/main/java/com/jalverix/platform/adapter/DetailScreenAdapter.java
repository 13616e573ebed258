/*
 * Displays a list of screenshot image strings, one per row, each loaded into imageView1 through
 * ImageLoader.loadImageWithLoading.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class DetailScreenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DetailScreenAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindScreen(helper, item);
    }

    protected void bindScreen(BaseViewHolder holder, String item) {
        // The item string is passed unchanged as the image source.
        ImageLoader.loadImageWithLoading(mContext,item,holder.getView(R.id.imageView1));
    }
}
