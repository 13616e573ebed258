/*
 * Binds Cyan SDK Comment entities into list rows: convert hands each row to bindComment, which
 * fills the author-and-date line, the body and the support count. Bodies longer than 110
 * characters are limited to five lines and reveal all_desc, whose tap opens CommentDetailActivity
 * with the full text under the extra "content".
 */
package com.jalverix.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.ui.activity.CommentDetailActivity;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    public CommentAdapter(int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, final Comment comment) {
        // The pattern is built on every bind, and new Date treats create_time as epoch
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        holder.setText(R.id.time, comment.passport.nickname + "在" + sdf.format(new Date(comment.create_time))).
                setText(R.id.content, comment.content).
                setText(R.id.count, String.valueOf(comment.support_count));
        TextView desc_view = holder.getView(R.id.all_desc);
        TextView content = holder.getView(R.id.content);
        // Views are recycled, so both branches must set all_desc's visibility; without the else
        // branch, a short comment would keep the link left by a previous long one.
        if (comment.content.length() > 110) {
            content.setMaxLines(5);
            desc_view.setVisibility(View.VISIBLE);
            desc_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    intent.putExtra("content", comment.content);
                    mContext.startActivity(intent);
                }
            });
        } else {
            desc_view.setVisibility(View.GONE);
        }
    }
}
