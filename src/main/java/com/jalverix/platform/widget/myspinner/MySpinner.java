package com.jalverix.platform.widget.myspinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalverix.platform.R;
import com.jalverix.platform.entry.Question;

/**
 * <p>
 * MySpinner is a spinner like widget, but the drop down box is a PopupWindow which
 * displayed below the Spinner view as its anchor.
 * </p>
 */
public class MySpinner extends AppCompatTextView {

    /**
     * Kept so each click can build a new popup with it.
     */
    private Context context;

    /**
     * the current selection, mark the selected item
     */
    private int selectedPosition = -1;

    /**
     * Arrow icons for dropDown box.
     */
    private Drawable arrowUp, arrowDown;

    /**
     * the callback to handle the user's selection event
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener;


    /**
     * The adapter to fill the list of options.
     */
    private ArrayAdapter<Question> adapter;

    /**
     * A list view for the drop down box.
     */
    private ListView listView;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Arrows must be loaded before setDrawable, which reads both fields.
        initArrows();
        setDrawable(false);
        setOnClickListener(new DropDownClickListener());
    }

    private void initArrows() {
        arrowUp = getResources().getDrawable(R.drawable.arrow_up);
        arrowDown = getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is set here.
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
    }

    private void setDrawable(boolean isUp) {
        setCompoundDrawables(null, null, isUp? arrowUp : arrowDown, null);
    }

    /**
     * mimic the interface of android.widget.Spinner
     * @param adapter the adapter
     */
    public void setAdapter(ArrayAdapter<Question> adapter) {
        // Must be called before setSelection, getSelectedItem or the first click; those read the
        // adapter with no null check.
        this.adapter = adapter;
    }

    /**
     * mimic the interface of android.widget.Spinner
     * @param itemSelectedListener the callback
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;

    }

    /**
     * mimic the interface of android.widget.Spinner
     *
     * @param selectorPosition select the position in the spinner.
     */
    public void setSelection(int selectorPosition) {
        // The position must lie inside the adapter, since getItem throws otherwise. The selection
        // is recorded only when the question text is non-null, and no listener is called.
        String name = adapter.getItem(selectorPosition).getQuestion();
        if (name != null) {
            setText(name);
            selectedPosition = selectorPosition;
        }
    }

    /**
     * get the current selection
     * @return the current selected position
     */
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * get the selected item
     * @return string of  current selected item, if null, nothing selected
     */
    public String getSelectedItem() {
        // Any out-of-range position, including the initial -1, yields null instead of throwing.
        if (selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            return null;
        } else {
            return adapter.getItem(selectedPosition).getQuestion();
        }
    }

    /**
     * onClickListener responding to button click event.
     */
    class DropDownClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A new popup, and with it a new listView, is built on every click.
            SpinnerPopup popup = new SpinnerPopup(context);
            // Giving the popup a background lets outside touches and the back key dismiss it on
            // older platform versions.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //set the dismiss behavior
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal. After a first choice, selectedPosition stays set,
                    // so later dismissals without a choice report nothing.
                    setDrawable(false);
                    //if the dismiss is caused by finger touching the listView, then onClickListener is triggerred prior to the dimiss listener,
                    // here selectedPosition is already set in the onClickListener event.
                    if (itemSelectedListener != null && selectedPosition == -1) {
                        itemSelectedListener.onNothingSelected(listView);
                    }
                }
            });
            if (!popup.isShowing()) { //to prevent repeatedly showing the popup windows.
                // The popup opens below this view, and the arrow turns up until dismissal.
                popup.showAsDropDown(MySpinner.this);
                setDrawable(true);
            }
        }
    }

    /**
     * a popup windows to show the list of options.
     */
    class SpinnerPopup extends PopupWindow {

        private LinearLayout layout;
        public SpinnerPopup(Context context) {
            super(context);
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            //set the height and width of listView
            ViewGroup.LayoutParams vgparams = new ViewGroup.LayoutParams(
                    MySpinner.this.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            // This replaces the shared listView field, so onNothingSelected always receives the
            // latest popup's list.
            listView = new ListView(context);
            listView.setLayoutParams(vgparams);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setSelector(R.drawable.transparent);
            listView.setBackgroundColor(Color.TRANSPARENT);

            Drawable driverDrawable = getResources().getDrawable(R.drawable.line_color);
            listView.setDivider(driverDrawable);
            listView.setDividerHeight(1);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickHandler());
            layout.addView(listView);

            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(layout);
            // Focus lets the popup take the back key and touches before the window behind it.
            setFocusable(true);
            layout.setFocusableInTouchMode(true);
        }

        class ItemClickHandler implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = adapter.getItem(position).getQuestion();
                MySpinner.this.setText(name);
                // The position is stored before dismiss(), because onDismiss reports nothing
                // selected while it is still -1.
                MySpinner.this.selectedPosition = position;
                setDrawable(false);
                SpinnerPopup.this.dismiss();
                if (itemSelectedListener != null) {
                    // Called after the popup has closed; parent is the popup's list.
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }

        }

    }
}
