// Stand-in for the agoo SDK's message-service binder interface: probe and ping; Stub is the
// local binder a service returns.
package org.android.agoo.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMessageService extends IInterface {
    void probe() throws RemoteException;

    boolean ping() throws RemoteException;

    abstract class Stub extends Binder implements IMessageService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
