/*
 * Renders card entries as expandable rows. bindCard fills in the price, intro and validity range.
 * It then compares the current time with the card's end time to pick an active or expired look for
 * the header, and makes the header a toggle for the description panel. The panel is collapsed on
 * every bind, so a recycled row never keeps another card's expanded state.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.FirstCardInfo;
import com.jalverix.platform.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class FirstCardAdapter extends BaseQuickAdapter<FirstCardInfo, BaseViewHolder> {
    public FirstCardAdapter(int layoutResId, @Nullable List<FirstCardInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstCardInfo item) {
        bindCard(helper, item);
    }

    protected void bindCard(final BaseViewHolder holder, final FirstCardInfo item) {
        // first_card_name is cleared here, then overwritten with the validity label by whichever
        // branch runs below.
        holder.setText(R.id.first_card_name, "").
                setText(R.id.first_card_price, String.valueOf(item.getPrice())).
                setText(R.id.first_card_desc, item.getIntro()).
                setText(R.id.me_system_message_count, DateUtils.formatTimestamp(item.getStartTime())
                        + "-" + DateUtils.formatTimestamp(item.getEndTime()));
        // Both sides are formatted strings compared lexically. This matches time order only when
        // both helpers produce the same fixed-width, most-significant-first format.
        String now = DateUtils.formatDateTime(new Date(System.currentTimeMillis()));
        // The test is strictly less than, so a card whose end time equals the current formatted
        // time is shown as expired.
        if (now.compareTo(DateUtils.toDateTimeString(item.getEndTime())) < 0) {
            holder.getView(R.id.card_title).setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
            holder.setBackgroundRes(R.id.card_image, R.drawable.first_card_bottom).
                    setText(R.id.first_card_name, "有效期至");
        } else {
            holder.getView(R.id.card_title).setBackgroundColor(mContext.getResources().getColor(R.color.text_color1));
            holder.setBackgroundRes(R.id.card_image, R.drawable.first_card_bottom_ed).
                    setText(R.id.first_card_name, "已过期");
        }
        // The click listener captures descLayout and reads its visibility on each tap to decide
        // which way to toggle.
        final View descLayout = holder.getView(R.id.first_card_desc_layout);
        descLayout.setVisibility(View.GONE);
        holder.setImageResource(R.id.show_desc, R.drawable.icon_open).
                setBackgroundColor(R.id.first_layout, mContext.getResources().getColor(R.color.white));
        // Each bind replaces the previous listener, so a recycled header always toggles the panel
        // of the card now bound.
        holder.getView(R.id.card_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown also requires every ancestor to be visible, not just the panel itself.
                if (descLayout.isShown()) {
                    holder.setImageResource(R.id.show_desc, R.drawable.icon_open).
                            setBackgroundColor(R.id.first_layout, mContext.getResources().getColor(R.color.white));
                    descLayout.setVisibility(View.GONE);
                } else {
                    holder.setImageResource(R.id.show_desc, R.drawable.icon_close).
                            setBackgroundColor(R.id.first_layout, mContext.getResources().getColor(R.color.first_card_background));
                    descLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
