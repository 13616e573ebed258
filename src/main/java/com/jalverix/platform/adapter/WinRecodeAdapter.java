/*
 * Binds won prizes into rows with the picture, name, issue number, required count, lucky code,
 * participant count, lottery time and delivery state. The lucky-code and delivery-state texts are
 * then read back and recoloured in part with spans.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.utils.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class WinRecodeAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    public WinRecodeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
          bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,GoodsInfo info) {
        ImageView picture = helper.getView(R.id.picture);
        ImageLoader.loadImageWithLoading(mContext, info.getIcon(), picture);
        // The "#" pattern prints totalPrice with no decimals, so 100.0 becomes "100".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.name, info.getName())
                .setText(R.id.qid, "期号:" + info.getId())
                .setText(R.id.preson_count, "总需:" + decimalFormat.format(info.getTotalPrice()) + "次")
                .setText(R.id.lucky_code, "幸运号码:" + info.getLuckyCode())
                .setText(R.id.win_join_count, "本期参与:" + info.getParticipate() + "人次")
                .setText(R.id.lottery_time, "揭晓时间:" + format.format(info.getLotteryTime()));
        // Order states 0, 1 and 2 map to not shipped, shipped and delivered. Any other value
        // shows the label with no status word.
        if (info.getOrderStates() == 0) {
            helper.setText(R.id.send_state, "配送状态:未发货");
        } else if (info.getOrderStates() == 1) {
            helper.setText(R.id.send_state, "配送状态:已发货");
        } else if (info.getOrderStates() == 2) {
            helper.setText(R.id.send_state, "配送状态:已送达");
        } else {
            helper.setText(R.id.send_state, "配送状态:");
        }
        ForegroundColorSpan  luckyFcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color7));
        ForegroundColorSpan  stateFcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
        TextView lucky_code = helper.getView(R.id.lucky_code);
        TextView send_state = helper.getView(R.id.send_state);
        // The spans are built from the texts just set above, so those setText calls must run
        // first.
        String luckyString =  lucky_code.getText().toString().trim();
        String  sendString = send_state.getText().toString().trim();
        SpannableStringBuilder ssb = new SpannableStringBuilder(luckyString);
        // Colours the first five characters, which is the "幸运号码:" prefix, with text_color7.
        ssb.setSpan(luckyFcs, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lucky_code.setText(ssb);
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(sendString);
        // Colours the last three characters, the status word such as "未发货", with main_color.
        if (info.getOrderStates() >= 0 && info.getOrderStates() <= 2) {
            ssb1.setSpan(stateFcs, sendString.length()-3, sendString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        send_state.setText(ssb1);
    }
}
