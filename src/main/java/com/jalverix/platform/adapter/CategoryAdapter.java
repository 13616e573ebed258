/*
 * Category sidebar list with one highlighted entry. Categories with no games are hidden. The row
 * whose layout position equals selectedPosition gets bold text, a dot and the main colour.
 * setSelectedPosition moves the highlight and redraws every row.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.CategoryInfo;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, CategoryInfo item) {
        bindCategory(helper, item);
    }

    public CategoryAdapter(int layoutResId, @Nullable List<CategoryInfo> data) {
        super(layoutResId, data);
    }

    protected void bindCategory(BaseViewHolder helper, CategoryInfo item) {

        // A hidden row keeps its earlier name text. Highlighting still goes by position, so if the
        // selected position holds an empty category, the highlight falls on a hidden row.
        if((item.getGame()==null) || (item.getGame().size()==0)){
            helper.setGone(R.id.item,false);
        }else{
            helper.setGone(R.id.item,true);
            helper.setText(R.id.category_name, item.getName());
        }

        TextView tvName = helper.getView(R.id.category_name);
        if (selectedPosition == helper.getLayoutPosition()) {
            tvName.getPaint().setFakeBoldText(true);
            helper.setGone(R.id.v_point,true).setTextColor(R.id.category_name,mContext.getResources().getColor(R.color.main_color));
        } else {

            tvName.getPaint().setFakeBoldText(false);
            helper.setGone(R.id.v_point,false).setTextColor(R.id.category_name,mContext.getResources().getColor(R.color.text_color15));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Accepts any int, and a value matching no row leaves nothing highlighted.
     * notifyDataSetChanged rebinds every row so the old selection loses its style.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
