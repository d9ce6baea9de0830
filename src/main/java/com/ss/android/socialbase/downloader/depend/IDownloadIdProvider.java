/*
 * Defines a Binder contract for storing a tag string and fetching an int array of ids, with both
 * the receiving Stub and the sending Proxy2. asInterface picks a local implementation when the
 * binder is in the same process, and otherwise wraps the binder in Proxy2. Proxy2 writes a token
 * and arguments into a Parcel and transacts with a per-method code. Stub.onTransact checks the
 * token, calls the subclass and writes the result, so both sides must agree on codes and field
 * order. If transact returns false, Proxy2 delegates to the shared static sDefaultImpl when it is
 * set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadIdProvider extends IInterface {


    void setTag(String tag) throws RemoteException;

    String getTag() throws RemoteException;

    int[] getIds() throws RemoteException;


    public static abstract class Stub extends Binder implements IDownloadIdProvider {

        /**
         * The interface token that Proxy2 writes first and that onTransact enforces;
         * attachInterface registers the Stub under it.
         */
        final static String DESCRIPTOR = decrypt_string.decrypt(new int[]{3571,144,156,158,221,128,128,221,146,157,151,129,156,154,151,221,128,156,144,154,146,159,145,146,128,150,221,151,156,132,157,159,156,146,151,150,129,221,151,150,131,150,157,151,221,186,183,156,132,157,159,156,146,151,178,154,151,159,190,156,157,154,135,156,129,183,150,131,150,157,151});
        /**
         * Three codes counted from FIRST_CALL_TRANSACTION; each must match on the proxy and the
         * stub.
         */
        final static int TRANSACTION_set_tag = (IBinder.FIRST_CALL_TRANSACTION + 0),
                TRANSACTION_get_tag = (IBinder.FIRST_CALL_TRANSACTION + 1),
                TRANSACTION_get_ids = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Lets queryLocalInterface return this object, so callers in the same process skip
            // marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when one is found, and
         * otherwise a fresh Proxy2 around the binder.
         */
        public static IDownloadIdProvider asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface local = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{38038,245,249,251,184,229,229,184,247,248,242,228,249,255,242,184,229,249,245,255,247,250,244,247,229,243,184,242,249,225,248,250,249,247,242,243,228,184,242,243,230,243,248,242,184,223,210,249,225,248,250,249,247,242,215,255,242,250,219,249,248,255,226,249,228,210,243,230,243,248,242}));
            if (local != null && local instanceof IDownloadIdProvider) {
                return (IDownloadIdProvider) local;
            }
            return new Stub.Proxy2(iBinder);
        }

        /**
         * Stays null unless Proxy2.sDefaultImpl has been assigned; Proxy2 turns to it only after a
         * failed transact.
         */
        public static IDownloadIdProvider getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Decoded on each call and used both to enforce tokens and to answer the descriptor
            // query.
            String descriptor = decrypt_string.decrypt(new int[]{61384,171,167,165,230,187,187,230,169,166,172,186,167,161,172,230,187,167,171,161,169,164,170,169,187,173,230,172,167,191,166,164,167,169,172,173,186,230,172,173,184,173,166,172,230,129,140,167,191,166,164,167,169,172,137,161,172,164,133,167,166,161,188,167,186,140,173,184,173,166,172});
            switch (code) {
                default:
                    // Codes not handled here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                case Stub.TRANSACTION_set_tag:
                    // Each handled call checks the token before reading arguments, so a mismatched
                    // caller is rejected.
                    data.enforceInterface(descriptor);
                    // The tag may arrive as null if the proxy wrote null.
                    String tag = data.readString();
                    this.setTag(tag);
                    reply.writeNoException();
                    return true;
                case Stub.TRANSACTION_get_tag:
                    data.enforceInterface(descriptor);
                    String tag2 = this.getTag();
                    reply.writeNoException();
                    reply.writeString(tag2);
                    return true;
                case Stub.TRANSACTION_get_ids:
                    data.enforceInterface(descriptor);
                    int[] ids = this.getIds();
                    reply.writeNoException();
                    // writeIntArray records the length before the elements, which is how Proxy2's
                    // createIntArray rebuilds the array; a null array also round-trips as null.
                    reply.writeIntArray(ids);
                    return true;
                // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION; the reply is only the
                // descriptor, and no token is checked.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
            }
        }


        /**
         * Sends each call to mRemote, using two pooled Parcels per call that are recycled in
         * finally on every path.
         */
        private static class Proxy2 implements IDownloadIdProvider {
            /**
             * A static fallback shared across all proxies of this interface.
             */
            public static IDownloadIdProvider sDefaultImpl;

            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Gives back the remote binder, not the proxy object.
                return this.mRemote;
            }


            @Override
            public void setTag(String tag) throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{9135,204,192,194,129,220,220,129,206,193,203,221,192,198,203,129,220,192,204,198,206,195,205,206,220,202,129,203,192,216,193,195,192,206,203,202,221,129,203,202,223,202,193,203,129,230,235,192,216,193,195,192,206,203,238,198,203,195,226,192,193,198,219,192,221,235,202,223,202,193,203});
                try {
                    // The token goes first because the stub enforces it before reading the tag.
                    parcel1.writeInterfaceToken(descriptor);
                    parcel1.writeString(tag);
                    // A successful transact, or a failed one with no default, reads the reply so
                    // that any remote exception is rethrown. Only a failed transact with a default
                    // set calls sDefaultImpl.
                    if (this.mRemote.transact(Stub.TRANSACTION_set_tag, parcel1, parcel2, 0) || Stub.getDefaultImpl() == null) {
                        parcel2.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setTag(tag);
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public String getTag() throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{17717,86,90,88,27,70,70,27,84,91,81,71,90,92,81,27,70,90,86,92,84,89,87,84,70,80,27,81,90,66,91,89,90,84,81,80,71,27,81,80,69,80,91,81,27,124,113,90,66,91,89,90,84,81,116,92,81,89,120,90,91,92,65,90,71,113,80,69,80,91,81});
                try {
                    parcel1.writeInterfaceToken(descriptor);
                    // When transact fails and a default is set, the default's tag is returned and
                    // the reply Parcel is left unread.
                    if (!this.mRemote.transact(Stub.TRANSACTION_get_tag, parcel1, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTag();
                    }
                    parcel2.readException();
                    // Reads the string the stub wrote after writeNoException.
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public int[] getIds() throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{31203,128,140,142,205,144,144,205,130,141,135,145,140,138,135,205,144,140,128,138,130,143,129,130,144,134,205,135,140,148,141,143,140,130,135,134,145,205,135,134,147,134,141,135,205,170,167,140,148,141,143,140,130,135,162,138,135,143,174,140,141,138,151,140,145,167,134,147,134,141,135});
                try {
                    parcel1.writeInterfaceToken(descriptor);
                    // Same fallback rule as getTag: a false transact with a default set delegates,
                    // and otherwise the reply is read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_get_ids, parcel1, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIds();
                    }
                    parcel2.readException();
                    // Rebuilds the array from the length and elements the stub wrote; the result
                    // can be null.
                    return parcel2.createIntArray();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
