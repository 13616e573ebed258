/*
 * Shows one notice passed in the "message" extra: its title, a formatted timestamp and the body
 * text. For types 1 to 4 the body gets a trailing label. linkifyContent turns that label's four
 * characters into a red underlined link whose click opens a screen chosen by the type. Types 0 and
 * 5 are shown as plain text, and any other type leaves the body as the layout had it.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageInfo;
import com.jalverix.platform.utils.DateUtils;

public class MessageInfoActivity extends BasePActivity {

    @BindView(R.id.message_info)
    TextView tvMessageInfo;
    @BindView(R.id.message_title)
    TextView tvMessageTitle;
    @BindView(R.id.message_date)
    TextView tvMessageDate;

    /**
     * Held in a field because the link's click handler reads it later, for example to get the id
     * for the game screen.
     */
    private MessageInfo message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("系统通知");

        message = (MessageInfo) getIntent().getSerializableExtra("message");
        // Without the extra, nothing is filled in and the screen keeps its layout defaults.
        if (message != null) {
            tvMessageTitle.setText(message.getTitle());
            tvMessageDate.setText(DateUtils.formatTimestamp(message.getTime()));
                if (message.getType() == 0){
                    tvMessageInfo.setText(message.getContent());
                    linkifyContent(0);
                }else if (message.getType() == 1){
                    // The appended label is two spaces plus four characters, and linkifyContent
                    // relies on those four being the last characters of the text.
                    tvMessageInfo.setText(message.getContent()+"  "+"点击查看");
                    linkifyContent(1);
                }else if (message.getType() == 2){
                    tvMessageInfo.setText(message.getContent()+"  "+"点击查看");
                    linkifyContent(2);
                }else if (message.getType() == 3){
                    tvMessageInfo.setText(message.getContent()+"  "+"点击查看");
                    linkifyContent(3);
                }else if (message.getType() == 4){
                    tvMessageInfo.setText(message.getContent()+"  "+"点击查看");
                    linkifyContent(4);
                }else if (message.getType() == 5){
                    tvMessageInfo.setText(message.getContent());
                    linkifyContent(5);
                }
        }
    }

    // makes the trailing four characters a link for the linkable message types
    private void linkifyContent(final int type) {

        // Trimming removes only leading and trailing whitespace, so the label still ends the
        // string. With a body "abc", the text is "abc", two spaces and the label: nine characters,
        // with the span covering indices 5 to 9.
        String content = tvMessageInfo.getText().toString().trim();
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (type == 0){
                    tvMessageInfo.setText(message.getContent());
                }else if (type == 1){
                    Intent intent = new Intent(MessageInfoActivity.this, GameDetailActivity.class);
                    // The game screen is started as a new task kept out of recents, with the
                    // message's id under "gameId", which it reads.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    Bundle bundle = new Bundle();
                    bundle.putInt("gameId", message.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (type == 2){
                    startActivity(new Intent(MessageInfoActivity.this,FirstCardActivity.class));
                }else if (type == 3){
                    startActivity(new Intent(MessageInfoActivity.this,BillInfoActivity.class));
                }else if (type == 4){

                }else if (type == 5){
                    tvMessageInfo.setText(message.getContent());
                }
                // Makes the press highlight transparent so no colored block is left behind the
                // link after tapping.
                tvMessageInfo.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            spannableString.setSpan(clickableSpan, content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessageInfo.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass touches to the span, so the
            // link would look right but would not respond.
            tvMessageInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
