/*
 * Binds CommentInfo entries into review rows that show the body text, an author line built from a
 * display name plus the publish time, and a star rating.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.CommentInfo;
import com.jalverix.platform.utils.CommonUtils;

import java.util.List;

public class DetailCommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    public DetailCommentAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, CommentInfo item) {
        // getDisplayPhone receives the mobile as both its second and third argument. getStar() is
        // unboxed through intValue, so a null star throws a NullPointerException.
        holder.setText(R.id.content, item.getContent()).
                setText(R.id.author, CommonUtils.getDisplayPhone(item.getNikename(), item.getMobile(), item.getMobile()) + "在" + item.getPublishTime() + "评价").setRating(R.id.ratingbar, item.getStar().intValue());
    }
}
