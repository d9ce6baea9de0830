/*
 * Carries download lifecycle callbacks across processes over Android Binder IPC. The interface has
 * one status query and twelve event methods, each taking a DownloadInfo and, for the three
 * error-style events, a BaseException. Proxy2 is the calling side: it writes an interface token, a
 * presence flag for each nullable argument and then the argument's parcel body, and sends it under
 * a fixed transaction code. Stub.onTransact is the receiving side: it checks the token, reads the
 * arguments back in the same order and calls the matching abstract method. Codes 1 to 13 and the
 * argument order must stay aligned between Proxy2 and onTransact.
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

/**
 * 下载的一些回调
 */
public interface IDownloadCallback extends IInterface {
    /**
     * Sent as transaction code 1 with no arguments; the reply holds an exception header followed
     * by this int.
     */
    int getStatus() throws RemoteException;

    /**
     * Sent as code 2; this and the other single-argument events carry one nullable DownloadInfo
     * behind a presence flag.
     */
    void onPrepare(DownloadInfo downloadInfo) throws RemoteException;

    void onStart(DownloadInfo downloadInfo) throws RemoteException;

    void onWait(DownloadInfo downloadInfo) throws RemoteException;

    void onPause(DownloadInfo downloadInfo) throws RemoteException;

    void onRetry(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Sent as code 7 with two nullable arguments, DownloadInfo first and BaseException second;
     * both sides depend on that order.
     */
    void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onRemoved(DownloadInfo downloadInfo) throws RemoteException;

    void onProgress(DownloadInfo downloadInfo) throws RemoteException;

    void onCancel(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Code 11, with the same two-argument layout as onError.
     */
    void onFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    /**
     * Code 12, with the same two-argument layout as onError.
     */
    void onRetryError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    /**
     * Code 13, the last code the Stub dispatches.
     */
    void onCompleted(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Base for the in-process implementation: extends Binder so it can be handed to another
     * process, and turns incoming transactions back into calls on the abstract callback methods.
     */
    public static abstract class Stub extends Binder implements IDownloadCallback {
        public Stub() {
            // Registers this object as the local interface under the descriptor, so
            // queryLocalInterface in asInterface can find it and a same-process caller gets this
            // object directly instead of a marshalling proxy.
            attachInterface(this, decrypt_string.decrypt(new int[]{43159, 244, 248, 250, 185, 228, 228, 185, 246, 249, 243, 229, 248, 254, 243, 185, 228, 248, 244, 254, 246, 251, 245, 246, 228, 242, 185, 243, 248, 224, 249, 251, 248, 246, 243, 242, 229, 185, 243, 242, 231, 242, 249, 243, 185, 222, 211, 248, 224, 249, 251, 248, 246, 243, 214, 254, 243, 251, 219, 254, 228, 227, 242, 249, 242, 229}));
        }

        /**
         * Turns a raw IBinder into a callback: a null binder gives null, a binder whose local
         * interface is an IDownloadCallback is returned as is, and anything else is wrapped in a
         * Proxy2 so calls go through transact.
         */
        public static IDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{60997, 38, 42, 40, 107, 54, 54, 107, 36, 43, 33, 55, 42, 44, 33, 107, 54, 42, 38, 44, 36, 41, 39, 36, 54, 32, 107, 33, 42, 50, 43, 41, 42, 36, 33, 32, 55, 107, 33, 32, 53, 32, 43, 33, 107, 12, 1, 42, 50, 43, 41, 42, 36, 33, 4, 44, 33, 41, 9, 44, 54, 49, 32, 43, 32, 55}));
            // The instanceof test covers a local interface registered under the descriptor that is
            // of some other type; such a binder is wrapped in a proxy rather than cast, so no
            // ClassCastException occurs.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadCallback)) {
                return new Proxy2(obj);
            }
            return (IDownloadCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so it returns itself; Proxy2 returns its remote binder
            // instead.
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // The descriptor is rebuilt on each transaction and used both to check incoming tokens
            // and to answer the descriptor query.
            String decrypt = decrypt_string.decrypt(new int[]{17960, 75, 71, 69, 6, 91, 91, 6, 73, 70, 76, 90, 71, 65, 76, 6, 91, 71, 75, 65, 73, 68, 74, 73, 91, 77, 6, 76, 71, 95, 70, 68, 71, 73, 76, 77, 90, 6, 76, 77, 88, 77, 70, 76, 6, 97, 108, 71, 95, 70, 68, 71, 73, 76, 105, 65, 76, 68, 100, 65, 91, 92, 77, 70, 77, 90});
            // 1598968902 is the interface descriptor query transaction
            if (i != 1598968902) {
                // Both locals start as null, so an argument whose presence flag reads zero reaches
                // the callback as null.
                BaseException baseException = null;
                DownloadInfo downloadInfo2 = null;
                switch (i) {
                    case 1:
                        // enforceInterface throws SecurityException when the token at the head of
                        // the request differs from the descriptor, so a parcel built for another
                        // interface never reaches the callback.
                        parcel.enforceInterface(decrypt);
                        int status = getStatus();
                        // The reply must open with the no-exception header before the int, because
                        // Proxy2.getStatus calls readException before readInt.
                        parcel2.writeNoException();
                        parcel2.writeInt(status);
                        return true;
                    case 2:
                        parcel.enforceInterface(decrypt);
                        // A nonzero flag means Proxy2 wrote a DownloadInfo body right after it;
                        // zero means the caller passed null and nothing follows.
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        // Dispatches to the subclass; this happens before the reply header is
                        // written, so if the handler throws, the no-exception header is not
                        // written.
                        onPrepare(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 3:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onStart(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 4:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onWait(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 5:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onPause(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 6:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onRetry(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 7:
                        parcel.enforceInterface(decrypt);
                        // Java evaluates arguments left to right, so the DownloadInfo flag and
                        // body are read before the BaseException flag, matching the order
                        // Proxy2.onError writes them. Example: a request holding token, 1, info
                        // body, 0 calls onError(info, null).
                        onError(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? BaseException.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    case 8:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onRemoved(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 9:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onProgress(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 10:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onCancel(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    case 11:
                        parcel.enforceInterface(decrypt);
                        // The DownloadInfo is read into a local first so its flag and body are
                        // consumed before the BaseException flag is read on the next line.
                        DownloadInfo createFromParcel = parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null;
                        if (parcel.readInt() != 0) {
                            baseException = BaseException.CREATOR.createFromParcel(parcel);
                        }
                        onFailed(createFromParcel, baseException);
                        parcel2.writeNoException();
                        return true;
                    case 12:
                        parcel.enforceInterface(decrypt);
                        // Same read order as onFailed: DownloadInfo flag and body first, then the
                        // exception flag.
                        DownloadInfo createFromParcel2 = parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null;
                        if (parcel.readInt() != 0) {
                            baseException = BaseException.CREATOR.createFromParcel(parcel);
                        }
                        onRetryError(createFromParcel2, baseException);
                        parcel2.writeNoException();
                        return true;
                    case 13:
                        parcel.enforceInterface(decrypt);
                        if (parcel.readInt() != 0) {
                            downloadInfo2 = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        onCompleted(downloadInfo2);
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 13 go to Binder's own handling, which processes the
                        // framework's built-in codes and otherwise returns false to the sender.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                // The descriptor query reply carries only the descriptor string, with no exception
                // header and no token check.
                parcel2.writeString(decrypt);
                return true;
            }
        }

        /**
         * Exposes the proxy-wide fallback used when a remote transact reports the code as
         * unhandled; it returns null while no fallback has been assigned.
         */
        public static IDownloadCallback getDefaultImpl() {
            // Reads the static field directly, so whatever was last assigned to Proxy2.defaultImpl
            // is what every proxy falls back to.
            return Proxy2.defaultImpl;
        }

        /**
         * Client-side marshaller: each call packs its arguments into a parcel, sends them over the
         * remote binder and unpacks the reply.
         */
        private static class Proxy2 implements IDownloadCallback {
            /**
             * Static, so one fallback is shared by every Proxy2 instance; it is only consulted
             * when transact returns false.
             */
            public static IDownloadCallback defaultImpl;
            /**
             * The binder of the other process; every call is forwarded through it, and asBinder
             * returns it.
             */
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                // The first parcel is the request and the second is the reply; both come from the
                // pool and are recycled in the finally block, even when readException or the
                // fallback throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{60541, 30, 18, 16, 83, 14, 14, 83, 28, 19, 25, 15, 18, 20, 25, 83, 14, 18, 30, 20, 28, 17, 31, 28, 14, 24, 83, 25, 18, 10, 19, 17, 18, 28, 25, 24, 15, 83, 25, 24, 13, 24, 19, 25, 83, 52, 57, 18, 10, 19, 17, 18, 28, 25, 60, 20, 25, 17, 49, 20, 14, 9, 24, 19, 24, 15});
                try {
                    // The token must come first in the request because Stub.onTransact calls
                    // enforceInterface before reading anything else.
                    obtain.writeInterfaceToken(decrypt);
                    // Flag 0 makes this a blocking call that waits for the reply. If transact
                    // returns false and a fallback is set, the fallback answers instead; if no
                    // fallback is set, execution falls through and the reply is read.
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            int status = Stub.getDefaultImpl().getStatus();
                            return status;
                        }
                    }
                    // Rethrows any exception the remote side recorded in the reply header; only
                    // then is the status int read from behind it.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onPrepare(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{17953, 66, 78, 76, 15, 82, 82, 15, 64, 79, 69, 83, 78, 72, 69, 15, 82, 78, 66, 72, 64, 77, 67, 64, 82, 68, 15, 69, 78, 86, 79, 77, 78, 64, 69, 68, 83, 15, 69, 68, 81, 68, 79, 69, 15, 104, 101, 78, 86, 79, 77, 78, 64, 69, 96, 72, 69, 77, 109, 72, 82, 85, 68, 79, 68, 83});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Presence flag: 1 followed by the parcel body for a real DownloadInfo, 0
                    // alone for null. This is the pattern Stub.onTransact expects to read.
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        // Flag 0 passed to writeToParcel means a plain write, with no return-value
                        // write flags.
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 2 must match case 2 in Stub.onTransact; if the numbers drift apart, the
                    // event is delivered to the wrong callback method.
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            // The fallback receives the original argument object and not a
                            // parcelled copy; the method returns early so the empty reply is not
                            // read.
                            Stub.getDefaultImpl().onPrepare(downloadInfo);
                            return;
                        }
                    }
                    // A void call still reads the reply header so that an exception thrown by the
                    // remote handler surfaces here as the matching exception.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{18365, 222, 210, 208, 147, 206, 206, 147, 220, 211, 217, 207, 210, 212, 217, 147, 206, 210, 222, 212, 220, 209, 223, 220, 206, 216, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 217, 216, 205, 216, 211, 217, 147, 244, 249, 210, 202, 211, 209, 210, 220, 217, 252, 212, 217, 209, 241, 212, 206, 201, 216, 211, 216, 207});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 3, matched by case 3, which calls onStart on the receiving side.
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onStart(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onWait(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // Each method builds its own descriptor for the token; the receiving Stub compares
                // it with its own descriptor.
                String decrypt = decrypt_string.decrypt(new int[]{55713, 194, 206, 204, 143, 210, 210, 143, 192, 207, 197, 211, 206, 200, 197, 143, 210, 206, 194, 200, 192, 205, 195, 192, 210, 196, 143, 197, 206, 214, 207, 205, 206, 192, 197, 196, 211, 143, 197, 196, 209, 196, 207, 197, 143, 232, 229, 206, 214, 207, 205, 206, 192, 197, 224, 200, 197, 205, 237, 200, 210, 213, 196, 207, 196, 211});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 4, matched by case 4 for onWait.
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onWait(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{29666, 129, 141, 143, 204, 145, 145, 204, 131, 140, 134, 144, 141, 139, 134, 204, 145, 141, 129, 139, 131, 142, 128, 131, 145, 135, 204, 134, 141, 149, 140, 142, 141, 131, 134, 135, 144, 204, 134, 135, 146, 135, 140, 134, 204, 171, 166, 141, 149, 140, 142, 141, 131, 134, 163, 139, 134, 142, 174, 139, 145, 150, 135, 140, 135, 144});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 5, matched by case 5 for onPause.
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onPause(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onRetry(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{28787, 16, 28, 30, 93, 0, 0, 93, 18, 29, 23, 1, 28, 26, 23, 93, 0, 28, 16, 26, 18, 31, 17, 18, 0, 22, 93, 23, 28, 4, 29, 31, 28, 18, 23, 22, 1, 93, 23, 22, 3, 22, 29, 23, 93, 58, 55, 28, 4, 29, 31, 28, 18, 23, 50, 26, 23, 31, 63, 26, 0, 7, 22, 29, 22, 1});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 6, matched by case 6 for onRetry.
                    if (!this.remote.transact(6, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onRetry(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{43079, 36, 40, 42, 105, 52, 52, 105, 38, 41, 35, 53, 40, 46, 35, 105, 52, 40, 36, 46, 38, 43, 37, 38, 52, 34, 105, 35, 40, 48, 41, 43, 40, 38, 35, 34, 53, 105, 35, 34, 55, 34, 41, 35, 105, 14, 3, 40, 48, 41, 43, 40, 38, 35, 6, 46, 35, 43, 11, 46, 52, 51, 34, 41, 34, 53});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The second presence flag is written after the whole DownloadInfo body; the
                    // Stub reads it only after consuming that body, so the order of these two
                    // blocks must not change.
                    if (baseException != null) {
                        obtain.writeInt(1);
                        // The BaseException body is written with the same plain-write flag as the
                        // DownloadInfo.
                        baseException.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 7, matched by case 7, which reads both flagged arguments in this same
                    // order.
                    if (!this.remote.transact(7, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            // Both arguments go to the fallback unchanged, including nulls.
                            Stub.getDefaultImpl().onError(downloadInfo, baseException);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onRemoved(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{49944, 123, 119, 117, 54, 107, 107, 54, 121, 118, 124, 106, 119, 113, 124, 54, 107, 119, 123, 113, 121, 116, 122, 121, 107, 125, 54, 124, 119, 111, 118, 116, 119, 121, 124, 125, 106, 54, 124, 125, 104, 125, 118, 124, 54, 81, 92, 119, 111, 118, 116, 119, 121, 124, 89, 113, 124, 116, 84, 113, 107, 108, 125, 118, 125, 106});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 8, matched by case 8 for onRemoved.
                    if (!this.remote.transact(8, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onRemoved(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{12820, 119, 123, 121, 58, 103, 103, 58, 117, 122, 112, 102, 123, 125, 112, 58, 103, 123, 119, 125, 117, 120, 118, 117, 103, 113, 58, 112, 123, 99, 122, 120, 123, 117, 112, 113, 102, 58, 112, 113, 100, 113, 122, 112, 58, 93, 80, 123, 99, 122, 120, 123, 117, 112, 85, 125, 112, 120, 88, 125, 103, 96, 113, 122, 113, 102});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 9, matched by case 9 for onProgress; every progress update makes a full
                    // blocking round trip.
                    if (!this.remote.transact(9, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onProgress(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onCancel(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{31302, 37, 41, 43, 104, 53, 53, 104, 39, 40, 34, 52, 41, 47, 34, 104, 53, 41, 37, 47, 39, 42, 36, 39, 53, 35, 104, 34, 41, 49, 40, 42, 41, 39, 34, 35, 52, 104, 34, 35, 54, 35, 40, 34, 104, 15, 2, 41, 49, 40, 42, 41, 39, 34, 7, 47, 34, 42, 10, 47, 53, 50, 35, 40, 35, 52});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 10, matched by case 10 for onCancel.
                    if (!this.remote.transact(10, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onCancel(downloadInfo);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{24101, 70, 74, 72, 11, 86, 86, 11, 68, 75, 65, 87, 74, 76, 65, 11, 86, 74, 70, 76, 68, 73, 71, 68, 86, 64, 11, 65, 74, 82, 75, 73, 74, 68, 65, 64, 87, 11, 65, 64, 85, 64, 75, 65, 11, 108, 97, 74, 82, 75, 73, 74, 68, 65, 100, 76, 65, 73, 105, 76, 86, 81, 64, 75, 64, 87});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Same two-flag layout as onError: DownloadInfo flag and body, then the
                    // exception flag and body.
                    if (baseException != null) {
                        obtain.writeInt(1);
                        baseException.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 11, matched by case 11, which reads the DownloadInfo into a local
                    // before reading the exception flag.
                    if (!this.remote.transact(11, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onFailed(downloadInfo, baseException);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onRetryError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{46417, 50, 62, 60, 127, 34, 34, 127, 48, 63, 53, 35, 62, 56, 53, 127, 34, 62, 50, 56, 48, 61, 51, 48, 34, 52, 127, 53, 62, 38, 63, 61, 62, 48, 53, 52, 35, 127, 53, 52, 33, 52, 63, 53, 127, 24, 21, 62, 38, 63, 61, 62, 48, 53, 16, 56, 53, 61, 29, 56, 34, 37, 52, 63, 52, 35});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The exception flag again follows the full DownloadInfo body, matching the
                    // order in case 12.
                    if (baseException != null) {
                        obtain.writeInt(1);
                        baseException.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 12, matched by case 12 for onRetryError.
                    if (!this.remote.transact(12, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onRetryError(downloadInfo, baseException);
                            return;
                        }
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onCompleted(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{17685, 118, 122, 120, 59, 102, 102, 59, 116, 123, 113, 103, 122, 124, 113, 59, 102, 122, 118, 124, 116, 121, 119, 116, 102, 112, 59, 113, 122, 98, 123, 121, 122, 116, 113, 112, 103, 59, 113, 112, 101, 112, 123, 113, 59, 92, 81, 122, 98, 123, 121, 122, 116, 113, 84, 124, 113, 121, 89, 124, 102, 97, 112, 123, 112, 103});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 13, the highest code the Stub dispatches; adding a method needs a new
                    // code here and a new case in onTransact.
                    if (!this.remote.transact(13, obtain, obtain2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onCompleted(downloadInfo);
                            return;
                        }
                    }
                    // Reads the reply header after the blocking call so a remote failure in
                    // onCompleted is rethrown to the caller.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
