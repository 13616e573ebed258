/*
 * Binds each ActivityInfo row of a BaseQuickAdapter list. The library calls convert for every row
 * shown, and convert passes the row to bindActivity. bindActivity marks the title as ongoing or
 * ended by comparing the current time with the activity's start and end, prints the date range and
 * loads the activity icon.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.ActivityInfo;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.Date;
import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ActivityInfo item) {
        bindActivity(helper, item);
    }

    public ActivityAdapter(int layoutResId, @Nullable List<ActivityInfo> data) {
        super(layoutResId, data);
    }

    protected void bindActivity(BaseViewHolder helper, ActivityInfo activityInfo){
        String nowTime = DateUtils.formatDate(new Date(System.currentTimeMillis()));
        String startTime = DateUtils.toChineseDate(activityInfo.getStartTime());
        String endTime = DateUtils.toChineseDate(activityInfo.getEndTime());

        // The status comes from String.compareTo, which compares the three formatted strings
        // character by character. Both bounds are inclusive, so a time equal to the start or the
        // end counts as ongoing.
        if(nowTime.compareTo(startTime)>=0&&nowTime.compareTo(endTime)<=0){
            helper.setBackgroundRes(R.id.title,R.drawable.activity_ing_shape)
                    .setText(R.id.title,"进行中");

        }else{
            // Every time outside the range takes the ended style and text, including times before
            // the start.
            helper.setBackgroundRes(R.id.title,R.drawable.activity_ed_shape)
                    .setText(R.id.title,"已结束");
        }
        // The row reads "开始：" + start + "-" + end + " 结束", with both dates in the toChineseDate
        // form.
        helper.setText(R.id.time,"开始："+startTime +"-"+endTime+" 结束");
        ImageLoader.loadImageWithLoading(mContext,activityInfo.getActivityIcon(),helper.getView(R.id.imageView1));
    }
}
