/*
 * Adds spacing around the items of a three-column grid: outer columns get the full spacing on
 * their outside edge, the middle column gets half on each side, and every item gets half the
 * spacing on top.
 */
package com.jalverix.platform.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with spacing 20, position 4 falls in column 1 and gets 10 on the left and
        // 10 on the right.
        int column = parent.getChildAdapterPosition(view) % 3;
        if (column == 0) {
            outRect.left = spacing;
        } else if (column == 2) {
            outRect.right = spacing;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        outRect.top = spacing / 2;
    }
}
