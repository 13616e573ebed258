/*
 * An EditText that hands delete-key presses to a listener instead of editing its own text. Its
 * input connection wraps the default one. A DEL key-down goes to the listener when one is set. A
 * one-character backward delete from the keyboard is turned into DEL down and up events, so it
 * reaches the listener the same way.
 */
package com.jalverix.platform.widget.gridpasswordview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class ImeDelBugFixedEditText extends AppCompatEditText {
	/**
	 * When this is null, delete keys and deletions behave as in a plain EditText.
	 */
	private DelKeyEventListener delKeyListener;
	public ImeDelBugFixedEditText(Context context) {
		super(context);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
	}

	private class DelKeyInputConnection extends InputConnectionWrapper {

		public DelKeyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {

			//删除键按下时交给监听器处理，不再交给输入框
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				if (delKeyListener != null) {
					delKeyListener.onDelKeyEvent();
					// Returning true marks the key as consumed, so the field itself never deletes
					// the text.
					return true;
				}
			}

			return super.sendKeyEvent(event);
		}

		//单个字符的回删转为删除键的按下与抬起事件
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			if (beforeLength == 1 && afterLength == 0) {
				// The && sends the up event only if the down event was handled. With a listener
				// set, the down event returns true and the up event goes to the default handling,
				// since only key-downs are intercepted.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&&
						sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}

	}

	public interface DelKeyEventListener {
		void onDelKeyEvent();
	}

	public void setDelKeyEventListener(DelKeyEventListener delKeyListener) {
		this.delKeyListener = delKeyListener;
	}
}
