/*
 * Fills the user's sale rows from TradeInfo. Each row shows a title and price, a nested
 * three-column image grid built from the item's semicolon-separated icon list, and a state label
 * whose text, colour and edit-button visibility depend on the state code.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.widget.GridSpacingDecoration;

import java.util.Arrays;
import java.util.List;

public class SaleRecodeAdapter extends BaseQuickAdapter<TradeInfo, BaseViewHolder> {
    /**
     * Created once on the first bind, then shared by every row's nested RecyclerView.
     */
    private GridSpacingDecoration itemDecoration;

    @Override
    protected void convert(BaseViewHolder helper, TradeInfo item) {
        bindTrade(helper, item);
    }

    public SaleRecodeAdapter(int layoutResId, @Nullable List<TradeInfo> data) {
        super(layoutResId, data);
    }

    protected void bindTrade(BaseViewHolder helper, TradeInfo item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.price, "￥" + item.getPrice());

        RecyclerView imageView = helper.getView(R.id.recycler_view);
        imageView.setHasFixedSize(true);
        // A new layout manager and ImageAdapter are set on each bind, so a recycled grid shows
        // only the current item's images.
        imageView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // For example, "a.png;b.png" splits into two entries, which fill two of the three cells in
        // the grid's first row.
        List<String> list = Arrays.asList(item.getIconContent().split(";"));
        final ImageAdapter adapter = new ImageAdapter(R.layout.itm_image, list);
        // Re-add the shared decoration so a recycled row does not end up with it twice
        if (itemDecoration == null) {
            // The spacing is the margin_15 dimension, converted to whole pixels.
            itemDecoration = new GridSpacingDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_15));
            imageView.addItemDecoration(itemDecoration);
        } else {
            imageView.removeItemDecoration(itemDecoration);
            imageView.addItemDecoration(itemDecoration);
        }
        imageView.setAdapter(adapter);
        // Edit clicks go to the screen's item-child click listener; the switch below only decides
        // whether the button is shown.
        helper.addOnClickListener(R.id.edit);
        // setGone with true shows the edit button, so states 0, 4 and 5 keep it visible while
        // states 1, 2 and 3 hide it. States 0 and 1 use the trade_state_ing colour, and the others
        // use trade_state_other.
        switch (item.getStates()) {
            case 0:
                helper.setText(R.id.state, "出售中")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_ing))
                        .setGone(R.id.edit, true);
                break;
            case 1:
                helper.setText(R.id.state, "审核中(已付款)")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_ing))
                        .setGone(R.id.edit, false);
                break;
            case 2:
                helper.setText(R.id.state, "审核未通过")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other))
                        .setGone(R.id.edit, false);
                break;
            case 3:
                helper.setText(R.id.state, "交易成功")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other))
                        .setGone(R.id.edit, false);
                break;
            case 4:
                helper.setText(R.id.state, "审核中")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other))
                        .setGone(R.id.edit, true);
                break;
            case 5:
                helper.setText(R.id.state, "上架未通过")
                        .setTextColor(R.id.state, mContext.getResources().getColor(R.color.trade_state_other))
                        .setGone(R.id.edit, true);
                break;
        }

    }
}
