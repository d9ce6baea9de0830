package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A one-shot event listener that another process of the app registers with the SDK's remote service. */
public interface AdEventListener extends IInterface {
    void onEvent() throws RemoteException;

    void onAction(String action) throws RemoteException;

    abstract class Stub extends Binder implements AdEventListener {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.AdEventListener";
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAction = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AdEventListener ? (AdEventListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onEvent || code == TRANSACTION_onAction) {
                data.enforceInterface(DESCRIPTOR);
                if (code == TRANSACTION_onEvent) {
                    onEvent();
                } else {
                    onAction(data.readString());
                }
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements AdEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onEvent() throws RemoteException {
                call(TRANSACTION_onEvent, null, false);
            }

            @Override
            public void onAction(String action) throws RemoteException {
                call(TRANSACTION_onAction, action, true);
            }

            private void call(int code, String arg, boolean withArg) throws RemoteException {
                BinderCall.call(remote, DESCRIPTOR, code, withArg ? new Object[]{arg} : new Object[0]);
            }
        }
    }
}
