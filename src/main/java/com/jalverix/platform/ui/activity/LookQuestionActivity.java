/*
 * Shows the user's security questions in a list. initView asks LookQuestionPresenter to load them
 * and sets up the RecyclerView. The result comes back through showQuestions, which replaces the
 * adapter's data.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.CheckQuestionAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.Question;
import com.jalverix.platform.presenter.LookQuestionPresenter;

import java.util.List;

public class LookQuestionActivity extends BasePActivity {

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Assigned in initView; showQuestions uses it, so results can only be shown once initView has
     * finished.
     */
    private CheckQuestionAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_question);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("查看密保");
        ((LookQuestionPresenter) presenter).loadQuestions(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list, so the list stays empty until showQuestions supplies data.
        adapter = new CheckQuestionAdapter(R.layout.item_check_question, null);
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected BasePresenter createPresenter() {
        return createQuestionPresenter();
    }

    /**
     * createPresenter returns this, which is why initView can cast presenter to
     * LookQuestionPresenter.
     */
    protected LookQuestionPresenter createQuestionPresenter() {
        return new LookQuestionPresenter();
    }

    public void showQuestions(List<Question> questionList) {
        // setNewData replaces all rows at once; an empty list leaves the view blank.
        adapter.setNewData(questionList);
    }
}
