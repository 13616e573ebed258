/*
 * Shows a list of code strings and highlights the one at layout position 9 in red.
 */
package com.jalverix.platform.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;

import java.util.List;

public class LuckCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LuckCodeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindCode(helper, item);
    }

    protected void bindCode(BaseViewHolder holder, String item) {
        // Positions are zero-based, so position 9 is the tenth row laid out.
        int layoutId = holder.getLayoutPosition();
        TextView codeView = holder.getView(R.id.join_count);
        // The colours are stored once per view as a tag keyed by the view id, before any
        // recolouring, so the tag always holds the layout's own colours and never the red.
        if (codeView.getTag(R.id.join_count) == null) {
            codeView.setTag(R.id.join_count, codeView.getTextColors());
        }
        // Only the row at layout position 9 is turned red; other rows get the view's original
        // colour back.
        if (layoutId == 9) {
            holder.setTextColor(R.id.join_count, mContext.getResources().getColor(R.color.red));
        } else {
            codeView.setTextColor((ColorStateList) codeView.getTag(R.id.join_count));
        }
        holder.setText(R.id.join_count, item);
    }
}
