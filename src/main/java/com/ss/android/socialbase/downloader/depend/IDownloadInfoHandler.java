/*
 * Defines a Binder contract for three yes/no questions about a DownloadInfo: whether it is
 * completed, whether it needs a retry, and whether it can be paused. On the serving side, a
 * subclass of InfoHandlerStub implements the three methods, and onTransact unpacks each incoming
 * call by its code and writes the boolean back. On the calling side, asInterface wraps a remote
 * binder in InfoHandlerProxy, which writes the descriptor token, a presence flag and the parcelled
 * info, and then reads the reply. Both sides depend on the same codes, 1 to 3, and the same
 * flag-then-object layout.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Every method can throw RemoteException because a call may cross processes. A null info is
 * allowed and travels as a zero flag.
 */
public interface IDownloadInfoHandler extends IInterface {
    boolean canPause(DownloadInfo downloadInfo) throws RemoteException;

    boolean isCompleted(DownloadInfo downloadInfo) throws RemoteException;

    boolean needsRetry(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * The serving process subclasses this and implements only the three queries. The constructor
     * registers the object under its descriptor, so asInterface in the same process can hand it
     * back directly.
     */
    public static abstract class InfoHandlerStub extends Binder implements IDownloadInfoHandler {
        /**
         * Returns the proxy's static fallback. The proxy consults it only after transact returns
         * false, and it stays null until something assigns it.
         */
        public static IDownloadInfoHandler getDefaultImpl() {
            return InfoHandlerProxy.defaultImpl;
        }

        public InfoHandlerStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{51559, 4, 8, 10, 73, 20, 20, 73, 6, 9, 3, 21, 8, 14, 3, 73, 20, 8, 4, 14, 6, 11, 5, 6, 20, 2, 73, 3, 8, 16, 9, 11, 8, 6, 3, 2, 21, 73, 3, 2, 23, 2, 9, 3, 73, 46, 41, 8, 19, 14, 1, 14, 4, 6, 19, 14, 8, 9, 36, 11, 14, 4, 12, 38, 14, 3, 11, 36, 6, 11, 11, 5, 6, 4, 12}));
        }

        /**
         * A binder that lives in this process and was attached with a matching descriptor is
         * returned as is, so its calls skip marshalling. Any other binder gets a new proxy that
         * marshals every call. A null binder gives null.
         */
        public static IDownloadInfoHandler asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{25177, 58, 54, 52, 119, 42, 42, 119, 56, 55, 61, 43, 54, 48, 61, 119, 42, 54, 58, 48, 56, 53, 59, 56, 42, 60, 119, 61, 54, 46, 55, 53, 54, 56, 61, 60, 43, 119, 61, 60, 41, 60, 55, 61, 119, 16, 23, 54, 45, 48, 63, 48, 58, 56, 45, 48, 54, 55, 26, 53, 48, 58, 50, 24, 48, 61, 53, 26, 56, 53, 53, 59, 56, 58, 50}));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IDownloadInfoHandler)) {
                return (IDownloadInfoHandler) queryLocalInterface;
            }
            return new InfoHandlerProxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Stays null so that a request whose presence flag is 0 reaches the handler with a
            // null info.
            DownloadInfo downloadInfo = null;
            String decrypt = decrypt_string.decrypt(new int[]{24222, 253, 241, 243, 176, 237, 237, 176, 255, 240, 250, 236, 241, 247, 250, 176, 237, 241, 253, 247, 255, 242, 252, 255, 237, 251, 176, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 176, 250, 251, 238, 251, 240, 250, 176, 215, 208, 241, 234, 247, 248, 247, 253, 255, 234, 247, 241, 240, 221, 242, 247, 253, 245, 223, 247, 250, 242, 221, 255, 242, 242, 252, 255, 253, 245});
            // Code 1 dispatches to isCompleted, 2 to needsRetry and 3 to canPause. These match the
            // codes each proxy method sends.
            if (i == 1) {
                // Checks the caller's token against this descriptor before any argument is read. A
                // mismatch throws, and the handler is not called.
                parcel.enforceInterface(decrypt);
                // A nonzero int means a DownloadInfo follows. For example, a proxy call with a
                // non-null info writes 1 and then the object, so this branch rebuilds the object
                // through CREATOR.
                if (parcel.readInt() != 0) {
                    DownloadInfo downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                    boolean isCompleted = isCompleted(downloadInfo2);
                    // The reply is a no-exception marker followed by the result as 1 or 0. The
                    // proxy reads them in that order with readException and readInt.
                    parcel2.writeNoException();
                    parcel2.writeInt(isCompleted ? 1 : 0);
                    return true;
                }
                boolean isCompleted2 = isCompleted(downloadInfo);
                parcel2.writeNoException();
                parcel2.writeInt(isCompleted2 ? 1 : 0);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(decrypt);
                if (parcel.readInt() != 0) {
                    DownloadInfo downloadInfo3 = DownloadInfo.CREATOR.createFromParcel(parcel);
                    boolean needsRetry = needsRetry(downloadInfo3);
                    parcel2.writeNoException();
                    parcel2.writeInt(needsRetry ? 1 : 0);
                    return true;
                }
                boolean needsRetry2 = needsRetry(downloadInfo);
                parcel2.writeNoException();
                parcel2.writeInt(needsRetry2 ? 1 : 0);
                return true;
            } else if (i == 3) {
                parcel.enforceInterface(decrypt);
                if (parcel.readInt() != 0) {
                    DownloadInfo downloadInfo4 = DownloadInfo.CREATOR.createFromParcel(parcel);
                    boolean canPause = canPause(downloadInfo4);
                    parcel2.writeNoException();
                    parcel2.writeInt(canPause ? 1 : 0);
                    return true;
                }
                boolean canPause2 = canPause(downloadInfo);
                parcel2.writeNoException();
                parcel2.writeInt(canPause2 ? 1 : 0);
                return true;
            } else if (i == 1598968902) {
                parcel2.writeString(decrypt);
                return true;
            } else {
                // Any other code is handed to Binder's own onTransact.
                return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        /**
         * Client-side implementation that forwards each query to the remote binder it was built
         * with.
         */
        private static class InfoHandlerProxy implements IDownloadInfoHandler {
            /**
             * Static, so one fallback is shared by every proxy of this interface. It is used only
             * when transact returns false.
             */
            public static IDownloadInfoHandler defaultImpl;
            private IBinder remote;

            InfoHandlerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler
            public boolean isCompleted(DownloadInfo downloadInfo) throws RemoteException {
                // Both parcels come from the pool. The finally block recycles them on every path,
                // including the early fallback return and thrown exceptions.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                String decrypt = decrypt_string.decrypt(new int[]{34572, 111, 99, 97, 34, 127, 127, 34, 109, 98, 104, 126, 99, 101, 104, 34, 127, 99, 111, 101, 109, 96, 110, 109, 127, 105, 34, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126, 34, 104, 105, 124, 105, 98, 104, 34, 69, 66, 99, 120, 101, 106, 101, 111, 109, 120, 101, 99, 98, 79, 96, 101, 111, 103, 77, 101, 104, 96, 79, 109, 96, 96, 110, 109, 111, 103});
                try {
                    // The token must come first, because the stub's enforceInterface reads it
                    // before anything else.
                    obtain.writeInterfaceToken(decrypt);
                    // The presence flag goes before the object, so a null info can be sent as a
                    // bare 0 and come back as null on the serving side.
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // When transact returns false and a fallback is set, the query is answered by
                    // the fallback with the same info. When no fallback is set, the code goes on
                    // to read the reply.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && InfoHandlerStub.getDefaultImpl() != null) {
                        return InfoHandlerStub.getDefaultImpl().isCompleted(downloadInfo);
                    }
                    // Rethrows any exception the remote implementation wrote. After that, any
                    // nonzero int counts as true.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler
            public boolean needsRetry(DownloadInfo downloadInfo) throws RemoteException {
                // Uses the same marshalling as isCompleted, but sends code 2, so the stub
                // dispatches to needsRetry.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                String decrypt = decrypt_string.decrypt(new int[]{44239, 172, 160, 162, 225, 188, 188, 225, 174, 161, 171, 189, 160, 166, 171, 225, 188, 160, 172, 166, 174, 163, 173, 174, 188, 170, 225, 171, 160, 184, 161, 163, 160, 174, 171, 170, 189, 225, 171, 170, 191, 170, 161, 171, 225, 134, 129, 160, 187, 166, 169, 166, 172, 174, 187, 166, 160, 161, 140, 163, 166, 172, 164, 142, 166, 171, 163, 140, 174, 163, 163, 173, 174, 172, 164});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.remote.transact(2, obtain, obtain2, 0) && InfoHandlerStub.getDefaultImpl() != null) {
                        return InfoHandlerStub.getDefaultImpl().needsRetry(downloadInfo);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler
            public boolean canPause(DownloadInfo downloadInfo) throws RemoteException {
                // Uses the same layout again with code 3, which the stub dispatches to canPause.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                String decrypt = decrypt_string.decrypt(new int[]{24509, 222, 210, 208, 147, 206, 206, 147, 220, 211, 217, 207, 210, 212, 217, 147, 206, 210, 222, 212, 220, 209, 223, 220, 206, 216, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 217, 216, 205, 216, 211, 217, 147, 244, 243, 210, 201, 212, 219, 212, 222, 220, 201, 212, 210, 211, 254, 209, 212, 222, 214, 252, 212, 217, 209, 254, 220, 209, 209, 223, 220, 222, 214});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.remote.transact(3, obtain, obtain2, 0) && InfoHandlerStub.getDefaultImpl() != null) {
                        return InfoHandlerStub.getDefaultImpl().canPause(downloadInfo);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
