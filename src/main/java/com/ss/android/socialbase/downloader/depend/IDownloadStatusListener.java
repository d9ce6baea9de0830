/*
 * Lets one side report a download result (a DownloadInfo, a BaseException and an int status) to a
 * listener through a one-method Binder interface. DownloadStatusStub.asInterface returns the stub
 * itself for an in-process binder and a DownloadStatusProxy otherwise. The proxy flattens the
 * three arguments into a Parcel, marking each object argument with a presence flag so that null
 * can be passed. The stub's onTransact decodes them in exactly that order and calls the subclass's
 * notifyResult. The call blocks until the receiver returns, and an exception it records is
 * rethrown at the caller.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadStatusListener extends IInterface {

    void notifyResult(DownloadInfo info, BaseException exception, int status) throws RemoteException;

    abstract class DownloadStatusStub extends Binder implements IDownloadStatusListener {

        /**
         * Proxy and stub agree on this code to dispatch notifyResult.
         */
        static final int TRANSACTION_notifyResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public DownloadStatusStub() {
            // Registers under the descriptor so same-process callers skip parceling.
            attachInterface(this, decrypt_string.decrypt(new int[]{33340, 95, 83, 81, 18, 79, 79, 18, 93, 82, 88, 78, 83, 85, 88, 18, 79, 83, 95, 85, 93, 80, 94, 93, 79, 89, 18, 88, 83, 75, 82, 80, 83, 93, 88, 89, 78, 18, 88, 89, 76, 89, 82, 88, 18, 117, 120, 83, 75, 82, 80, 83, 93, 88, 125, 85, 88, 80, 120, 89, 76, 89, 82, 88}));
        }

        public static IDownloadStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is non-null only for a local binder attached under this descriptor. Anything
            // else is wrapped in the proxy.
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{26739, 16, 28, 30, 93, 0, 0, 93, 18, 29, 23, 1, 28, 26, 23, 93, 0, 28, 16, 26, 18, 31, 17, 18, 0, 22, 93, 23, 28, 4, 29, 31, 28, 18, 23, 22, 1, 93, 23, 22, 3, 22, 29, 23, 93, 58, 55, 28, 4, 29, 31, 28, 18, 23, 50, 26, 23, 31, 55, 22, 3, 22, 29, 23}));
            if (iin != null && iin instanceof IDownloadStatusListener) {
                return ((IDownloadStatusListener) iin);
            }
            return new DownloadStatusProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{50085, 198, 202, 200, 139, 214, 214, 139, 196, 203, 193, 215, 202, 204, 193, 139, 214, 202, 198, 204, 196, 201, 199, 196, 214, 192, 139, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 139, 193, 192, 213, 192, 203, 193, 139, 236, 225, 202, 210, 203, 201, 202, 196, 193, 228, 204, 193, 201, 225, 192, 213, 192, 203, 193});
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query with the token the proxy writes.
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_notifyResult:
                    // Throws SecurityException on a mismatched token before any argument is
                    // decoded.
                    data.enforceInterface(descriptor);
                    final DownloadInfo _arg0;
                    // A 0 flag means the proxy sent null and no DownloadInfo data follows. Any
                    // other value means DownloadInfo.CREATOR reads the object's fields next.
                    if ((0 != data.readInt())) {
                        _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    final BaseException _arg1;
                    // The same presence-flag rule applies to the exception. It is read only after
                    // the DownloadInfo data so that the positions line up.
                    if ((0 != data.readInt())) {
                        _arg1 = BaseException.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    final int _arg2;
                    // The status int is last, after both optional objects.
                    _arg2 = data.readInt();
                    notifyResult(_arg0, _arg1, _arg2);
                    // Reached only if notifyResult returned normally. Its no-exception marker lets
                    // the proxy's readException pass.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static IDownloadStatusListener getDefaultImpl() {
            return DownloadStatusProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class DownloadStatusProxy implements IDownloadStatusListener {

            private IBinder mRemote;

            /**
             * Fallback used only when transact returns false and this field is non-null.
             */
            public static IDownloadStatusListener sDefaultImpl;

            DownloadStatusProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyResult(DownloadInfo info, BaseException exception, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{65377, 2, 14, 12, 79, 18, 18, 79, 0, 15, 5, 19, 14, 8, 5, 79, 18, 14, 2, 8, 0, 13, 3, 0, 18, 4, 79, 5, 14, 22, 15, 13, 14, 0, 5, 4, 19, 79, 5, 4, 17, 4, 15, 5, 79, 40, 37, 14, 22, 15, 13, 14, 0, 5, 32, 8, 5, 13, 37, 4, 17, 4, 15, 5});
                try {
                    _data.writeInterfaceToken(descriptor);
                    // For example, with info null, a non-null exception and status 3, the Parcel
                    // holds the token, 0, 1, the exception's fields, and then 3.
                    if ((info != null)) {
                        _data.writeInt(1);
                        // writeToParcel must write exactly what CREATOR.createFromParcel reads on
                        // the stub side, or the status int that follows is misread.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((exception != null)) {
                        _data.writeInt(1);
                        exception.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(status);
                    // Flags 0 make the call blocking, so the caller waits for the listener's
                    // notifyResult to finish.
                    boolean _status = mRemote.transact(TRANSACTION_notifyResult, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the original objects, not the parceled copies.
                        getDefaultImpl().notifyResult(info, exception, status);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Recycling in finally covers the early return and any exception from transact
                    // or readException.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
