/*
 * Shows a PopupWindow together with a separate dimming window, the mask, which covers a rectangle
 * of the screen. The rectangle starts as the whole screen and anchor views can narrow it. Each
 * edge setter reads one anchor's position in its window and moves one edge, while setAnchorView
 * sets all four. Anchors are kept as weak references and re-read at show time for any edge still
 * at zero. Each show call adds the mask through the WindowManager before the popup itself appears,
 * dismiss removes it, and the anchored flag stops the mask from being added twice.
 */
package com.jalverix.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jalverix.platform.R;

import java.lang.ref.WeakReference;

public class AnchorPopupWindow extends PopupWindow {
    /**
     * Scratch buffer that every anchor setter reuses for getLocationInWindow, so its contents are
     * only valid right after a setter fills it.
     */
    private int[] location = new int[2];

    /**
     * Display size read once in the constructor; resetToScreen uses it as the default mask bounds.
     */
    private int screenWidth, screenHeight;
    /**
     * Mask rectangle edges in window pixels, which applyBounds turns into position and size.
     */
    private int left, top, right, bottom;

    private WeakReference<View> leftAnchorRef;
    private WeakReference<View> rightAnchorRef;
    private WeakReference<View> topAnchorRef;
    private WeakReference<View> bottomAnchorRef;
    private WeakReference<View> anchorRef;

    private WindowManager windowManager;
    private View maskView;

    /**
     * -1 means no custom style, and resolveAnimStyleRes then falls back to the dark animation.
     */
    private int animStyleRes = -1;

    /**
     * True while the mask is attached to the WindowManager; it is set only after addView and
     * cleared only after removal.
     */
    private boolean anchored = false;

