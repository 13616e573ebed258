/*
 * Click listener whose onClick does nothing; subclasses such as DownloadClickListener override it.
 */
package com.jalverix.platform.listener;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener{
    @Override
    public void onClick(View view) {

    }
}
