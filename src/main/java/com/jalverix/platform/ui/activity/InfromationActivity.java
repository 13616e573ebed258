/*
 * Shows the activity_infromation layout, which holds the news centre (InformationFragment), with no
 * fields, presenter or listeners.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalverix.platform.R;

public class InfromationActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infromation);
	}
}
