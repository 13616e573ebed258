/*
 * Binds the title, content, OK and cancel text views of the R.layout.dialog_ok_cancel layout into
 * public fields, so dialog code can set their text and click handlers once the view is ready.
 */
package com.jalverix.platform.widget;

import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.ViewDelegate;

public class OkCancelDialogHolder extends ViewDelegate {
    public TextView titleView;
    public TextView contentView;
    public TextView okView;
    public TextView cancelView;

    @Override
    protected void onViewReady() {
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        contentView = (TextView) view.findViewById(R.id.dialog_content);
        okView = (TextView) view.findViewById(R.id.dialog_ok);
        cancelView = (TextView) view.findViewById(R.id.dialog_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ok_cancel;
    }
}
