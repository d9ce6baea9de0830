package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The outcome of a page the SDK launched for another process: shown, dismissed or failed. */
public interface LifecycleCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onDismiss() throws RemoteException;

    void onFailure() throws RemoteException;

    abstract class Stub extends Binder implements LifecycleCallback {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.LifecycleCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LifecycleCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof LifecycleCallback ? (LifecycleCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int which = code - IBinder.FIRST_CALL_TRANSACTION;
            if (which < 0 || which > 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (which == 0) {
                onSuccess();
            } else if (which == 1) {
                onDismiss();
            } else {
                onFailure();
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements LifecycleCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                call(0);
            }

            @Override
            public void onDismiss() throws RemoteException {
                call(1);
            }

            @Override
            public void onFailure() throws RemoteException {
                call(2);
            }

            private void call(int which) throws RemoteException {
                BinderCall.call(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION + which);
            }
        }
    }
}
