package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An ad's listener that another process registers with the SDK's remote service under the ad's
 * creative id: six events without data (multipro.aidl.u.CreativeEventRegistry names them by method
 * name).
 */
public interface CreativeEventListener extends IInterface {
    void u() throws RemoteException;

    void f() throws RemoteException;

    void z() throws RemoteException;

    void it() throws RemoteException;

    void ci() throws RemoteException;

    void ln() throws RemoteException;

    abstract class Stub extends Binder implements CreativeEventListener {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.m_2";
        static final int FIRST = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CreativeEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof CreativeEventListener ? (CreativeEventListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST || code > FIRST + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST) {
                case 0: u(); break;
                case 1: f(); break;
                case 2: z(); break;
                case 3: it(); break;
                case 4: ci(); break;
                default: ln(); break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements CreativeEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void u() throws RemoteException {
                call(0);
            }

            @Override
            public void f() throws RemoteException {
                call(1);
            }

            @Override
            public void z() throws RemoteException {
                call(2);
            }

            @Override
            public void it() throws RemoteException {
                call(3);
            }

            @Override
            public void ci() throws RemoteException {
                call(4);
            }

            @Override
            public void ln() throws RemoteException {
                call(5);
            }

            private void call(int index) throws RemoteException {
                BinderCall.call(remote, DESCRIPTOR, FIRST + index);
            }
        }
    }
}
