/*
 * Defines a one-method Binder contract, addListener, which hands an IDownloadPermissionHolder to
 * another process and returns a boolean. The stub side reads the holder as a binder and turns it
 * back into an interface with IDownloadPermissionHolder.Stub.asInterface before calling the
 * implementation. The proxy side sends the holder's binder and reads back the result. Apart from
 * the framework's interface query, code 1 is the only code handled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IListenerService extends IInterface {
    boolean addListener(IDownloadPermissionHolder iDownloadPermissionHolder) throws RemoteException;

    /**
     * The serving process subclasses this to supply addListener. The constructor attaches the
     * object under its descriptor so that local lookups find it.
     */
    public static abstract class ListenerServiceStub extends Binder implements IListenerService {
        public ListenerServiceStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{4980, 23, 27, 25, 90, 7, 7, 90, 21, 26, 16, 6, 27, 29, 16, 90, 7, 27, 23, 29, 21, 24, 22, 21, 7, 17, 90, 16, 27, 3, 26, 24, 27, 21, 16, 17, 6, 90, 16, 17, 4, 17, 26, 16, 90, 61, 48, 27, 3, 26, 24, 27, 21, 16, 50, 27, 6, 22, 29, 16, 16, 17, 26, 53, 29, 16, 24, 60, 21, 26, 16, 24, 17, 6}));
        }

        /**
         * Returns null for a null binder. It returns the binder's own local object when that
         * object implements this interface, and otherwise a proxy that marshals each call.
         */
        public static IListenerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{52142, 205, 193, 195, 128, 221, 221, 128, 207, 192, 202, 220, 193, 199, 202, 128, 221, 193, 205, 199, 207, 194, 204, 207, 221, 203, 128, 202, 193, 217, 192, 194, 193, 207, 202, 203, 220, 128, 202, 203, 222, 203, 192, 202, 128, 231, 234, 193, 217, 192, 194, 193, 207, 202, 232, 193, 220, 204, 199, 202, 202, 203, 192, 239, 199, 202, 194, 230, 207, 192, 202, 194, 203, 220}));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IListenerService)) {
                return (IListenerService) queryLocalInterface;
            }
            return new ListenerServiceProxy(iBinder);
        }

        public static IListenerService getDefaultImpl() {
            return ListenerServiceProxy.defaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{53341, 62, 50, 48, 115, 46, 46, 115, 60, 51, 57, 47, 50, 52, 57, 115, 46, 50, 62, 52, 60, 49, 63, 60, 46, 56, 115, 57, 50, 42, 51, 49, 50, 60, 57, 56, 47, 115, 57, 56, 45, 56, 51, 57, 115, 20, 25, 50, 42, 51, 49, 50, 60, 57, 27, 50, 47, 63, 52, 57, 57, 56, 51, 28, 52, 57, 49, 21, 60, 51, 57, 49, 56, 47});
            if (i == 1) {
                parcel.enforceInterface(decrypt);
                // The holder travels as a strong binder reference, not as a flattened copy, and is
                // converted back to the interface before addListener sees it.
                boolean addListener = addListener(IDownloadPermissionHolder.Stub.asInterface(parcel.readStrongBinder()));
                // The reply is a no-exception marker and then the result as 1 or 0, the order the
                // proxy reads them in.
                parcel2.writeNoException();
                parcel2.writeInt(addListener ? 1 : 0);
                return true;
            } else if (i == 1598968902) {
                parcel2.writeString(decrypt);
                return true;
            } else {
                return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class ListenerServiceProxy implements IListenerService {
            /**
             * A static fallback shared by all proxies, used only when transact returns false.
             */
            public static IListenerService defaultImpl;
            private IBinder remote;

            ListenerServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IListenerService
            public boolean addListener(IDownloadPermissionHolder iDownloadPermissionHolder) throws RemoteException {
                // The finally block returns both pooled parcels, whether the call returns
                // normally, takes the fallback or throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                String decrypt = decrypt_string.decrypt(new int[]{15318, 181, 185, 187, 248, 165, 165, 248, 183, 184, 178, 164, 185, 191, 178, 248, 165, 185, 181, 191, 183, 186, 180, 183, 165, 179, 248, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 248, 178, 179, 166, 179, 184, 178, 248, 159, 146, 185, 161, 184, 186, 185, 183, 178, 144, 185, 164, 180, 191, 178, 178, 179, 184, 151, 191, 178, 186, 158, 183, 184, 178, 186, 179, 164});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Writes the holder's binder, or a null binder when no holder is given, after
                    // the token that the stub checks first.
                    obtain.writeStrongBinder(iDownloadPermissionHolder != null ? iDownloadPermissionHolder.asBinder() : null);
                    // The fallback receives the original holder object, not its binder. Without a
                    // fallback, the code goes on to read the reply.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && ListenerServiceStub.getDefaultImpl() != null) {
                        return ListenerServiceStub.getDefaultImpl().addListener(iDownloadPermissionHolder);
                    }
                    // Rethrows any exception written by the remote side. Otherwise any nonzero int
                    // counts as true.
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
