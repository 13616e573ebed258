/*
 * Opens GameDetailActivity for the game id given at construction when the view is clicked.
 */
package com.jalverix.platform.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.platform.ui.activity.GameDetailActivity;

public class GameDetailClickListener implements View.OnClickListener {
    private int gameId;
    private Context context;

    public GameDetailClickListener(Context context, int gameId) {
        this.context = context;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        // NEW_TASK lets the start work from a non-activity context, and EXCLUDE_FROM_RECENTS keeps
        // the started task out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Bundle bundle = new Bundle();
        // The detail screen reads the game id from the "gameId" key.
        bundle.putInt("gameId", gameId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
