package com.zenbevio.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The payment service's binder interface (what an IPayService.aidl would generate). The service
 * runs in the app's own process, so the client gets the service's Stub itself from asInterface.
 */
public interface IPayService extends IInterface {

    /** Pays the order JSON; blocks until the result JSON ({"ret_code","ret_msg"}) is known. */
    String pay(String json) throws RemoteException;

    String prePay(String prePayInfo) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    /** The module's version. */
    String test() throws RemoteException;

    abstract class Stub extends Binder implements IPayService {
        private static final String DESCRIPTOR = "com.zenbevio.android.app.IPayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder onBind returned. */
        public static IPayService asInterface(IBinder binder) {
            return binder == null ? null : (IPayService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
