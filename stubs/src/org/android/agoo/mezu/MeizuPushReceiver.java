// Stand-in for the agoo SDK's Meizu push receiver: the push service can't be had here, so a
// received broadcast is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "onReceive " + intent);
    }
}
