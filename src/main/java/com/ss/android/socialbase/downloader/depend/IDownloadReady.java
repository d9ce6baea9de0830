/*
 * Exposes a single blocking Binder query that returns a boolean with no arguments, and splits it
 * into a receiving ReadyStub and a sending ReadyProxy. ReadyStub.asInterface returns the stub
 * directly for an in-process binder and wraps any other binder in ReadyProxy. The proxy sends only
 * the descriptor token. The stub verifies that token, calls the subclass's isReady, and sends the
 * answer back as an int after the no-exception marker, which the proxy turns back into a boolean.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadReady extends IInterface {

    boolean isReady() throws RemoteException;

    abstract class ReadyStub extends Binder implements IDownloadReady {

        /**
         * Shared code that routes the proxy's call to isReady in onTransact.
         */
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 0;

        public ReadyStub() {
            // The attached descriptor is what lets queryLocalInterface find this object in the
            // same process.
            attachInterface(this, decrypt_string.decrypt(new int[]{52235, 104, 100, 102, 37, 120, 120, 37, 106, 101, 111, 121, 100, 98, 111, 37, 120, 100, 104, 98, 106, 103, 105, 106, 120, 110, 37, 111, 100, 124, 101, 103, 100, 106, 111, 110, 121, 37, 111, 110, 123, 110, 101, 111, 37, 66, 79, 100, 124, 101, 103, 100, 106, 111, 74, 98, 111, 103, 66, 101, 127, 110, 121, 104, 110, 123, 127, 100, 121}));
        }

        public static IDownloadReady asInterface(IBinder obj) {
            if (obj == null) return null;
            // A remote binder returns null here, so the caller falls through to a ReadyProxy.
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{22754, 129, 141, 143, 204, 145, 145, 204, 131, 140, 134, 144, 141, 139, 134, 204, 145, 141, 129, 139, 131, 142, 128, 131, 145, 135, 204, 134, 141, 149, 140, 142, 141, 131, 134, 135, 144, 204, 134, 135, 146, 135, 140, 134, 204, 171, 166, 141, 149, 140, 142, 141, 131, 134, 163, 139, 134, 142, 171, 140, 150, 135, 144, 129, 135, 146, 150, 141, 144}));
            if (iin != null && iin instanceof IDownloadReady) {
                return (IDownloadReady) iin;
            }
            return new ReadyProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{47513, 250, 246, 244, 183, 234, 234, 183, 248, 247, 253, 235, 246, 240, 253, 183, 234, 246, 250, 240, 248, 245, 251, 248, 234, 252, 183, 253, 246, 238, 247, 245, 246, 248, 253, 252, 235, 183, 253, 252, 233, 252, 247, 253, 183, 208, 221, 246, 238, 247, 245, 246, 248, 253, 216, 240, 253, 245, 208, 247, 237, 252, 235, 250, 252, 233, 237, 246, 235});
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Replies with the descriptor string that the proxy sends as its token.
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_isReady: {
                    // Throws SecurityException before isReady runs if the token does not match.
                    data.enforceInterface(descriptor);
                    boolean _result = isReady();
                    reply.writeNoException();
                    // The boolean travels as 1 for true or 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's own handling. A false result from that
                    // triggers the proxy's fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ReadyProxy implements IDownloadReady {

            private IBinder mRemote;

            /**
             * Used only when transact returns false and this field is non-null.
             */
            public static IDownloadReady sDefaultImpl;

            ReadyProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{4371, 112, 124, 126, 61, 96, 96, 61, 114, 125, 119, 97, 124, 122, 119, 61, 96, 124, 112, 122, 114, 127, 113, 114, 96, 118, 61, 119, 124, 100, 125, 127, 124, 114, 119, 118, 97, 61, 119, 118, 99, 118, 125, 119, 61, 90, 87, 124, 100, 125, 127, 124, 114, 119, 82, 122, 119, 127, 90, 125, 103, 118, 97, 112, 118, 99, 103, 124, 97});
                try {
                    _data.writeInterfaceToken(descriptor);
                    // Flags 0 mean the caller waits for the remote isReady to finish.
                    boolean _status = mRemote.transact(TRANSACTION_isReady, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isReady();
                    }
                    // Rethrows any exception the stub recorded. This must come before the result
                    // is read.
                    _reply.readException();
                    // Any non-zero int counts as true, so the stub's 1 gives true and 0 gives
                    // false.
                    return _reply.readInt() != 0;
                } finally {
                    // Both Parcels are recycled on every exit, including the fallback return and
                    // thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IDownloadReady getDefaultImpl() {
            return ReadyProxy.sDefaultImpl;
        }
    }
}
