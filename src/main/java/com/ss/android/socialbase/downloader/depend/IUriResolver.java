/*
 * Defines a Binder contract with one call, resolveUri, that sends two strings to another process
 * and gets back a Uri or null. The serving stub reads the two strings in the order they were
 * written, calls the implementation, and replies with a presence flag followed by the parcelled
 * Uri. The proxy writes the strings, sends code 1, and rebuilds the Uri with Uri.CREATOR only when
 * the flag is nonzero.
 */
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IUriResolver extends IInterface {
    Uri resolveUri(String str, String str2) throws RemoteException;

    /**
     * The serving process subclasses this to implement resolveUri. The constructor attaches it
     * under its descriptor so that same-process lookups return it directly.
     */
    public static abstract class UriResolverStub extends Binder implements IUriResolver {
        public UriResolverStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{63682, 161, 173, 175, 236, 177, 177, 236, 163, 172, 166, 176, 173, 171, 166, 236, 177, 173, 161, 171, 163, 174, 160, 163, 177, 167, 236, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 236, 166, 167, 178, 167, 172, 166, 236, 139, 134, 173, 181, 172, 174, 173, 163, 166, 131, 171, 166, 174, 132, 171, 174, 167, 146, 176, 173, 180, 171, 166, 167, 176}));
        }

        /**
         * Returns null for a null binder, and the local object when it matches this interface.
         * Otherwise it returns a proxy that sends each call through transact.
         */
        public static IUriResolver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{18763, 40, 36, 38, 101, 56, 56, 101, 42, 37, 47, 57, 36, 34, 47, 101, 56, 36, 40, 34, 42, 39, 41, 42, 56, 46, 101, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 101, 47, 46, 59, 46, 37, 47, 101, 2, 15, 36, 60, 37, 39, 36, 42, 47, 10, 34, 47, 39, 13, 34, 39, 46, 27, 57, 36, 61, 34, 47, 46, 57}));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IUriResolver)) {
                return (IUriResolver) queryLocalInterface;
            }
            return new UriResolverProxy(iBinder);
        }

        public static IUriResolver getDefaultImpl() {
            return UriResolverProxy.defaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{368, 19, 31, 29, 94, 3, 3, 94, 17, 30, 20, 2, 31, 25, 20, 94, 3, 31, 19, 25, 17, 28, 18, 17, 3, 21, 94, 20, 31, 7, 30, 28, 31, 17, 20, 21, 2, 94, 20, 21, 0, 21, 30, 20, 94, 57, 52, 31, 7, 30, 28, 31, 17, 20, 49, 25, 20, 28, 54, 25, 28, 21, 32, 2, 31, 6, 25, 20, 21, 2});
            if (i == 1) {
                parcel.enforceInterface(decrypt);
                // The two strings are read in the same order the proxy writes them. Reordering
                // either side would silently swap the arguments.
                Uri resolveUri = resolveUri(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                // A null result is sent as a bare 0, which the proxy turns back into null.
                // Otherwise a 1 precedes the Uri. The flag 1 given to writeToParcel marks the
                // write as a return value.
                if (resolveUri != null) {
                    parcel2.writeInt(1);
                    resolveUri.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            } else if (i == 1598968902) {
                parcel2.writeString(decrypt);
                return true;
            } else {
                return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class UriResolverProxy implements IUriResolver {
            /**
             * A static fallback shared by all proxies. It is consulted only when transact returns
             * false.
             */
            public static IUriResolver defaultImpl;
            private IBinder remote;

            UriResolverProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IUriResolver
            public Uri resolveUri(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // Stays null unless the reply's flag is nonzero, so a null result from the server
                // comes back as null here.
                Uri uri = null;
                String decrypt = decrypt_string.decrypt(new int[]{34236, 223, 211, 209, 146, 207, 207, 146, 221, 210, 216, 206, 211, 213, 216, 146, 207, 211, 223, 213, 221, 208, 222, 221, 207, 217, 146, 216, 211, 203, 210, 208, 211, 221, 216, 217, 206, 146, 216, 217, 204, 217, 210, 216, 146, 245, 248, 211, 203, 210, 208, 211, 221, 216, 253, 213, 216, 208, 250, 213, 208, 217, 236, 206, 211, 202, 213, 216, 217, 206});
                try {
                    // The token goes first so that the stub's enforceInterface can check it before
                    // reading the strings.
                    obtain.writeInterfaceToken(decrypt);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // The fallback gets the same two strings. Without one, the code reads whatever
                    // reply is present.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && UriResolverStub.getDefaultImpl() != null) {
                        return UriResolverStub.getDefaultImpl().resolveUri(str, str2);
                    }
                    // Rethrows any exception the remote side wrote before the flag is read.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        uri = Uri.CREATOR.createFromParcel(obtain2);
                    }
                    return uri;
                } finally {
                    // The pooled parcels are recycled on every exit, including the fallback return
                    // and thrown exceptions.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
