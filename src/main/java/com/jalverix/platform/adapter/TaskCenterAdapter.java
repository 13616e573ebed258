/*
 * Binds each task's title and content text into a list row.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.QdData;

import java.util.List;

public class TaskCenterAdapter extends BaseQuickAdapter<QdData, BaseViewHolder> {


    /**
     * The raw List is passed straight to BaseQuickAdapter, which binds its items as QdData.
     */
    public TaskCenterAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QdData item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder helper, QdData data){
        helper.setText(R.id.title,data.getTitle())
                .setText(R.id.content,data.getContent());
    }

}
