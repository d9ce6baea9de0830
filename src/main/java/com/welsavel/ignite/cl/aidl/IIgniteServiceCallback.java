package com.welsavel.ignite.cl.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the remote service's requests (binder interface).
 */
public interface IIgniteServiceCallback extends IInterface {
    String DESCRIPTOR = "com.welsavel.ignite.cl.aidl.IIgniteServiceCallback";

    void onScheduled(String message) throws RemoteException;

    void onProgress(String message) throws RemoteException;

    void onStart(String message) throws RemoteException;

    void onSuccess(String result) throws RemoteException;

    void onError(String message) throws RemoteException;

    abstract class Stub extends Binder implements IIgniteServiceCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 4) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String text = data.readString();
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onScheduled(text); break;
                case 1: onProgress(text); break;
                case 2: onStart(text); break;
                case 3: onSuccess(text); break;
                default: onError(text); break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
