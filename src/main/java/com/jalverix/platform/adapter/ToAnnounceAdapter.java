/*
 * Binds announced draws into rows showing the issue number with its lottery time, the winner's
 * name and IP address, the lucky code, the participant count, and a photo.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.ToAnnounceInfo;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class ToAnnounceAdapter extends BaseQuickAdapter<ToAnnounceInfo, BaseViewHolder> {

    public ToAnnounceAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper,ToAnnounceInfo info){
        // The title puts the id and the lottery time formatted by DateUtils.toDateString into one
        // string, such as "期号:<id>(揭晓时间：<time>)".
        helper.setText(R.id.title,"期号:"+info.getId()+"(揭晓时间："+ DateUtils.toDateString(info.getLotteryTime())+")")
                .setText(R.id.who,"获奖者:"+info.getUserName())
                .setText(R.id.ip_adress,"("+info.getIpAddress()+")")
                .setText(R.id.lucky_code,"幸运号码:"+info.getLuckyCode())
                .setText(R.id.people_count,"本期参与:"+info.getParticipate()+"人次");
        // TextUtils.isEmpty treats null and "" alike, so either one shows the sign_1 drawable
        // instead of loading a photo.
        if (!TextUtils.isEmpty(info.getPhoto())) {
            ImageLoader.loadImage(mContext, info.getPhoto(), helper.getView(R.id.photo));
        }else {
            helper.setImageResource(R.id.photo, R.drawable.sign_1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ToAnnounceInfo item) {
        bindItem(helper,item);
    }
}
