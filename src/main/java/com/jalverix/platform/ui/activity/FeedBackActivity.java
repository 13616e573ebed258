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
import com.umeng.fb.a_2;
import com.umeng.fb.b_2;

import java.util.List;

/**
 * Feedback chat screen: shows the conversation and sends new messages through the feedback SDK
 * objects.
 */
public class FeedBackActivity extends BasePActivity {

    @BindView(R.id.fb_send_content)
    EditText etContent;
    @BindView(R.id.fb_reply_list)
    ListView mListView;
    private FeedbackReplyAdapter replyAdapter;
    private a_2 feedbackAgent;
    private com.umeng.fb.f.a conversation;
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

        feedbackAgent = new a_2(this);
        conversation = feedbackAgent.b();

        replyAdapter = new FeedbackReplyAdapter(this);
        mListView.setAdapter(replyAdapter);

        replyAdapter.notifyDataSetChanged();
        // Scrolls to the last reply; with an empty list the position is -1.
        mListView.setSelection(replyAdapter.getCount() - 1);

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideKeyboard();
                        break;
                }
                // Returning false lets the list still scroll after the keyboard is hidden.
                return false;
            }
        });

        startReplyPolling();
    }


    /**
     * Re-posts itself every 5000 ms until onDestroy sets destroyed, so at most one more sync runs
     * after the screen closes.
     */
    private void startReplyPolling() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                conversation.a(new b_2() {
                    @Override
                    public void b(List<com.umeng.fb.f.b> list) {
                        // Nothing new arrived, so the list keeps its current scroll position.
                        if (list == null || list.size() < 1) {
                            return;
                        }

                        replyAdapter.notifyDataSetChanged();
                        mListView.setSelection(replyAdapter.getCount() - 1);
                    }

                    @Override
                    public void a(List<com.umeng.fb.f.b> list) {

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
            // Whitespace-only input counts as empty.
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
        // Sent untrimmed; the field is cleared before the empty check, so it is always emptied.
        String content = etContent.getText().toString();
        etContent.getEditableText().clear();
        if (!TextUtils.isEmpty(content)) {
            conversation.a(content);
            replyAdapter.setReplies(conversation);
            mListView.setSelection(replyAdapter.getCount() - 1);
            hideKeyboard();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
