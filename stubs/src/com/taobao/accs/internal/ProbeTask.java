// Stand-in for the ACCS SDK's probe: run off the binder thread, it has the service process its
// waiting commands.
package com.taobao.accs.internal;

import com.taobao.accs.utl.ALog;

class ProbeTask implements Runnable {
    private final MessageServiceImpl binder;

    ProbeTask(MessageServiceImpl binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        ALog.debug("ServiceImpl", "probe");
        binder.service.process();
    }
}
