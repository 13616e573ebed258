/*
 * Binds participation records: the user name, the address and IP in brackets, the formatted
 * creation time, an avatar with a placeholder, and a participation line whose count is coloured.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.GoodsIncomeInfo;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class GoodsRecodeAdapter extends BaseQuickAdapter<GoodsIncomeInfo, BaseViewHolder> {


    public GoodsRecodeAdapter(int layoutResId, @Nullable List<GoodsIncomeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsIncomeInfo item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, GoodsIncomeInfo item) {
        ForegroundColorSpan blue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
        String message = "参与了" + item.getParticipate() + "人次";
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // The span runs from index 3 to length minus 2, covering just the count between the
        // three-character prefix and the two-character suffix. For a count of 12 the message
        // 参与了12人次 has length 7, so the span is 3 to 5.
        builder.setSpan(blue, 3, message.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.ip_adress, "(" + item.getAddress() + item.getIp() + ")")
                .setText(R.id.name, item.getUserName())
                .setText(R.id.people, builder)
                .setText(R.id.time, DateUtils.formatTimestamp(item.getCreateTime()));
        ImageView imageView = holder.getView(R.id.photo);
        // R.drawable.sign_1 is passed as the avatar's placeholder.
        ImageLoader.loadImageWithPlaceholder(mContext, item.getPhoto(), imageView, R.drawable.sign_1);
    }
}
