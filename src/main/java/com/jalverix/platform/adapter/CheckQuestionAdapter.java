/*
 * Lists Question items, each row showing only the question text. convert passes every item to
 * bindQuestion, which is protected so a subclass can change the binding.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.Question;

import java.util.List;

public class CheckQuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        bindQuestion(helper, item);
    }

    public CheckQuestionAdapter(int layoutResId, @Nullable List<Question> data) {
        super(layoutResId, data);
    }

    protected void bindQuestion(BaseViewHolder helper, Question question){
        helper.setText(R.id.question,question.getQuestion());
    }
}
