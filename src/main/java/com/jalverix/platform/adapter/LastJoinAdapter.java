/*
 * Lists recent participations; each row shows the formatted creation time, the user name and the
 * timeValue prefixed with an arrow.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.LastJoinInfo;
import com.jalverix.platform.utils.DateUtils;

import java.util.List;

public class LastJoinAdapter extends BaseQuickAdapter<LastJoinInfo, BaseViewHolder> {
    public LastJoinAdapter(int layoutResId, @Nullable List<LastJoinInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LastJoinInfo item) {
        bindJoin(helper, item);
    }

    protected void bindJoin(BaseViewHolder holder, LastJoinInfo item) {
        // getCreateTime goes through DateUtils.formatTimestamp, and the arrow string carries its
        // own surrounding spaces.
        holder.setText(R.id.lottery_time, DateUtils.formatTimestamp(item.getCreateTime())).
                setText(R.id.result, " → " + item.getTimeValue()).
                setText(R.id.userName, item.getUserName());
    }
}
