/*
 * Shows a user's lottery records in three row layouts keyed by item type: 0 for a draw still open,
 * 1 for one awaiting its result, and 2 for a finished draw with a winner. convert passes each row
 * to bindRecord, which switches on the holder's view type and fills the fields of that layout.
 * Every branch loads the goods icon and registers buy_again as a child click target, so the host
 * hears taps through the adapter's child click listener.
 */
package com.jalverix.platform.adapter;


import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class DBRecodeAdapter extends BaseMultiItemQuickAdapter<GoodsInfo, BaseViewHolder> {
    public DBRecodeAdapter(List<GoodsInfo> data) {
        super(data);
        // These keys must match the type each GoodsInfo returns to the multi-item adapter; a row
        // of any other type has no layout mapped here.
        addItemType(0, R.layout.item_will_lottery);
        addItemType(1, R.layout.item_db_wait);
        addItemType(2, R.layout.item_db_recode);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, GoodsInfo item) {
        switch (holder.getItemViewType()) {
            case 0:
                ImageLoader.loadImageWithLoading(mContext, item.getIcon(), holder.getView(R.id.picture));
                // The remaining count is total minus surplus, and the progress is surplus divided
                // by total times 100, cast to int; with values giving 0.25 the bar shows 25.
                holder.setText(R.id.name, item.getProductName()).
                        setText(R.id.qid, "期号:" + item.getLotteryId()).
                        setText(R.id.join_count, "我已参与" + item.getMyparticipate()).
                        setText(R.id.person_count, "总需：" + CommonUtils.formatIntegerCount(item.getTotalPrice()) + "人数").
                        setText(R.id.will, "剩余:" + CommonUtils.formatIntegerCount(item.getTotalPrice() - item.getSurplusPeople())).
                        setProgress(R.id.progressBar1, (int) (item.getSurplusPeople() / item.getTotalPrice() * 100.0)).
                        addOnClickListener(R.id.buy_again);
                break;
            case 1:
                ImageLoader.loadImageWithLoading(mContext, item.getIcon(), holder.getView(R.id.picture));
                // In this layout join_count holds the draw number and qid holds the participation,
                // which is the reverse of the other two types.
                holder.setText(R.id.name, item.getProductName()).
                        setText(R.id.join_count, "期号:" + item.getLotteryId()).
                        setText(R.id.qid, item.getMyparticipate()).
                        addOnClickListener(R.id.buy_again);
                break;
            case 2:
                ImageLoader.loadImageWithLoading(mContext, item.getIcon(), holder.getView(R.id.picture));
                // Finished draws add the winner's name and the winner's participation count,
                // turned to text with String.valueOf.
                holder.setText(R.id.name, item.getProductName()).
                        setText(R.id.join_count, item.getMyparticipate()).
                        setText(R.id.qid, "期号:" + item.getLotteryId()).
                        setText(R.id.win_name, "获得者:" + item.getUserName()).
                        setText(R.id.win_join_count, String.valueOf(item.getParticipate())).
                        addOnClickListener(R.id.buy_again);
                break;
        }
    }
}
