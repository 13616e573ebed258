/*
 * Shows the comment detail layout with no data or behavior of its own, and extends
 * AppCompatActivity rather than BasePActivity.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalverix.platform.R;

public class CommentDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
    }
}
