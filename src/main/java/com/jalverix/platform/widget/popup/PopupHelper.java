/*
 * Builds a full-width, content-height AnchorPopupWindow and shows it at the bottom of the content
 * view's window, with the whole screen dimmed behind it. It returns the popup so the caller can
 * dismiss it, which also removes the mask.
 */
package com.jalverix.platform.widget.popup;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalverix.platform.widget.AnchorPopupWindow;

public class PopupHelper {

    public static AnchorPopupWindow show(View contentView) {
        AnchorPopupWindow popup = new AnchorPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(false);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        // -1 selects the default dark mask animation, and resetAnchors below makes the mask cover
        // the whole screen.
        popup.setAnimStyleRes(-1);
        popup.setMaskColor(Color.parseColor("#a0000000"));
        popup.resetAnchors();
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        return popup;
    }

}
