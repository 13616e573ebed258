package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.QuestionInfo;

import java.util.List;

/**
 * Binds one QuestionInfo per row as a question header with an answer that can be expanded.
 */
public class NormalProblemAdapter extends BaseQuickAdapter<QuestionInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfo item) {
        bindProblem(helper, item);
    }

    public NormalProblemAdapter(int layoutResId, @Nullable List<QuestionInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The question and answer text are set on every bind, and the answer's visibility is
     * reset to collapsed, so a recycled row does not keep the open or closed state it last had.
     */
    protected void bindProblem(BaseViewHolder helper, QuestionInfo item) {
        helper.setText(R.id.question, item.getQuestion())
                .setText(R.id.answer, item.getAnswer());

        final View answerView = helper.getView(R.id.answer);
        answerView.setVisibility(View.GONE);
        final View questionView = helper.getView(R.id.problem_view);

        // Tapping the question toggles the visibility of its answer
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() is also false when a parent is hidden, so in that case a tap makes the
                // answer VISIBLE instead of hiding it.
                if (answerView.isShown()) {
                    answerView.setVisibility(View.GONE);
                } else {
                    answerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
