/*
 * Implements the IMessageService binder interface for ServiceImpl: probe hands a ProbeTask to
 * TaskExecutor and returns at once, and ping answers true.
 */
package com.taobao.accs.internal;

import android.os.RemoteException;

import com.taobao.accs.utl.ALog;

import org.android.agoo.service.IMessageService;

class MessageServiceImpl extends IMessageService.Stub {

    final ServiceImpl service;

    MessageServiceImpl(ServiceImpl service) {
        this.service = service;
    }

    @Override
    public void probe() throws RemoteException {
        ALog.debug("ServiceImpl", "ReceiverImpl probeTaoBao begin......messageServiceBinder [probe]", new Object[0]);
        // the probe itself runs off the binder thread
        com.taobao.accs.executor.TaskExecutor.execute(new ProbeTask(this));
    }

    @Override
    public boolean ping() throws RemoteException {
        // No state is checked here; a successful return itself tells the caller the binder is
        // alive.
        return true;
    }

}
