/*
 * Feedback chat screen built on the Umeng feedback SDK. The default conversation holds the thread,
 * FeedbackReplyAdapter shows it in a ListView, and a self-rescheduling Handler task syncs it every
 * five seconds. onClick checks the input, then sendReply appends the text as a user reply and
 * refreshes the list. The destroyed flag, set in onDestroy, is the only thing that stops the
 * polling.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.FeedbackReplyAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.utils.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;

import java.util.List;

public class FeedBackActivity extends BasePActivity {

    @BindView(R.id.fb_send_content)
    EditText etContent;
    @BindView(R.id.fb_reply_list)
    ListView mListView;
    private FeedbackReplyAdapter replyAdapter;
    private FeedbackAgent feedbackAgent;
    private com.umeng.fb.model.Conversation conversation;
    /**
     * Read by the polling task on the main thread; once true, the task stops re-posting itself.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleBarTitle("意见反馈");

        feedbackAgent = new FeedbackAgent(this);
        conversation = feedbackAgent.getDefaultConversation();

        replyAdapter = new FeedbackReplyAdapter(this);
        mListView.setAdapter(replyAdapter);

        replyAdapter.notifyDataSetChanged();
        // Scrolls to the newest entry; the same step follows every refresh below.
        mListView.setSelection(replyAdapter.getCount() - 1);

        // Hides the keyboard on touch-down. Returning false lets the list still handle the touch
        // and scroll.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideKeyboard();
                        break;
                }
                return false;
            }
        });

        startReplyPolling();
    }


    private void startReplyPolling() {
        // The first sync runs on the next main-loop pass, and each run then re-posts itself 5000
        // ms later. The sync is issued before the destroyed check, so a run already queued when
        // the activity is destroyed still syncs once and then stops.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                conversation.sync(new SyncListener() {
                    @Override
                    public void onReceiveDevReply(List<com.umeng.fb.model.Reply> list) {
                        // A sync with no new developer replies leaves the list as it is.
                        if (list == null || list.size() < 1) {
                            return;
                        }

                        replyAdapter.notifyDataSetChanged();
                        mListView.setSelection(replyAdapter.getCount() - 1);
                    }

                    @Override
                    public void onSendUserReply(List<com.umeng.fb.model.Reply> list) {

                    }
                });
                //每5秒同步一次，直到页面销毁
                if (!destroyed) {
                    new Handler().postDelayed(this, 5000);
                }
            }
        });
    }

    @OnClick(R.id.fb_send_btn)
    public void onClick(View v){
        if(v.getId() == R.id.fb_send_btn) {
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入您的意见");
            } else {
                sendReply();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    //隐藏键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    //发射消息到友盟后台
    private void sendReply() {
        // The raw, untrimmed text is sent, because onClick has already rejected blank or
        // whitespace-only input. Clearing the field first means a repeat tap finds it empty.
        String content = etContent.getText().toString();
        etContent.getEditableText().clear();
        if (!TextUtils.isEmpty(content)) {
            conversation.addUserReply(content);
            replyAdapter.setReplies(conversation);
            mListView.setSelection(replyAdapter.getCount() - 1);
            hideKeyboard();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
