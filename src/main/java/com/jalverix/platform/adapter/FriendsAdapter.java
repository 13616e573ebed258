/*
 * Fills a friend row with total income, a status label and a display name built by
 * CommonUtils.getDisplayPhone from nickname, mobile and name.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.FristFriendInfo;
import com.jalverix.platform.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FriendsAdapter extends BaseQuickAdapter<FristFriendInfo, BaseViewHolder> {
    public FriendsAdapter(int layoutResId, @Nullable List<FristFriendInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FristFriendInfo item) {
        bindFriend(helper,item);
    }
    protected void bindFriend(BaseViewHolder holder,FristFriendInfo item){
        // An income of exactly zero is written as "0"; any other amount goes through
        // formatIntegerCount.
        if (item.getFlIncome().doubleValue() == 0.0) {
            holder.setText(R.id.all_income, "0");
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            holder.setText(R.id.all_income, CommonUtils.formatIntegerCount(item.getFlIncome().doubleValue()));
        }
        // Status follows a fixed precedence: positive income gives 已充值, otherwise a non-empty
        // login time gives 已登录, otherwise 已注册. Unboxing a null income would throw here.
        if (item.getFlIncome() > 0) {
            holder.setText(R.id.login_time, "已充值");
        } else if (!TextUtils.isEmpty(item.getLoginTime())) {
            holder.setText(R.id.login_time, "已登录");
        } else {
            holder.setText(R.id.login_time, "已注册");
        }
        holder.setText(R.id.name, CommonUtils.getDisplayPhone(item.getNikename(), item.getMobile(), item.getName()));
    }
}
