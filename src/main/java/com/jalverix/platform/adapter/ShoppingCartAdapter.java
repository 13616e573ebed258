/*
 * Binds shopping-cart entries into rows with a picture, title, total and remaining counts, an
 * editable quantity field and a selection checkbox. Selection lives in one map keyed by qid, which
 * the per-row checkbox listeners, selectAll and clearSelection all change. The row listeners and
 * selectAll also write the selected-count label passed to the constructor, and the row listeners
 * set the select-all checkbox. setEditMode shows or hides the checkboxes by rebinding every row.
 * When the quantity field loses focus, its value is clamped to the remaining count; that value, or
 * one step of singlePrice more or less from the plus and minus buttons, becomes the entry's count,
 * and the summary label passed to the constructor is written again.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCardInfo, BaseViewHolder> {

    /**
     * Keyed by qid, so entries sharing a qid count once; the label shows this map's size, and
     * select-all is ticked only when that size equals the list size.
     */
    private HashMap<Integer, ShoppingCardInfo> selectedItems = new HashMap<>();
    private boolean editMode;
    private CheckBox selectAllBox;
    private TextView summaryView;
    private TextView selectedCountView;

    public ShoppingCartAdapter(int layoutResId, @Nullable List<ShoppingCardInfo> data,TextView selectedCountView, CheckBox selectAllBox, TextView summaryView) {
        super(layoutResId, data);
        this.selectedCountView =selectedCountView;
        this.selectAllBox = selectAllBox;
        this.summaryView = summaryView;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCardInfo item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final ShoppingCardInfo info){
        ImageLoader.loadImageWithLoading(mContext,info.getIcon(),helper.getView(R.id.picture));
        // In BaseQuickAdapter, setGone(id, true) makes the view visible and false hides it, so the
        // checkbox appears only in edit mode.
        if (editMode){
            helper.setGone(R.id.check,true);
        }else {
            helper.setGone(R.id.check,false);
        }

        // Example: a total of 100 and surplusPeople of 30 gives 70, shown as "剩余70人次".
        final double remaining = info.getTotalPrice()-info.getSurplusPeople();
        helper.setText(R.id.title,info.getName())
                .setText(R.id.need_preson,"总需"+CommonUtils.formatIntegerCount(info.getTotalPrice())+"人次,")
                .setText(R.id.will_person,"剩余"+CommonUtils.formatIntegerCount(remaining)+"人次");

        // The field shows buyCount, capped at the remaining count: remaining 70 with buyCount 5
        // shows "5", and buyCount 80 shows "70".
        if (remaining > info.getBuyCount()) {
            helper.setText(R.id.count, String.valueOf(info.getBuyCount()));
        } else {

            helper.setText(R.id.count, CommonUtils.formatIntegerCount(remaining));
        }

        // a recycled view still holds the previous item's listener; detach it before restoring the check state
        helper.setOnCheckedChangeListener(R.id.check, null);
        // Runs while no listener is attached, so restoring the state cannot add to or remove from
        // the map.
        if (selectedItems.get(info.getQid())!=null){
            helper.setChecked(R.id.check,true);
        }else {
            helper.setChecked(R.id.check,false);
        }

        // Each toggle updates the map, then rewrites the count label and re-derives the select-all
        // box from the new size.
        helper.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    selectedItems.put(info.getQid(),info);
                }else {
                    selectedItems.remove(info.getQid());
                }
                selectedCountView.setText("共选中"+selectedItems.size()+"件奖品");
                if (selectedItems.size() == getData().size()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }
            }
        });

        final EditText count = helper.getView(R.id.count);
        count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        String countString = count.getText().toString().trim();
                        double will_people = info.getTotalPrice() - info.getSurplusPeople();
                        Double singlePrice = info.getSinglePrice();
                        Double itemCount = info.getSinglePrice();

                        // An empty field skips clamping and gets itemCount's starting value. Input
                        // that does not parse throws, and the catch prints the error and leaves
                        // the text as typed.
                        if (!TextUtils.isEmpty(countString)){
                            if (singlePrice == 1) {
                                itemCount = CommonUtils.min(Double.valueOf(countString), Double.valueOf(will_people));
                            } else {
                                // Rounds down to a multiple of singlePrice before capping. For
                                // example, input 23 with singlePrice 5 gives 23 - 3 = 20, then
                                // min(20, remaining).
                                double c = Double.valueOf(countString) - (Double.valueOf(countString) % singlePrice);
                                itemCount = CommonUtils.min(c, Double.valueOf(will_people));
                            }
                        }
                        count.setText(CommonUtils.formatIntegerCount(itemCount)+"");
                        info.setBuyCount(itemCount.intValue());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!editMode) {
                        refreshEditState();
                    }
                }
            }
        });
        helper.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String countString = count.getText().toString().trim();
                double will_people = info.getTotalPrice() - info.getSurplusPeople();
                double amount = TextUtils.isEmpty(countString) ? 0 : Double.valueOf(countString);
                info.setBuyCount(CommonUtils.min(amount + info.getSinglePrice(), will_people).intValue());
                count.setText(String.valueOf(info.getBuyCount()));
                if (!editMode) {
                    refreshEditState();
                }
            }
        });
        helper.getView(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countString = count.getText().toString().trim();
                double amount = TextUtils.isEmpty(countString) ? 0 : Double.valueOf(countString);
                if (amount > info.getSinglePrice()) {
                    info.setBuyCount((int) (amount - info.getSinglePrice()));
                    count.setText(String.valueOf(info.getBuyCount()));
                }
                if (!editMode) {
                    refreshEditState();
                }
            }
        });

    }

    /**
     * Returns the live map, so changes the caller makes are seen by the row listeners.
     */
    public HashMap<Integer, ShoppingCardInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Row listeners read the field each time, so they use the new map at once. Rows are not
     * rebound here, so visible checkboxes keep their old state until the next bind.
     */
    public void setSelectedItems(HashMap<Integer, ShoppingCardInfo> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Rebinding every row is what shows or hides each checkbox for the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 全部取消
     */
    public void clearSelection(){
        // Leaves the selected-count label and the select-all box as they were.
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll(){
        // Adds every row to the map (rows already present are replaced), then rebinds so each
        // checkbox shows checked; the select-all box itself is not touched.
        List<ShoppingCardInfo> list = getData();
         for (int i=0;i<list.size();i++){
             selectedItems.put(list.get(i).getQid(),list.get(i));
         }
         selectedCountView.setText("共选中"+selectedItems.size()+"件奖品");
         notifyDataSetChanged();
    }

    public void refreshEditState() {
        double total = 0;
        for (ShoppingCardInfo card : getData()) {
            total += card.getBuyCount();
        }
        summaryView.setText("共" + getData().size() + "件奖品，合计" + CommonUtils.formatIntegerCount(total) + "平台币");
    }
}
