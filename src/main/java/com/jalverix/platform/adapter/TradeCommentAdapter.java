/*
 * Binds trade comments into rows with the commenter's name, content, photo and creation date. The
 * date is converted by DateUtils.toDateOnly and then written through CommonUtils.setTextOrEmpty.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.TradeCommentInfo;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class TradeCommentAdapter extends BaseQuickAdapter<TradeCommentInfo, BaseViewHolder> {

    public TradeCommentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeCommentInfo item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, TradeCommentInfo info){
        helper.setText(R.id.name,info.getName())
                .setText(R.id.content,info.getContent());
        ImageLoader.loadImage(mContext,info.getPhoto(),helper.getView(R.id.photo));
        // The time view is filled through CommonUtils.setTextOrEmpty with the date-only form of
        // creatTime, not by setText directly.
        CommonUtils.setTextOrEmpty(helper.getView(R.id.time), DateUtils.toDateOnly(info.getCreatTime()));
    }
}
