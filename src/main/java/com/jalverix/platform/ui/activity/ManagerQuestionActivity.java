/*
 * Entry screen for the security question. onResume reads whether the stored user has a question
 * and caches the answer in hasQuestion, switching the labels and showing the change row only when
 * a question exists. The check row then opens LookQuestionActivity or SetQuestionActivity based on
 * that cached value. The change row opens UpdatePwdActivity with type "change_question".
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;

public class ManagerQuestionActivity extends BasePActivity {
    @BindView(R.id.change_question) View vChageQuestion;
    @BindView(R.id.tv_question)     TextView tvQuestion;

    /**
     * Set only in onResume. It stays false, or keeps its last value, when no user is stored.
     */
    private boolean hasQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_question);
        bindViews();
    }

    private void bindViews(){
        ButterKnife.bind(this);
    }

    @OnClick({R.id.change_question, R.id.check_question})
    public void onClick(View view){
    switch (view.getId()){
        case R.id.change_question: {//修改密保问题
            Intent intent = new Intent(this,UpdatePwdActivity.class);
            intent.putExtra("type","change_question");
            startActivity(intent);
        }
        break;
        case R.id.check_question:{//查看密保问题
            // Uses the value cached by the last onResume rather than re-reading the user store.
            if (hasQuestion) {
                startActivity(new Intent(this,LookQuestionActivity.class));
            }else {
                startActivity(new Intent(this,SetQuestionActivity.class));
            }
        }
        break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = getUserStore().getUser();
        if (user != null){
            hasQuestion = user.isUserQuestion();
            if (hasQuestion){
                // The change row is hidden when no question exists, leaving only the check row,
                // which then leads to setting a question up.
                vChageQuestion.setVisibility(View.VISIBLE);
                tvQuestion.setText("查看密保问题");
                setTitleText("密保管理");
            }else {
                vChageQuestion.setVisibility(View.GONE);
                tvQuestion.setText("设置密保问题");
                setTitleText("设置密保问题");
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
