/*
 * Keeps the password in passwordArr, one character per cell, and mirrors it into six TextViews,
 * where cell 0 is the editable inputView and cells 1 to 5 only display. Typing reaches
 * textWatcher, and the delete key clears the last filled cell; both then call
 * notifyPasswordChanged, which hands the joined array to the listener. setPassword and
 * clearPassword write without notifying. Code writes cell 0 only through setCellText, which
 * detaches the watcher.
 */
package com.jalverix.platform.widget.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell password field (the pay password): the first cell is the input, each typed character
 * goes to the next empty cell, delete empties the last filled one; the characters show as a mask
 * unless made visible. The listener hears every change and the full password.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int LENGTH = 6;

    /**
     * A null entry marks an empty cell; getPassWord skips nulls and joins the rest in index order.
     */
    private final String[] passwordArr = new String[LENGTH];
    private final TextView[] views = new TextView[LENGTH];
    private ImeDelBugFixedEditText inputView;
    private OnPasswordChangedListener listener;
    /**
     * One instance is shared by all cells, so setPasswordVisibility can swap it in and out.
     */
    private PasswordTransformationMethod transformation = new MaskPasswordTransformation("●");

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inputView = new ImeDelBugFixedEditText(context);
        inputView.setCursorVisible(false);
        inputView.setPadding(0, 0, 0, 0);
        inputView.addTextChangedListener(textWatcher);
        inputView.setDelKeyEventListener(new ImeDelBugFixedEditText.DelKeyEventListener() {
            @Override
            public void onDelKeyEvent() {
                // Scans from the end so the last filled cell is cleared, e.g. index 2 when "123"
                // is entered; with every cell empty nothing changes and no one is notified.
                for (int i = LENGTH - 1; i >= 0; i--) {
                    if (passwordArr[i] != null) {
                        passwordArr[i] = null;
                        setCellText(i, null);
                        notifyPasswordChanged();
                        break;
                    }
                }
            }
        });
        views[0] = inputView;
        for (int i = 1; i < LENGTH; i++) {
            views[i] = new TextView(context);
        }
        for (TextView view : views) {
            GradientDrawable cell = new GradientDrawable();
            cell.setColor(Color.WHITE);
            cell.setStroke(1, Color.GRAY);
            view.setBackground(cell);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTransformationMethod(transformation);
            // Width 0 with weight 1 splits the row into six equal cells.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setPasswordType(PasswordType.NUMBER);
        // Only the input cell takes input, so a click on the grid focuses it and asks for the soft
        // keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * The input cell keeps the first character: a second one typed into it moves on to the next
     * empty cell.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // A single character means cell 0 was filled by typing; the editor already shows it,
            // so only the array changes.
            if (text.length() == 1) {
                passwordArr[0] = text;
                notifyPasswordChanged();
            } else if (text.length() > 1) {
                // The character typed after cell 0's one goes to the first empty cell; e.g. cell 0
                // holds "5" and "7" is typed, giving "57", so "7" lands in cell 1 if that is
                // empty. With all six cells full the loop finds none and the character is dropped.
                String added = text.substring(1, 2);
                for (int i = 0; i < LENGTH; i++) {
                    if (passwordArr[i] == null) {
                        passwordArr[i] = added;
                        setCellText(i, added);
                        notifyPasswordChanged();
                        break;
                    }
                }
                // Puts cell 0 back to its one character, dropping the extra one the editor holds.
                setCellText(0, passwordArr[0]);
            } else if (passwordArr[0] != null) {
                passwordArr[0] = null;
                notifyPasswordChanged();
            }
        }
    };

    private void setCellText(int index, String text) {
        if (index == 0) {
            // Without detaching, this write would reach afterTextChanged and be handled again as
            // typing.
            inputView.removeTextChangedListener(textWatcher);
            inputView.setText(text);
            // The cursor goes to the end so the next typed character lands at index 1, where
            // afterTextChanged reads it.
            inputView.setSelection(inputView.getText().length());
            inputView.addTextChangedListener(textWatcher);
        } else {
            views[index].setText(text);
        }
    }

    @Override
    public void clearPassword() {
        for (int i = 0; i < LENGTH; i++) {
            passwordArr[i] = null;
            setCellText(i, null);
        }
    }

    @Override
    public String getPassWord() {
        StringBuilder password = new StringBuilder();
        for (String c : passwordArr) {
            if (c != null) {
                password.append(c);
            }
        }
        return password.toString();
    }

    @Override
    public void notifyPasswordChanged() {
        if (listener != null) {
            String password = getPassWord();
            listener.onTextChanged(password);
            // onInputFinish fires on each change that leaves six characters, e.g. again after a
            // delete and a retyped character.
            if (password.length() == LENGTH) {
                listener.onInputFinish(password);
            }
        }
    }

    @Override
    public void setPassword(String password) {
        clearPassword();
        // Characters past the sixth are dropped, and null leaves the grid empty.
        for (int i = 0; password != null && i < password.length() && i < LENGTH; i++) {
            passwordArr[i] = password.substring(i, i + 1);
            setCellText(i, passwordArr[i]);
        }
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        for (TextView view : views) {
            view.setTransformationMethod(visible ? null : transformation);
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // NUMBER, and any type not listed, gets the numeric password keyboard.
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(inputType);
        // setInputType resets the transformation of a password type: the mask is set again.
        inputView.setTransformationMethod(transformation);
    }
}
