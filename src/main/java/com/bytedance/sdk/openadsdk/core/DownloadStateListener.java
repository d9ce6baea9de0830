package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An app download's listener that another process registers with the SDK's remote service under the
 * ad's creative id: the download's states with its sizes, file name and extra data
 * (multipro.aidl.u.DownloadListenerRegistry names them by method name), and z(), the last notice
 * before the listener is dropped.
 */
public interface DownloadStateListener extends IInterface {
    void u() throws RemoteException;

    void z() throws RemoteException;

    void u(long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException;

    void f(long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException;

    void z(long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException;

    void u(long totalBytes, String fileName, String extra) throws RemoteException;

    void u(String fileName, String extra) throws RemoteException;

    abstract class Stub extends Binder implements DownloadStateListener {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.oz_2";
        static final int FIRST = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DownloadStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DownloadStateListener ? (DownloadStateListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST || code > FIRST + 6) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST) {
                case 0: u(); break;
                case 1: z(); break;
                case 2: u(data.readLong(), data.readLong(), data.readString(), data.readString()); break;
                case 3: f(data.readLong(), data.readLong(), data.readString(), data.readString()); break;
                case 4: z(data.readLong(), data.readLong(), data.readString(), data.readString()); break;
                case 5: u(data.readLong(), data.readString(), data.readString()); break;
                default: u(data.readString(), data.readString()); break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements DownloadStateListener {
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
            public void z() throws RemoteException {
                call(1);
            }

            @Override
            public void u(long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException {
                call(2, totalBytes, currentBytes, fileName, extra);
            }

            @Override
            public void f(long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException {
                call(3, totalBytes, currentBytes, fileName, extra);
            }

            @Override
            public void z(long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException {
                call(4, totalBytes, currentBytes, fileName, extra);
            }

            @Override
            public void u(long totalBytes, String fileName, String extra) throws RemoteException {
                call(5, totalBytes, fileName, extra);
            }

            @Override
            public void u(String fileName, String extra) throws RemoteException {
                call(6, fileName, extra);
            }

            /** Writes the arguments in order (numbers as longs) and makes the call. */
            private void call(int index, Object... args) throws RemoteException {
                BinderCall.call(remote, DESCRIPTOR, FIRST + index, args);
            }
        }
    }
}
