/*
 * Runs the sign-in and task screen: a month calendar marking signed days, today's date, the total
 * sign count and a task list. initView sets up both adapters and asks TaskCenterPresenter for the
 * sign details, which come back through showSignDetail. Tapping the sign button sends userSign
 * with the device id. A success arrives at onSignSuccess, which shows a dialog, disables the
 * button and requests the details again, so showSignDetail runs once more and refreshes the
 * calendar.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.CalendarAdapter;
import com.jalverix.platform.adapter.TaskCenterAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.QdData;
import com.jalverix.platform.entry.QdDetailData;
import com.jalverix.platform.entry.UserSignData;
import com.jalverix.platform.presenter.TaskCenterPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.widget.NestedGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskCenterActivity extends BasePActivity {

    @BindView(R.id.qd_day)
    TextView mTvDay;
    @BindView(R.id.today_time)
    TextView mTodayTime;
    @BindView(R.id.qd)
    TextView mTvQd;
    @BindView(R.id.gridview)
    NestedGridView mGridView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CalendarAdapter calendarAdapter;
    private Calendar calendar;
    /**
     * showSignDetail replaces this with a fixed-size Arrays.asList view, so elements can be read
     * or set but not added or removed.
     */
    private List<String> signDays = new ArrayList<String>();
    private TaskCenterAdapter taskAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_task_center);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("任务中心");
        // Captured once, so "today" for both the calendar and the signed-day check is the moment
        // the screen was created.
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 passes the month as 1 to 12.
        calendarAdapter = new CalendarAdapter(this, getResources(),calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE));
        mGridView.setAdapter(calendarAdapter);
        mTodayTime.setText(DateUtils.toChineseDate(new Date()) + "(星期" + DateUtils.getWeekdayName() + ")");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Starts with no data; the task rows appear only when showSignDetail calls setNewData.
        taskAdapter = new TaskCenterAdapter(R.layout.item_task,null);
        mRecyclerView.setAdapter(taskAdapter);
        ((TaskCenterPresenter) presenter).loadSignDetail(this);

        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QdData taskData = (QdData) adapter.getData().get(position);
            }
        });
    }

    @OnClick(R.id.qd)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qd:
                // The device id is what identifies the user to userSign.
                String id = CommonUtils.getDeviceId3(this);
                ((TaskCenterPresenter) presenter).userSign(this,id);
                break;
        }
    }

    protected TaskCenterPresenter newPresenter() {
        return new TaskCenterPresenter();
    }

    public void showSignDetail(QdDetailData qdDetailData){
        String signText = qdDetailData.getSignText();
        if (!TextUtils.isEmpty(signText)) {
            // The pattern "\\|" matches a literal pipe, because split takes a regular expression.
            // For example, "1|03|15" becomes ["1","03","15"].
            signDays = Arrays.asList(signText.split("\\|"));
            calendarAdapter.setSignDays(signDays);
            for (int i = 0;i < signDays.size();i++) {
                // Both "5" and "05" count as day 5. A match puts the button into its signed state;
                // the loop does not stop early, so a repeat match only reapplies the same
                // settings.
                if (signDays.get(i).equals(String.valueOf(calendar.get(Calendar.DATE)))
                    || signDays.get(i).equals("0" + String.valueOf(calendar.get(Calendar.DATE)))) {
                    mTvQd.setEnabled(false);
                    mTvQd.setBackgroundResource(R.drawable.btn_enable_shape);
                    mTvQd.setText("今日已签到");
                }
            }

        }
        // The day count is updated even when signText is empty.
        mTvDay.setText(String.valueOf(qdDetailData.getDay()));
        taskAdapter.setNewData(qdDetailData.getList());
    }

    public void onSignSuccess(UserSignData userSignData) {
        //签到成功,弹出对话框
        DialogUtils.showSignInDialog(this,userSignData);
        // The button is disabled at once, before the follow-up loadSignDetail response redraws the
        // calendar.
        mTvQd.setEnabled(false);
        mTvQd.setBackgroundResource(R.drawable.btn_enable_shape);
        mTvQd.setText("今日已签到");
        ((TaskCenterPresenter) presenter).loadSignDetail(this);
    }
}
