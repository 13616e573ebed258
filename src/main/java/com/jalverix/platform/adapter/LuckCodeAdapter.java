package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;

import java.util.List;

/**
 * Shows lucky codes as plain text rows.
 */
public class LuckCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LuckCodeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindCode(helper, item);
    }

    protected void bindCode(BaseViewHolder holder, String item) {
        int layoutId = holder.getLayoutPosition();
        // Only the row at layout position 9 is turned red; the colour is never reset, so recycled
        // rows may keep it.
        if (layoutId == 9) {
            holder.setTextColor(R.id.join_count, mContext.getResources().getColor(R.color.red));
        }
        holder.setText(R.id.join_count, item);
    }
}
