/*
 * Binds trade listings into rows with the title, price prefixed by "￥", description, and an icon
 * loaded through ImageLoader.loadImageBlurred.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class TradeCenterAdapter extends BaseQuickAdapter<TradeInfo, BaseViewHolder> {

    public TradeCenterAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Unlike the other trade adapters, this one loads the icon through the blurred loader and uses
     * getIcon rather than splitting iconContent.
     */
    protected void bindItem(BaseViewHolder helper,TradeInfo info){
        helper.setText(R.id.title,info.getTitle())
                .setText(R.id.price,"￥"+info.getPrice())
                .setText(R.id.intro,info.getInstruction());
        ImageLoader.loadImageBlurred(mContext,info.getIcon(),helper.getView(R.id.icon));
    }


    @Override
    protected void convert(BaseViewHolder helper, TradeInfo item) {
       bindItem(helper,item);
    }
}
