/*
 * Defines a one-method Binder interface for a "done" signal that carries no arguments and returns
 * nothing, together with its receiving stub and sending proxy. A caller gets an IDownloadCallback2
 * from DownloadCallbackStub.asInterface. In the same process this is the stub object itself;
 * otherwise it is a DownloadCallbackProxy that packs the call into a Parcel and sends it through
 * the IBinder. On the receiving side, onTransact checks the interface descriptor and runs the
 * notifyDone that a concrete subclass of the stub supplies.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadCallback2 extends IInterface {

    void notifyDone() throws RemoteException;

    abstract class DownloadCallbackStub extends Binder implements IDownloadCallback2 {

        /**
         * Proxy and stub must both use this code for notifyDone to be dispatched.
         */
        static final int TRANSACTION_notifyDone = IBinder.FIRST_CALL_TRANSACTION + 0;

        public DownloadCallbackStub() {
            // Registers this object under the descriptor so that queryLocalInterface on the same
            // binder returns it directly and no parceling happens.
            attachInterface(this, decrypt_string.decrypt(new int[]{2644, 55, 59, 57, 122, 39, 39, 122, 53, 58, 48, 38, 59, 61, 48, 122, 39, 59, 55, 61, 53, 56, 54, 53, 39, 49, 122, 48, 59, 35, 58, 56, 59, 53, 48, 49, 38, 122, 48, 49, 36, 49, 58, 48, 122, 29, 16, 59, 35, 58, 56, 59, 53, 48, 16, 61, 39, 63, 7, 36, 53, 55, 49, 21, 61, 48, 56, 23, 53, 56, 56, 54, 53, 55, 63}));
        }

        public static IDownloadCallback2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is non-null only when obj is a local binder whose attached descriptor matches.
            // The instanceof test guards against a different interface registered under that name.
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{51753, 74, 70, 68, 7, 90, 90, 7, 72, 71, 77, 91, 70, 64, 77, 7, 90, 70, 74, 64, 72, 69, 75, 72, 90, 76, 7, 77, 70, 94, 71, 69, 70, 72, 77, 76, 91, 7, 77, 76, 89, 76, 71, 77, 7, 96, 109, 70, 94, 71, 69, 70, 72, 77, 109, 64, 90, 66, 122, 89, 72, 74, 76, 104, 64, 77, 69, 106, 72, 69, 69, 75, 72, 74, 66}));
            if (iin != null && iin instanceof IDownloadCallback2) {
                return ((IDownloadCallback2) iin);
            }
            // Any other binder, such as one from another process, is wrapped so that calls go
            // through transact.
            return new DownloadCallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{2623, 92, 80, 82, 17, 76, 76, 17, 94, 81, 91, 77, 80, 86, 91, 17, 76, 80, 92, 86, 94, 83, 93, 94, 76, 90, 17, 91, 80, 72, 81, 83, 80, 94, 91, 90, 77, 17, 91, 90, 79, 90, 81, 91, 17, 118, 123, 80, 72, 81, 83, 80, 94, 91, 123, 86, 76, 84, 108, 79, 94, 92, 90, 126, 86, 91, 83, 124, 94, 83, 83, 93, 94, 92, 84});
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query with the same string the proxy writes as its
                    // token.
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_notifyDone:
                    // Throws SecurityException if the caller's token does not match, before any
                    // subclass code runs.
                    data.enforceInterface(descriptor);
                    notifyDone();
                    // Writes the no-exception marker that the proxy's readException consumes. An
                    // exception thrown by notifyDone leaves before this line is reached.
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder's own handling. If that returns false,
                    // the proxy falls back to sDefaultImpl.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static IDownloadCallback2 getDefaultImpl() {
            return DownloadCallbackProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class DownloadCallbackProxy implements IDownloadCallback2 {

            private IBinder mRemote;

            /**
             * Used only when transact returns false and this field is non-null.
             */
            public static IDownloadCallback2 sDefaultImpl;

            DownloadCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{27884, 143, 131, 129, 194, 159, 159, 194, 141, 130, 136, 158, 131, 133, 136, 194, 159, 131, 143, 133, 141, 128, 142, 141, 159, 137, 194, 136, 131, 155, 130, 128, 131, 141, 136, 137, 158, 194, 136, 137, 156, 137, 130, 136, 194, 165, 168, 131, 155, 130, 128, 131, 141, 136, 168, 133, 159, 135, 191, 156, 141, 143, 137, 173, 133, 136, 128, 175, 141, 128, 128, 142, 141, 143, 135});
                try {
                    _data.writeInterfaceToken(descriptor);
                    // Flags 0 make this a blocking call that waits for the reply Parcel to be
                    // filled.
                    boolean _status = mRemote.transact(TRANSACTION_notifyDone, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().notifyDone();
                        return;
                    }
                    // Rethrows here any exception the remote stub recorded in the reply.
                    _reply.readException();
                } finally {
                    // Runs on every path, including the early return and thrown exceptions, so
                    // both obtained Parcels are recycled.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
