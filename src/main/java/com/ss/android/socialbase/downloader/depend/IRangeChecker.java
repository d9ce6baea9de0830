/*
 * Sends a blocking Binder request that asks whether a long range, given by start and end, passes a
 * check. The request also carries an IDownloadCallback2 that the checking side can call back
 * through. RangeCheckStub.asInterface returns the stub for an in-process binder and a
 * RangeCheckProxy otherwise. The proxy writes the two longs and the callback's binder. The stub
 * reads them in that order, turns the binder back into a callback, runs the subclass's checkRange,
 * and returns its boolean as an int. The callback crosses as a live binder, so notifyDone on it
 * runs in the caller's process.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRangeChecker extends IInterface {

    boolean checkRange(long start, long end, IDownloadCallback2 callback) throws RemoteException;

    abstract class RangeCheckStub extends Binder implements IRangeChecker {

        static final int TRANSACTION_checkRange = IBinder.FIRST_CALL_TRANSACTION + 0;

        public RangeCheckStub() {
            // Attaches the descriptor so that queryLocalInterface returns this object to
            // same-process callers.
            attachInterface(this, decrypt_string.decrypt(new int[]{47817, 170, 166, 164, 231, 186, 186, 231, 168, 167, 173, 187, 166, 160, 173, 231, 186, 166, 170, 160, 168, 165, 171, 168, 186, 172, 231, 173, 166, 190, 167, 165, 166, 168, 173, 172, 187, 231, 173, 172, 185, 172, 167, 173, 231, 128, 141, 166, 190, 167, 165, 166, 168, 173, 141, 160, 186, 162, 154, 185, 168, 170, 172, 136, 160, 173, 165, 129, 168, 167, 173, 165, 172, 187}));
        }

        public static IRangeChecker asInterface(IBinder obj) {
            if (obj == null) return null;
            // Only a local binder with a matching descriptor gives a non-null result. A remote one
            // is wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{49621, 182, 186, 184, 251, 166, 166, 251, 180, 187, 177, 167, 186, 188, 177, 251, 166, 186, 182, 188, 180, 185, 183, 180, 166, 176, 251, 177, 186, 162, 187, 185, 186, 180, 177, 176, 167, 251, 177, 176, 165, 176, 187, 177, 251, 156, 145, 186, 162, 187, 185, 186, 180, 177, 145, 188, 166, 190, 134, 165, 180, 182, 176, 148, 188, 177, 185, 157, 180, 187, 177, 185, 176, 167}));
            if (iin != null && iin instanceof IRangeChecker) {
                return (IRangeChecker) iin;
            }
            return new RangeCheckProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{54949, 198, 202, 200, 139, 214, 214, 139, 196, 203, 193, 215, 202, 204, 193, 139, 214, 202, 198, 204, 196, 201, 199, 196, 214, 192, 139, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 139, 193, 192, 213, 192, 203, 193, 139, 236, 225, 202, 210, 203, 201, 202, 196, 193, 225, 204, 214, 206, 246, 213, 196, 198, 192, 228, 204, 193, 201, 237, 196, 203, 193, 201, 192, 215});
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Replies with the same descriptor the proxy sends as its token.
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_checkRange: {
                    // Throws SecurityException before reading arguments if the token differs.
                    data.enforceInterface(descriptor);
                    // start is read before end, matching the proxy's write order. Swapping them
                    // would invert the range without any error.
                    long start = data.readLong();
                    long end = data.readLong();
                    // This is null when the proxy passed a null callback.
                    IBinder cbBinder = data.readStrongBinder();
                    // This yields null for a null binder and the stub itself if the callback lives
                    // in this process. Otherwise it yields a DownloadCallbackProxy whose
                    // notifyDone transacts back to the caller.
                    IDownloadCallback2 cb = IDownloadCallback2.DownloadCallbackStub.asInterface(cbBinder);
                    boolean result = checkRange(start, end, cb);
                    reply.writeNoException();
                    // The result travels as 1 for true or 0 for false, after the no-exception
                    // marker.
                    reply.writeInt(result ? 1 : 0);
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

        private static class RangeCheckProxy implements IRangeChecker {

            private IBinder mRemote;

            /**
             * Consulted only when transact returns false and this field is non-null.
             */
            public static IRangeChecker sDefaultImpl;

            RangeCheckProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean checkRange(long start, long end, IDownloadCallback2 callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{31680, 163, 175, 173, 238, 179, 179, 238, 161, 174, 164, 178, 175, 169, 164, 238, 179, 175, 163, 169, 161, 172, 162, 161, 179, 165, 238, 164, 175, 183, 174, 172, 175, 161, 164, 165, 178, 238, 164, 165, 176, 165, 174, 164, 238, 137, 132, 175, 183, 174, 172, 175, 161, 164, 132, 169, 179, 171, 147, 176, 161, 163, 165, 129, 169, 164, 172, 136, 161, 174, 164, 172, 165, 178});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeLong(start);
                    _data.writeLong(end);
                    // Only the callback's binder is written, not the object. A null callback is
                    // sent as a null binder, which the stub turns back into null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 block until the remote checkRange returns.
                    boolean _status = mRemote.transact(TRANSACTION_checkRange, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback gets the original callback object rather than a binder.
                        return getDefaultImpl().checkRange(start, end, callback);
                    }
                    _reply.readException();
                    // Any non-zero int is treated as true. The exception check above must come
                    // first so that the marker is not read as the result.
                    return _reply.readInt() != 0;
                } finally {
                    // Both Parcels are recycled on every exit path.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IRangeChecker getDefaultImpl() {
            return RangeCheckProxy.sDefaultImpl;
        }
    }
}
