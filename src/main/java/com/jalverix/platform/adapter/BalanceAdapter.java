/*
 * Lists ShoppingCardInfo entries. Each row shows the card name and its buy count with the 人次
 * suffix, and convert passes every item to bindBalance.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.ShoppingCardInfo;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<ShoppingCardInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCardInfo item) {
        bindBalance(helper, item);
    }

    public BalanceAdapter(int layoutResId, @Nullable List<ShoppingCardInfo> data) {
        super(layoutResId, data);
    }

    protected void bindBalance(BaseViewHolder helper, ShoppingCardInfo shoppingCardInfo){
            // The count is concatenated as it is, so a buy count of 12 shows "12人次".
            helper.setText(R.id.name,shoppingCardInfo.getName())
                    .setText(R.id.person_count,shoppingCardInfo.getBuyCount()+"人次");
    }
}
