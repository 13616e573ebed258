/*
 * Binds news items as rows with a title, a read count prefixed by 阅读, a shortened description and
 * a thumbnail from getThumb2.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.InformationDetail;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<InformationDetail, BaseViewHolder> {
    public InformationAdapter(int layoutResId, @Nullable List<InformationDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationDetail item) {
        bindInformation(helper, item);
    }
    protected void bindInformation(BaseViewHolder holder, InformationDetail item){
        holder.setText(R.id.title, item.getTitle()).
               setText(R.id.count, "阅读"+item.getHits());
        String content = item.getDescription();
        // Descriptions over 32 characters are cut to their first 32 plus an ellipsis, so a
        // 40-character text shows 33 characters, while one of exactly 32 is shown whole. A null
        // description throws on length().
        if(content.length()>32){
            holder.setText(R.id.content, content.substring(0, 32)+"…");
        }else{
            holder.setText(R.id.content, content);
        }
        ImageView icon = holder.getView(R.id.icon);
        ImageLoader.loadImageWithLoading(mContext, item.getThumb2(), icon);
    }
}
