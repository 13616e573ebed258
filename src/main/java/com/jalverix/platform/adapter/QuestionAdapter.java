/*
 * Builds question-and-answer rows, each pairing a MySpinner over one shared question list with an
 * answer EditText. Spinner picks and typed answers are written back by row position into
 * selectedIds, selectedQuestions and answers, which a caller reads through the getters.
 * setQuestions swaps the spinner source and rebinds every row.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.Question;
import com.jalverix.platform.widget.myspinner.DeviceSpinnerAdapter;
import com.jalverix.platform.widget.myspinner.MySpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    /**
     * Source list for every row's spinner; each bind wraps it in a new DeviceSpinnerAdapter.
     */
    private List<Question> questions = new ArrayList<>();
    /**
     * selectedIds and answers are indexed from 0 by row position and start with three slots each,
     * so they cover rows 0 to 2 unless longer lists are set.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private List<String> answers = new ArrayList<>();

    /**
     * Keyed by row number counting from 1, unlike the two lists. All rows share this map, and each
     * row's spinner adapter receives it on bind and after every pick.
     */
    private HashMap<Integer,Question> selectedQuestions = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindQuestion(helper,item);
    }

    public QuestionAdapter(int layoutResId, @Nullable List<String> data){
        super(layoutResId, data);
        selectedIds.add(0);
        selectedIds.add(0);
        selectedIds.add(0);
        answers.add("");
        answers.add("");
        answers.add("");
    }
    protected void bindQuestion(final BaseViewHolder helper, final String item){
        final MySpinner mSpinnerView = helper.getView(R.id.spinner_type);
        final EditText editText = helper.getView(R.id.answer);
        final DeviceSpinnerAdapter adapter = new DeviceSpinnerAdapter(mContext,R.layout.item_spinner_device, questions);
        mSpinnerView.setAdapter(adapter);
        final int pos = helper.getLayoutPosition();
        adapter.updateData(String.valueOf(pos + 1),selectedQuestions);
        mSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking spinner index 2 in row 0 stores that question's id at
                // selectedIds index 0, puts the question under key 1, and then refreshes the row's
                // spinner adapter with the updated map.
                selectedIds.set(pos, questions.get(position).getId());
                selectedQuestions.put(pos + 1, questions.get(position));
                adapter.updateData(String.valueOf(pos + 1), selectedQuestions);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The watcher from an earlier bind is removed, so a recycled EditText writes only its current slot.
        Object oldWatcher = editText.getTag(R.id.answer);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tabContent = s.toString();
                // The answers field is read when the text changes, so a list supplied later
                // through setAnswers receives the edits.
                answers.set(pos,tabContent);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.answer, watcher);
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Returns the live list rather than a copy, so a caller also sees later picks.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }
}
