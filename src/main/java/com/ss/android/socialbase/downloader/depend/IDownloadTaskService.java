/*
 * Defines a two-call Binder interface, startTask and hasTask, for passing DownloadInfo records
 * between processes. On the serving side, a DownloadTaskStub subclass receives transactions in
 * onTransact, unpacks the argument and calls its own startTask or hasTask. On the calling side,
 * asInterface returns either the local object or a DownloadTaskProxy that writes the same parcel
 * layout and calls transact. Both sides must use the same descriptor string and the codes 1 and 2,
 * because the stub's enforceInterface rejects parcels whose token does not match.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadTaskService extends IInterface {
    void startTask(DownloadInfo info) throws RemoteException;

    boolean hasTask(DownloadInfo info) throws RemoteException;

    abstract class DownloadTaskStub extends Binder implements IDownloadTaskService {
        public DownloadTaskStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it and asInterface can skip the proxy.
            attachInterface(this, decrypt_string.decrypt(new int[]{57163, 40, 36, 38, 101, 56, 56, 101, 42, 37, 47, 57, 36, 34, 47, 101, 56, 36, 40, 34, 42, 39, 41, 42, 56, 46, 101, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 101, 47, 46, 59, 46, 37, 47, 101, 2, 15, 36, 60, 37, 39, 36, 42, 47, 8, 36, 38, 59, 39, 46, 63, 46, 10, 34, 47, 39, 3, 42, 37, 47, 39, 46, 57}));
        }

        public static IDownloadTaskService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{34187, 232, 228, 230, 165, 248, 248, 165, 234, 229, 239, 249, 228, 226, 239, 165, 248, 228, 232, 226, 234, 231, 233, 234, 248, 238, 165, 239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 165, 239, 238, 251, 238, 229, 239, 165, 194, 207, 228, 252, 229, 231, 228, 234, 239, 200, 228, 230, 251, 231, 238, 255, 238, 202, 226, 239, 231, 195, 234, 229, 239, 231, 238, 249}));
            // A local match is returned as it is, so same-process calls run directly with no
            // parceling. Any other binder is wrapped in a proxy that marshals each call.
            if (queryLocalInterface != null && (queryLocalInterface instanceof IDownloadTaskService)) {
                return (IDownloadTaskService) queryLocalInterface;
            }
            return new DownloadTaskProxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // The descriptor serves two purposes: checking incoming tokens and answering the
            // interface query.
            String decrypt = decrypt_string.decrypt(new int[]{47025, 210, 222, 220, 159, 194, 194, 159, 208, 223, 213, 195, 222, 216, 213, 159, 194, 222, 210, 216, 208, 221, 211, 208, 194, 212, 159, 213, 222, 198, 223, 221, 222, 208, 213, 212, 195, 159, 213, 212, 193, 212, 223, 213, 159, 248, 245, 222, 198, 223, 221, 222, 208, 213, 242, 222, 220, 193, 221, 212, 197, 212, 240, 216, 213, 221, 249, 208, 223, 213, 221, 212, 195});
            // Code 1 is startTask. The parcel holds the token, then an int flag, then the parceled
            // DownloadInfo only when the flag is nonzero, so a flag of 0 delivers null.
            if (i == 1) {
                parcel.enforceInterface(decrypt);
                startTask(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(decrypt);
                boolean hasTask = hasTask(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                // The hasTask answer follows the no-exception header as an int, 1 for true and 0
                // for false. The proxy reads these back in the same order.
                parcel2.writeInt(hasTask ? 1 : 0);
                return true;
            } else if (i != 1598968902) {
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // INTERFACE_TRANSACTION: reply with the interface descriptor
                parcel2.writeString(decrypt);
                return true;
            }
        }

        private static class DownloadTaskProxy implements IDownloadTaskService {
            /**
             * This fallback is consulted only when transact returns false, meaning the remote side
             * did not handle the code.
             */
            public static IDownloadTaskService sDefaultImpl;
            private IBinder mRemote;

            DownloadTaskProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void startTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{7803, 24, 20, 22, 85, 8, 8, 85, 26, 21, 31, 9, 20, 18, 31, 85, 8, 20, 24, 18, 26, 23, 25, 26, 8, 30, 85, 31, 20, 12, 21, 23, 20, 26, 31, 30, 9, 85, 31, 30, 11, 30, 21, 31, 85, 50, 63, 20, 12, 21, 23, 20, 26, 31, 56, 20, 22, 11, 23, 30, 15, 30, 58, 18, 31, 23, 51, 26, 21, 31, 23, 30, 9}));
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // When the remote side handled the call, readException rethrows any exception
                    // it reported. Only when transact returns false and a default implementation
                    // exists is the call repeated on that implementation. Flag 0 makes the call
                    // wait for the reply.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || DownloadTaskStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        DownloadTaskStub.getDefaultImpl().startTask(downloadInfo);
                    }
                } finally {
                    // Both parcels go back to the pool on every path, including when readException
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean hasTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{45304, 155, 151, 149, 214, 139, 139, 214, 153, 150, 156, 138, 151, 145, 156, 214, 139, 151, 155, 145, 153, 148, 154, 153, 139, 157, 214, 156, 151, 143, 150, 148, 151, 153, 156, 157, 138, 214, 156, 157, 136, 157, 150, 156, 214, 177, 188, 151, 143, 150, 148, 151, 153, 156, 187, 151, 149, 136, 148, 157, 140, 157, 185, 145, 156, 148, 176, 153, 150, 156, 148, 157, 138}));
                    boolean z = true;
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // This uses the same fallback rule as startTask, except that the fallback's
                    // result is returned directly without reading the reply parcel.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && DownloadTaskStub.getDefaultImpl() != null) {
                        return DownloadTaskStub.getDefaultImpl().hasTask(downloadInfo);
                    }
                    obtain2.readException();
                    // Any nonzero reply counts as true; z starts true and is cleared only when the
                    // reply is 0.
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Returns the proxy's static fallback, which is null until sDefaultImpl is set.
         */
        public static IDownloadTaskService getDefaultImpl() {
            return DownloadTaskProxy.sDefaultImpl;
        }
    }
}
