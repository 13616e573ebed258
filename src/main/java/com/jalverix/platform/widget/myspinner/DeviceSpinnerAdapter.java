/*
 * Fills a drop-down list of Question items. Each call inflates a fresh row and sets its text. It
 * hides the row's question container when the item matches a hidden entry, and gives the first and
 * last rows distinct backgrounds. updateData swaps in a new hidden-question map and asks the list
 * to redraw.
 */
package com.jalverix.platform.widget.myspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.entry.Question;

import java.util.HashMap;
import java.util.List;

public class DeviceSpinnerAdapter extends ArrayAdapter<Question> {
    private List<Question> questions;
    private LayoutInflater inflater;
    private int itemLayoutRes;
    private String searchKey = "";
    /**
     * Only keys 1, 2 and 3 are consulted. It starts empty, so no row is hidden until updateData
     * supplies a map.
     */
    private HashMap<Integer,Question> hiddenQuestions = new HashMap<>();

    public DeviceSpinnerAdapter(Context context, int resId, List<Question> questions) {
        super(context, resId, questions);
        this.questions = questions;
        itemLayoutRes = resId;
        inflater = LayoutInflater.from(context);
    }

    public void updateData(String key,HashMap<Integer,Question> hiddens) {
        searchKey = key;
        hiddenQuestions = hiddens;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so a GONE
        // visibility set for one position cannot carry over to another.
        convertView = inflater.inflate(itemLayoutRes,null);
        TextView textView = (TextView)convertView.findViewById(R.id.tv_spinner);
        RelativeLayout linearLayout = (RelativeLayout)convertView.findViewById(R.id.show_question);
        Question question = questions.get(position);
        hideSpecialQuestion(linearLayout,question);
        textView.setText(questions.get(position).getQuestion());
        // With one item, position 0 gets the plain white background. With four items, position 0
        // gets the top style and position 3 the bottom style, while rows 1 and 2 keep the layout's
        // own background.
        if (position == 0) {
            convertView.setBackgroundResource(questions.size() == 1 ? R.drawable.btn_white : R.drawable.bg_item_spinner_top);
        } else if (position == questions.size() - 1) {
            convertView.setBackgroundResource(R.drawable.bg_item_spinner_bottom);
        }
        return convertView;
    }

    /**
     * Hides the view when the question equals the map's value under key 1, 2 or 3, and returns
     * without change when it matches none of them.
     */
    private void hideSpecialQuestion(View view,Question question) {
        if (!question.equals(hiddenQuestions.get(1))
                && !question.equals(hiddenQuestions.get(2))
                && !question.equals(hiddenQuestions.get(3))) {
            return;
        }else {
            view.setVisibility(View.GONE);
        }
    }
}
