/*
 * Turns a list of MessageInfo items into message rows. The base adapter calls convert for each
 * visible row, which forwards to bindMessage. That method writes the title and content, then uses
 * the item's integer type to pick a category label, that label's background drawable, and the icon
 * shown in imageView1.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.MessageInfo;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    private int messageType;

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        bindMessage(helper, item);
    }

    public MessageAdapter(int layoutResId, @Nullable List<MessageInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Protected, so a subclass can replace the binding while convert still sends every row through
     * it.
     */
    protected void bindMessage(BaseViewHolder helper, MessageInfo item) {
        // Title and content are written for every item before the type check, so a recycled row
        // never keeps the previous message's text.
        helper
                .setText(R.id.message_content, item.getContent())
                .setText(R.id.message_title, item.getTitle());
        // Each type from 0 to 6 sets all three category views together; for example, type 2 gives
        // the label 首冲 with the message_category_sck background and icon_card. Types 4, 5 and 6
        // share one background, and types 4 and 5 also share an icon, so only their labels differ.
        if (item.getType() == 0) {
            helper
                    .setText(R.id.message_category, "系统")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_xt)
                    .setImageResource(R.id.imageView1,R.drawable.icon_xt);
        } else if (item.getType() == 1) {
            helper
                    .setText(R.id.message_category, "游戏")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_yx)
                    .setImageResource(R.id.imageView1,R.drawable.icon_yx);
        }else if (item.getType() == 2) {
            helper
                    .setText(R.id.message_category, "首冲")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_sck)
                    .setImageResource(R.id.imageView1,R.drawable.icon_card);
        }else if (item.getType() == 3) {
            helper
                    .setText(R.id.message_category, "好友")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_hy)
                    .setImageResource(R.id.imageView1,R.drawable.icon_friend);
        }else if (item.getType() == 4) {
            helper
                    .setText(R.id.message_category, "返利")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_fl)
                    .setImageResource(R.id.imageView1,R.drawable.icon_fl);
        }else if (item.getType() == 5) {
            helper
                    .setText(R.id.message_category, "返利失败")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_fl)
                    .setImageResource(R.id.imageView1,R.drawable.icon_fl);
        }else if (item.getType() == 6) {
            helper
                    .setText(R.id.message_category, "返现")
                    .setBackgroundRes(R.id.message_category, R.drawable.message_category_fl)
                    .setImageResource(R.id.imageView1,R.drawable.icon_friend);
        }
    }
}
