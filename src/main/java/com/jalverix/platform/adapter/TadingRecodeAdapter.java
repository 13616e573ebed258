/*
 * Binds trade records into rows with the first icon, title, price and description. When the
 * adapter is built with recordType 1, it also writes a coloured status label chosen from the
 * record's state code.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class TadingRecodeAdapter extends BaseQuickAdapter<TradeInfo, BaseViewHolder> {

    private int recordType;

    public TadingRecodeAdapter(int layoutResId, @Nullable List<TradeInfo> data, int recordType) {
        super(layoutResId, data);
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeInfo item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, TradeInfo info){
        // iconContent holds icons separated by ";" and only the first is loaded; a value without
        // ";" is used whole.
        List<String> icons = Arrays.asList(info.getIconContent().split(";"));
        ImageLoader.loadImageWithLoading(mContext, icons.get(0), helper.getView(R.id.icon));
        helper.setText(R.id.name, info.getTitle())
                .setText(R.id.price, "￥" + info.getPrice())
                .setText(R.id.intro, info.getInstruction());

        // For any other recordType, or a state outside 1–5, the state view is not set here and
        // keeps what the reused row last showed.
        if (recordType == 1) {
            switch (info.getStates()) {
                // Only state 1 uses the trade_state_ing colour; states 2–5 share
                // trade_state_other.
                case 1:
                    helper.setText(R.id.state, "审核中(已付款)")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_ing));
                    break;
                case 2:
                    helper.setText(R.id.state, "审核未通过")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other));
                    break;
                case 3:
                    helper.setText(R.id.state, "交易成功")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other));
                    break;
                case 4:
                    helper.setText(R.id.state, "上架待审核")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other));
                    break;
                case 5:
                    helper.setText(R.id.state, "上架未通过")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other));
                    break;
            }
        }
    }
}
