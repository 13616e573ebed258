/*
 * Receives Messages whose data bundle carries an intent under the key "intent", and passes that
 * intent to the service's baseService.onStartCommand, logging each step.
 */
package com.taobao.accs.internal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taobao.accs.utl.ALog;

class IntentMessageHandler extends Handler {
    final ServiceImpl service;

    IntentMessageHandler(ServiceImpl service) {
        this.service = service;
    }

    public void handleMessage(Message message) {
        if(message != null) {
            ALog.info("ServiceImpl", "handleMessage on receive msg", new Object[]{"msg", message.toString()});
            Intent intent = (Intent) message.getData().getParcelable("intent");
            // A message whose bundle holds no intent is dropped without any log entry.
            if(intent != null) {
                ALog.info("ServiceImpl", "handleMessage get intent success", new Object[]{"intent", intent.toString()});
                // If baseService is not set, the intent is logged as an error and dropped, not
                // kept for later.
                if(service.baseService != null) {
                    service.baseService.onStartCommand(intent, 0, 0);
                } else {
                    ALog.e("ServiceImpl", "handleMessage mBaseService null", new Object[0]);
                }
            }
        }

    }
}
