package com.welsavel.ignite.cl.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote service's API (binder interface); replies come through the callback.
 */
public interface IIgniteServiceAPI extends IInterface {
    String DESCRIPTOR = "com.welsavel.ignite.cl.aidl.IIgniteServiceAPI";

    void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback) throws RemoteException;

    abstract class Stub {
        private Stub() {
        }

        public static IIgniteServiceAPI asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIgniteServiceAPI) {
                return (IIgniteServiceAPI) local;
            }
            return new IIgniteServiceAPI() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }

                @Override
                public void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(name);
                        data.writeBundle(params);
                        data.writeBundle(extras);
                        data.writeStrongBinder(callback == null ? null : callback.asBinder());
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
