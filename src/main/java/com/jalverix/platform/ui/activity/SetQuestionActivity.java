/*
 * Screen where the user picks three security questions and answers them. onCreate builds a
 * three-row list and asks the presenter to load questions; setQuestions passes a loaded list to
 * the adapter. submit reads each row's chosen question id and answer from the adapter, checks
 * them, and hands the three pairs to the presenter to save. onSetSuccess marks the user as having
 * questions in memory and in preferences, then closes the screen.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.QuestionAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.Question;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.QuestionPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sets the three security questions: each row picks one of the server's questions and takes an
 * answer; all three are needed.
 */
public class SetQuestionActivity extends BasePActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private QuestionAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so that a subclass can supply another QuestionPresenter; the
        // casts to QuestionPresenter below rely on that type.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_question);
        ButterKnife.bind(this);
        setTitleBarTitle("设置密保问题");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The three strings only give the list its three rows. submit reads exactly three entries
        // from the adapter, so this count and the loop bound must change together.
        adapter = new QuestionAdapter(R.layout.item_set_question, new ArrayList<>(Arrays.asList("1", "2", "3")));
        mRecyclerView.setAdapter(adapter);
        ((QuestionPresenter) presenter).loadQuestions(this);
    }

    protected QuestionPresenter newPresenter() {
        return new QuestionPresenter();
    }

    public void setQuestions(List<Question> questions) {
        adapter.setQuestions(questions);
    }

    @OnClick(R.id.submit)
    public void submit() {
        List<Question> answered = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // An id of 0 means no question was picked in that row. Rows are checked in order and
            // the first bad one stops submit, question before answer, so a row with neither set
            // reports the missing question.
            int id = adapter.getSelectedIds().get(i);
            // Trimmed, so an answer of only spaces counts as empty and is refused below.
            String answer = adapter.getAnswers().get(i).trim();
            if (id == 0) {
                ToastUtils.show(this, "请选择密保问题");
                return;
            }
            if (TextUtils.isEmpty(answer)) {
                ToastUtils.show(this, "请输入答案");
                return;
            }
            answered.add(new Question(id, answer));
        }
        ((QuestionPresenter) presenter).saveQuestions(this, answered);
    }

    /**
     * The user now has questions: the security screens show them from here on.
     */
    public void onSetSuccess() {
        // Updates the app's in-memory user and the copy stored under "user_info" alike, so the
        // flag is kept after a restart too.
        User user = getApp().getUser();
        user.setUserQuestion(true);
        getApp().setUser(user);
        AppPreferences.getInstance(this).putObject("user_info", user);
        ToastUtils.show(this, "密保问题设置成功");
        finish();
    }
}
