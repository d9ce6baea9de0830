/*
 * Carries one blocking Binder call that sends two int keys and gets back a long, with the usual
 * local stub and remote proxy. QueryLongStub.asInterface returns the stub itself when the binder
 * is in this process, and a QueryLongProxy otherwise. The proxy writes the descriptor token and
 * then the keys. The stub's onTransact reads them back in the same order, calls the subclass's
 * queryValue, and writes the result after the no-exception marker. If the remote side does not
 * handle the code, the proxy takes the answer from sDefaultImpl when that field is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Single synchronous RPC: send two ints, get back one long.
 */
public interface IDownloadQuery extends IInterface {

    /**
     * The Binder layer passes both ints through unchanged, so what they mean depends only on the
     * subclass that implements this.
     */
    long queryValue(int key1, int key2) throws RemoteException;

    abstract class QueryLongStub extends Binder implements IDownloadQuery {

        static final int TRANSACTION_queryValue = IBinder.FIRST_CALL_TRANSACTION + 0;

        public QueryLongStub() {
            // Attaches the descriptor so that same-process lookups through asInterface get this
            // object back without parceling.
            attachInterface(this, decrypt_string.decrypt(new int[]{35898, 89, 85, 87, 20, 73, 73, 20, 91, 84, 94, 72, 85, 83, 94, 20, 73, 85, 89, 83, 91, 86, 88, 91, 73, 95, 20, 94, 85, 77, 84, 86, 85, 91, 94, 95, 72, 20, 94, 95, 74, 95, 84, 94, 20, 115, 104, 95, 78, 72, 67, 126, 95, 86, 91, 67, 110, 83, 87, 95, 123, 83, 94, 86, 121, 91, 86, 89, 79, 86, 91, 78, 85, 72}));
        }

        public static IDownloadQuery asInterface(IBinder obj) {
            if (obj == null) return null;
            // This matches only a local binder attached under the same descriptor. A remote binder
            // yields null, which leads to the proxy below.
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{1038, 109, 97, 99, 32, 125, 125, 32, 111, 96, 106, 124, 97, 103, 106, 32, 125, 97, 109, 103, 111, 98, 108, 111, 125, 107, 32, 106, 97, 121, 96, 98, 97, 111, 106, 107, 124, 32, 106, 107, 126, 107, 96, 106, 32, 71, 92, 107, 122, 124, 119, 74, 107, 98, 111, 119, 90, 103, 99, 107, 79, 103, 106, 98, 77, 111, 98, 109, 123, 98, 111, 122, 97, 124}));
            if (iin != null && iin instanceof IDownloadQuery) {
                return (IDownloadQuery) iin;
            }
            return new QueryLongProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{21672, 203, 199, 197, 134, 219, 219, 134, 201, 198, 204, 218, 199, 193, 204, 134, 219, 199, 203, 193, 201, 196, 202, 201, 219, 205, 134, 204, 199, 223, 198, 196, 199, 201, 204, 205, 218, 134, 204, 205, 216, 205, 198, 204, 134, 225, 250, 205, 220, 218, 209, 236, 205, 196, 201, 209, 252, 193, 197, 205, 233, 193, 204, 196, 235, 201, 196, 203, 221, 196, 201, 220, 199, 218});
            switch (code) {
                // Reports the descriptor, which is the same string the proxy sends as its
                // interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_queryValue: {
                    // Rejects a caller whose token differs, by throwing SecurityException.
                    data.enforceInterface(descriptor);
                    // Reads must follow the proxy's write order, key1 then key2. Swapping them
                    // would silently exchange the keys without raising any error.
                    int key1 = data.readInt();
                    int key2 = data.readInt();
                    long result = queryValue(key1, key2);
                    reply.writeNoException();
                    // The long comes after the no-exception marker, which is the order the proxy
                    // reads the reply in.
                    reply.writeLong(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class QueryLongProxy implements IDownloadQuery {

            private IBinder mRemote;

            /**
             * Fallback consulted only when transact returns false and this field is non-null.
             */
            public static IDownloadQuery sDefaultImpl;

            QueryLongProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public long queryValue(int key1, int key2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{47294, 221, 209, 211, 144, 205, 205, 144, 223, 208, 218, 204, 209, 215, 218, 144, 205, 209, 221, 215, 223, 210, 220, 223, 205, 219, 144, 218, 209, 201, 208, 210, 209, 223, 218, 219, 204, 144, 218, 219, 206, 219, 208, 218, 144, 247, 236, 219, 202, 204, 199, 250, 219, 210, 223, 199, 234, 215, 211, 219, 255, 215, 218, 210, 253, 223, 210, 221, 203, 210, 223, 202, 209, 204});
                try {
                    _data.writeInterfaceToken(descriptor);
                    // For example, queryValue(5, 7) sends the token, then 5, then 7. The reply
                    // holds the marker followed by the long result.
                    _data.writeInt(key1);
                    _data.writeInt(key2);
                    // Flags 0 mean the call blocks until the remote queryValue returns.
                    boolean _status = mRemote.transact(TRANSACTION_queryValue, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().queryValue(key1, key2);
                    }
                    _reply.readException();
                    // readException must run first. Reading the long before it would take the
                    // marker bytes as the value.
                    return _reply.readLong();
                } finally {
                    // The finally block recycles both Parcels, including when the method returns
                    // early through the fallback or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IDownloadQuery getDefaultImpl() {
            return QueryLongProxy.sDefaultImpl;
        }
    }
}