    public AnchorPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        if (contentView != null) {
            windowManager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
            maskView = new View(contentView.getContext());
            maskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            // Semi-transparent black by default; setMaskColor can replace it.
            maskView.setBackgroundColor(Color.parseColor("#a0000000"));
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // With a null content view, the window manager, the mask and the screen size all stay
            // unset.
            resetToScreen();
        }
    }

    private WindowManager.LayoutParams createLayoutParams(IBinder windowToken) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.START | Gravity.TOP;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        // Starting from the default flags, computeFlags makes the mask neither focusable nor
        // touchable, so it only dims and input passes to the windows underneath.
        p.flags = computeFlags(p.flags);
        // A sub-window type attached through the anchor's token, so the mask belongs to the
        // anchor's window.
        p.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        p.token = windowToken;
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return p;
    }

    private int computeFlags(int curFlags) {
        curFlags &= ~(
                WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        );
        // FLAG_SPLIT_TOUCH exists only from Honeycomb on, hence the version check before clearing
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            curFlags &= ~WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return curFlags;
    }

    private int resolveAnimStyleRes() {
        // For example, PopupHelper passes -1, so its mask uses R.style.DarkAnimation.
        if (animStyleRes == -1) return R.style.DarkAnimation;
        return animStyleRes;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        attachMask(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        attachMask(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Skips when the mask is already attached, the popup is already showing, or there is no
     * content. Bounds are refreshed from the stored anchors before the layout params are built, so
     * an anchor set before it was laid out is measured at show time.
     */
    private void attachMask(View anchor) {
        if (anchored) return;
        if (isShowing()) return;
        if (getContentView() == null) return;
        updateBounds();
        if (maskView != null) {
            WindowManager.LayoutParams params = createLayoutParams(anchor.getWindowToken());
            applyBounds(params);
            params.windowAnimations = resolveAnimStyleRes();
            windowManager.addView(maskView, params);
            anchored = true;
        }
    }

    /**
     * Order matters: the full anchor is applied last, so when it is re-read it overwrites all four
     * edges set by the single-edge anchors.
     */
    private void updateBounds() {

        updateRight();

        updateLeft();

        updateTop();

        updateBottom();

        updateAnchor();

    }

    private void updateRight() {
        if (rightAnchorRef != null) {
            View anchor = rightAnchorRef.get();
            if (anchor != null) {
                // An edge of zero is treated as not yet measured, for example an anchor set before
                // layout reports location 0, so it is read again; an edge that is already non-zero
                // keeps its first measurement.
                if (right == 0) setRightAnchorView(anchor);
            }
        }
    }

    private void updateLeft() {
        if (leftAnchorRef != null) {
            View anchor = leftAnchorRef.get();
            if (anchor != null) {
                if (left == 0) setLeftAnchorView(anchor);
            }
        }
    }

    private void updateTop() {
        if (topAnchorRef != null) {
            View anchor = topAnchorRef.get();
            if (anchor != null) {
                if (top == 0) setTopAnchorView(anchor);
            }
        }
    }

    private void updateBottom() {
        if (bottomAnchorRef != null) {
            View anchor = bottomAnchorRef.get();
            if (anchor != null) {
                if (bottom == 0) setBottomAnchorView(anchor);
            }
        }
    }

    private void updateAnchor() {
        if (anchorRef != null) {
            View anchor = anchorRef.get();
            if (anchor != null) {
                // Re-measured when either far edge is still zero, in which case all four edges are
                // replaced.
                if (right == 0 || bottom == 0) setAnchorView(anchor);
            }
        }
    }


    /**
     * For example, an anchor at (100, 200) sized 300x50 gives left 100, top 200, right 400 and
     * bottom 250, so the mask sits at x 100, y 200 with width 300 and height 50.
     */
    private void applyBounds(WindowManager.LayoutParams p) {
        p.x = left;
        p.y = top;
        p.width = right - left;
        p.height = bottom - top;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The mask is removed only if it was added, and at once, so it disappears together with
        // the popup.
        if (maskView != null && anchored) {
            windowManager.removeViewImmediate(maskView);
            anchored = false;
        }
    }

    public void setMaskColor(int color) {
        if (maskView != null) maskView.setBackgroundColor(color);
    }

    /**
     * Restores the full-screen bounds and drops every anchor so the next show does not re-apply
     * them.
     */
    public void resetAnchors() {
        resetToScreen();
        if (leftAnchorRef != null) leftAnchorRef.clear();
        if (rightAnchorRef != null) rightAnchorRef.clear();
        if (topAnchorRef != null) topAnchorRef.clear();
        if (bottomAnchorRef != null) bottomAnchorRef.clear();
        if (anchorRef != null) anchorRef.clear();
        leftAnchorRef = rightAnchorRef = topAnchorRef = bottomAnchorRef = anchorRef = null;
    }

    public void resetToScreen() {
        left = 0;
        right = screenWidth;
        top = 0;
        bottom = screenHeight;
    }

    public void setAnchorView(View anchorView) {
        anchorRef = new WeakReference<>(anchorView);
        // Coordinates are relative to the anchor's window, which matches the mask's START|TOP
        // gravity and its x/y.
        anchorView.getLocationInWindow(location);
        left = location[0];
        right = location[0] + anchorView.getWidth();
        top = location[1];
        bottom = location[1] + anchorView.getHeight();
    }

    /**
     * The mask starts at the anchor's right edge, so the anchor itself is not covered.
     */
    public void setLeftAnchorView(View anchorView) {
        leftAnchorRef = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        left = location[0] + anchorView.getWidth();
    }

    /**
     * The mask ends at the anchor's left edge.
     */
    public void setRightAnchorView(View anchorView) {
        rightAnchorRef = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        right = location[0];
    }

    /**
     * The mask ends at the anchor's top edge.
     */
    public void setBottomAnchorView(View anchorView) {
        bottomAnchorRef = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        bottom = location[1];
    }

    /**
     * The mask starts at the anchor's bottom edge.
     */
    public void setTopAnchorView(View anchorView) {
        topAnchorRef = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        top = location[1] + anchorView.getHeight();
    }

    public int getAnimStyleRes() {
        return animStyleRes;
    }

    public void setAnimStyleRes(int animStyleRes) {
        this.animStyleRes = animStyleRes;
    }
}
