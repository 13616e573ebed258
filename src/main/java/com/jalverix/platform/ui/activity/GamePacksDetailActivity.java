/*
 * Shows the game-pack detail layout and nothing more; it has no presenter and no bound views.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalverix.platform.R;

public class GamePacksDetailActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_packs_detail);
  }
}
