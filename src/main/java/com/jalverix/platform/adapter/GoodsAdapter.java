/*
 * Lists lottery goods in two layouts: type 0 shows a purchase progress row and type 1 a countdown
 * to the draw. Countdowns are measured against serverTime, which callers set through
 * setServerTime, and run in LotteryCountDownTimer instances kept in the timers map across rebinds.
 * A finished timer posts a MessageEvent with code 3 on the default EventBus. cancelTimers stops
 * and forgets every timer; without that call the timers keep ticking and holding their TextViews
 * after the list is gone.
 */
package com.jalverix.platform.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class GoodsAdapter extends BaseMultiItemQuickAdapter<GoodsInfo, BaseViewHolder> {
    /**
     * Must be in the same units as getLotteryTime. It is zero until set, and then the remaining
     * time equals the raw lottery time.
     */
    private long serverTime;
    /**
     * One timer per goods id; ids already present are not restarted, their timer moves to the row
     * now showing that id.
     */
    private HashMap<Integer, LotteryCountDownTimer> timers = new HashMap<>();

    public GoodsAdapter(List<GoodsInfo> data) {
        super(data);
        addItemType(0, R.layout.item_goods);
        addItemType(1, R.layout.item_goods_will);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, GoodsInfo item) {
        switch (holder.getItemViewType()) {
            case 0:
                // For example, surplus 45 of total 60 gives 75 when the getters return floating
                // values. The same number fills both the percentage label and the bar.
                int process = (int) ((item.getSurplusPeople() / item.getTotalPrice()) * 100.0);
                ImageLoader.loadImageWithLoading(mContext, item.getIcon(), holder.getView(R.id.picture));
                holder.setText(R.id.title, item.getName()).
                        setText(R.id.progress_count, process + "%").
                        setProgress(R.id.progressBar1, process);
                holder.addOnClickListener(R.id.join_bill);
                break;
            case 1:
                ImageLoader.loadImageWithLoading(mContext, item.getIcon(), holder.getView(R.id.picture));
                holder.setText(R.id.title, item.getName()).
                        setText(R.id.number, "期号:" + item.getId());
                // Remaining milliseconds are computed at bind time. An id that already has a timer
                // keeps its original countdown and ignores this value.
                long lottery = item.getLotteryTime() - serverTime;
                TextView timeView = holder.getView(R.id.time);
                // Detaches this recycled TextView from any timer that held it, so a timer for a
                // scrolled-away id stops writing into a row that now shows another id.
                for (LotteryCountDownTimer t : timers.values()) {
                    if (t.timeView == timeView) {
                        t.timeView = null;
                    }
                }
                // Draws already past get no timer, and their detached TextView keeps whatever text
                // it last had.
                if (lottery > 0) {
                    LotteryCountDownTimer existing = timers.get(item.getId());
                    if (existing == null) {
                        // Ticks every 10 ms and writes to the TextView of the row bound to its id.
                        LotteryCountDownTimer timer = new LotteryCountDownTimer(lottery, 10, timeView);
                        timer.start();
                        timers.put(item.getId(), timer);
                    } else {
                        existing.timeView = timeView;
                    }
                }
                break;
        }
    }

    class LotteryCountDownTimer extends CountDownTimer {
        private TextView timeView;

        /**
         * Leaves timeView null, so ticks compute text but write nowhere until a view is assigned.
         */
        public LotteryCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public LotteryCountDownTimer(long millisInFuture, long countDownInterval, TextView timeView) {
            super(millisInFuture, countDownInterval);
            this.timeView = timeView;
        }

        @Override
        public void onFinish() {
            // Fires once when the countdown reaches zero; the timer stays in the map until
            // cancelTimers clears it.
            EventBus.getDefault().post(new MessageEvent(3, 0, null));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes, seconds and hundredths, e.g. 65 430 ms gives 01:05:43.
            String time = String.format("%02d:%02d:%02d", (millisUntilFinished / 60000) % 60,
                    (millisUntilFinished / 1000) % 60, (millisUntilFinished / 10) % 100);
            if (timeView != null) {
                timeView.setText(time);
            }
        }
    }

    /**
     * Every timer is cancelled, and the map is cleared in finally, so no entries survive even if a
     * cancel throws.
     */
    public void cancelTimers() {
        try {
            for (Integer id : timers.keySet()) {
                LotteryCountDownTimer timer = timers.get(id);
                if (timer != null) {
                    timer.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            timers.clear();
        }


    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Only rows bound after this call use the new value; running timers keep their original
     * duration.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
