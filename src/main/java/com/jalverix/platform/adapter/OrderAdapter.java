/*
 * Fills order rows: convert forwards each OrderInfo to bindOrder, which loads the icon and writes
 * the name, timestamp, amounts and product name.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.OrderInfo;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        bindOrder(helper, item);
    }

    public OrderAdapter(int layoutResId, @Nullable List<OrderInfo> data) {
        super(layoutResId, data);
    }

    protected void bindOrder(BaseViewHolder helper, OrderInfo item) {
        ImageView imageView = helper.getView(R.id.icon);
        // The icon is fetched with ImageLoader's loading variant, using the mContext that the base
        // adapter supplies.
        ImageLoader.loadImageWithLoading(mContext, item.getIcon(), imageView);
        // Amounts become text through String.valueOf, and only the total gets the ￥ prefix. The
        // payAmount1 view shows the balance amount, while the amount view shows the pay amount.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.time, "交易时间:" + DateUtils.formatTimestamp(item.getCreateTime()))
                .setText(R.id.all_amount, "￥" + String.valueOf(item.getAmount()))
                .setText(R.id.theAmount1, String.valueOf(item.getTheAmount()))
                .setText(R.id.payAmount1, String.valueOf(item.getBalanceAmount()))
                .setText(R.id.amount, String.valueOf(item.getPayAmount()))
                .setText(R.id.productName, item.getProductName());
    }
}
