/*
 * Defines a Binder contract for reporting download events, toggling a callback flag and reading a
 * service name, along with both sides of the call. Stub.asInterface returns an implementation in
 * the same process directly, or wraps a remote IBinder in Proxy2. Proxy2 writes each call into a
 * Parcel and sends it with transact. Stub.onTransact checks the interface token, reads the
 * arguments in the order Proxy2 wrote them, calls the subclass and writes the result back. The
 * transaction codes and the field order in each Parcel form the wire format that both ends must
 * share. When a remote transact returns false, Proxy2 hands the call to the static sDefaultImpl if
 * one is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadCallback3 extends IInterface {

    /**
     * downloadInfo may be null; it then crosses the Binder as a 0 marker with no object data after
     * it.
     */
    void notifyDownloadEvent(int id, DownloadInfo downloadInfo, String baseException, String retry) throws RemoteException;

    /**
     * The boolean result travels back as an int, 1 for true and 0 for false.
     */
    boolean setCallbackEnabled(boolean callbackEnabled) throws RemoteException;

    String getServiceName() throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadCallback3 {

        /**
         * Proxy2 writes this interface token and onTransact checks it; attachInterface also
         * registers it, so queryLocalInterface can find a Stub in the same process.
         */
        final static String DESCRIPTOR = decrypt_string.decrypt(new int[]{26186,41,37,39,100,57,57,100,43,36,46,56,37,35,46,100,57,37,41,35,43,38,40,43,57,47,100,46,37,61,36,38,37,43,46,47,56,100,46,47,58,47,36,46,100,3,14,37,61,36,38,37,43,46,4,37,62,35,44,35,41,43,62,35,37,36,15,60,47,36,62,11,35,46,38,6,35,57,62,47,36,47,56});
        /**
         * Codes are numbered upward from FIRST_CALL_TRANSACTION, and the proxy and stub must use
         * the same value for each call.
         */
        final static int TRANSACTION_on_download_event = (IBinder.FIRST_CALL_TRANSACTION + 0),
                TRANSACTION_set_callback_enable = (IBinder.FIRST_CALL_TRANSACTION + 1),
                TRANSACTION_get_service_name = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object itself, with no
            // proxy, for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the binder's own object when it is local and
         * implements this interface. Otherwise returns a new Proxy2 that forwards calls across
         * processes.
         */
        public static IDownloadCallback3 asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface local = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{247,148,152,154,217,132,132,217,150,153,147,133,152,158,147,217,132,152,148,158,150,155,149,150,132,146,217,147,152,128,153,155,152,150,147,146,133,217,147,146,135,146,153,147,217,190,179,152,128,153,155,152,150,147,185,152,131,158,145,158,148,150,131,158,152,153,178,129,146,153,131,182,158,147,155,187,158,132,131,146,153,146,133}));
            if (local != null && local instanceof IDownloadCallback3) {
                return (IDownloadCallback3) local;
            }
            return new Stub.Proxy2(iBinder);
        }

        /**
         * Proxy2 uses this fallback when transact returns false; it stays null unless
         * Proxy2.sDefaultImpl has been assigned.
         */
        public static IDownloadCallback3 getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is decoded on each call and used both to check incoming Parcels and to
            // answer the descriptor query.
            String descriptor = decrypt_string.decrypt(new int[]{55266,129,141,143,204,145,145,204,131,140,134,144,141,139,134,204,145,141,129,139,131,142,128,131,145,135,204,134,141,149,140,142,141,131,134,135,144,204,134,135,146,135,140,134,204,171,166,141,149,140,142,141,131,134,172,141,150,139,132,139,129,131,150,139,141,140,167,148,135,140,150,163,139,134,142,174,139,145,150,135,140,135,144});
            switch (code) {
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                case Stub.TRANSACTION_on_download_event:
                    // A Parcel whose leading token does not match is rejected before any argument
                    // is read.
                    data.enforceInterface(descriptor);
                    int id = data.readInt();
                    DownloadInfo downloadInfo = null;
                    // A nonzero marker means a DownloadInfo follows; with 0 the argument stays
                    // null and the next read is the first string.
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    // The two strings are read as baseException and then retry, matching the order
                    // Proxy2 writes them.
                    this.notifyDownloadEvent(id, downloadInfo, data.readString(), data.readString());
                    // Marking success here lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                case Stub.TRANSACTION_set_callback_enable:
                    data.enforceInterface(descriptor);
                    // Any nonzero int counts as true.
                    boolean ret = this.setCallbackEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(ret?1:0);
                    return true;
                case Stub.TRANSACTION_get_service_name:
                    data.enforceInterface(descriptor);
                    String string = this.getServiceName();
                    reply.writeNoException();
                    reply.writeString(string);
                    return true;
                // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION; the reply carries only
                // the descriptor, with no token check.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
            }
        }

        /**
         * Client side: each call obtains a request and a reply Parcel, transacts on mRemote, and
         * recycles both in finally whether it returns or throws.
         */
        private static class Proxy2 implements IDownloadCallback3 {
            /**
             * A single static fallback shared by every Proxy2 of this interface, read through
             * Stub.getDefaultImpl.
             */
            public static IDownloadCallback3 sDefaultImpl;

            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy.
                return this.mRemote;
            }

            @Override
            public void notifyDownloadEvent(int id, DownloadInfo downloadInfo, String baseException, String retry) throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{8289,2,14,12,79,18,18,79,0,15,5,19,14,8,5,79,18,14,2,8,0,13,3,0,18,4,79,5,14,22,15,13,14,0,5,4,19,79,5,4,17,4,15,5,79,40,37,14,22,15,13,14,0,5,47,14,21,8,7,8,2,0,21,8,14,15,36,23,4,15,21,32,8,5,13,45,8,18,21,4,15,4,19});
                try {
                    // The token must come first, because onTransact checks it before reading any
                    // argument.
                    parcel1.writeInterfaceToken(descriptor);
                    parcel1.writeInt(id);
                    // A presence flag comes before the data; for example, a null downloadInfo
                    // writes id, then 0, then the two strings.
                    if (downloadInfo != null) {
                        parcel1.writeInt(1);
                        downloadInfo.writeToParcel(parcel1, 0);
                    } else {
                        parcel1.writeInt(0);
                    }
                    parcel1.writeString(baseException);
                    parcel1.writeString(retry);
                    // If transact succeeded, or failed with no default set, readException rethrows
                    // any exception the remote wrote. Only a failed transact with a default set
                    // delegates to sDefaultImpl.
                    if (this.mRemote.transact(Stub.TRANSACTION_on_download_event, parcel1, parcel2, 0) || Stub.getDefaultImpl() == null) {
                        parcel2.readException();
                        return;
                    }
                    Stub.getDefaultImpl().notifyDownloadEvent(id, downloadInfo, baseException, retry);
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public boolean setCallbackEnabled(boolean callbackEnabled) throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{25575,132,136,138,201,148,148,201,134,137,131,149,136,142,131,201,148,136,132,142,134,139,133,134,148,130,201,131,136,144,137,139,136,134,131,130,149,201,131,130,151,130,137,131,201,174,163,136,144,137,139,136,134,131,169,136,147,142,129,142,132,134,147,142,136,137,162,145,130,137,147,166,142,131,139,171,142,148,147,130,137,130,149});
                try {
                    // The result starts as true and only a reply int of 0 makes it false, so any
                    // nonzero reply reads as true.
                    boolean ret = true;
                    parcel1.writeInterfaceToken(descriptor);
                    parcel1.writeInt(callbackEnabled?1:0);
                    // A failed transact with a default set returns the default's answer without
                    // reading the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_set_callback_enable, parcel1, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setCallbackEnabled(callbackEnabled);
                    }
                    parcel2.readException();
                    if (parcel2.readInt() == 0) {
                        ret = false;
                    }
                    return ret;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{26372,103,107,105,42,119,119,42,101,106,96,118,107,109,96,42,119,107,103,109,101,104,102,101,119,97,42,96,107,115,106,104,107,101,96,97,118,42,96,97,116,97,106,96,42,77,64,107,115,106,104,107,101,96,74,107,112,109,98,109,103,101,112,109,107,106,65,114,97,106,112,69,109,96,104,72,109,119,112,97,106,97,118});
                try {
                    parcel1.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(Stub.TRANSACTION_get_service_name, parcel1, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getServiceName();
                    }
                    parcel2.readException();
                    // Reads the string that onTransact wrote after writeNoException; it may be
                    // null.
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
