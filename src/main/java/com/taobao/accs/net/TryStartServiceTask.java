/*
 * Binds the app through the service manager only once a context and a non-empty app key exist. Any
 * exception is caught and printed.
 */
package com.taobao.accs.net;

import android.text.TextUtils;

import com.taobao.accs.utl.ALog;

class TryStartServiceTask implements Runnable {

    TryStartServiceTask(ServiceManager serviceManager) {
        owner = serviceManager;
    }

    @Override
    public void run() {
        try {
            if (owner.context == null) {
                return;
            }
            if (TextUtils.isEmpty(owner.getAppKey())) {
                return;
            }
            ALog.info(owner.getTag(), "mTryStartServiceRunable bindapp");
            owner.bindApp(owner.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ServiceManager owner;
}
