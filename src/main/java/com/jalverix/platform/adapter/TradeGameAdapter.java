/*
 * Binds games into rows with an icon and a name. In "normal" sort mode, a letter header is shown
 * on the first row of each run of games sharing the same first nameCode character.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.TradeGameInfo;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class TradeGameAdapter extends BaseQuickAdapter<TradeGameInfo, BaseViewHolder> {

    /**
     * Only the exact string "normal" turns on letter headers; any other value, including null,
     * hides them all.
     */
    private String sortMode;

    public TradeGameAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public String getSortMode() {
        return sortMode;
    }

    /**
     * This does not rebind rows, so visible headers change only when rows are next bound.
     */
    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeGameInfo item) {
         bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, TradeGameInfo info){
        ImageLoader.loadImage(mContext,info.getIcon(),helper.getView(R.id.icon));
        helper.setText(R.id.name,info.getName());
        // Each row compares its own first nameCode character with the previous row's. For example,
        // nameCodes "A1", "A2", "B1" show headers "A" at rows 0 and 2 only.
        if ("normal".equals(sortMode)){
            int position= helper.getLayoutPosition();
            String alpha = info.getNameCode().substring(0,1);
            String alpha2 = " ";
            // Row 0 has no predecessor and compares against " ", so it shows a header unless its
            // nameCode starts with a space.
            if ((position - 1) >= 0) {
                TradeGameInfo preInfo = getData().get(position - 1);
                alpha2 = preInfo.getNameCode().substring(0, 1);
            }
            if (!alpha2.equals(alpha)){
                helper.setGone(R.id.alpha,true)
                        .setText(R.id.alpha,info.getNameCode().substring(0,1));
            }else {
                helper.setGone(R.id.alpha,false);
            }
        }else {
            helper.setGone(R.id.alpha,false);
        }

    }
}
