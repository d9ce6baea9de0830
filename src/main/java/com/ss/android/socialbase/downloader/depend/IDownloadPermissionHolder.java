/*
 * Defines a Binder contract that passes a list of package names to an implementer and asks whether
 * it is ready, with both the Stub and the Proxy2 side. asInterface returns a same-process
 * implementation directly, or wraps a remote binder in Proxy2. Proxy2 marshals each call into a
 * Parcel and transacts with a fixed code. Stub.onTransact enforces the interface token, reads the
 * arguments, calls the subclass and writes any result back. A false transact sends the call to the
 * static sDefaultImpl when one is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

public interface IDownloadPermissionHolder extends IInterface {

    /**
     * The list travels as a string list, so the receiver gets a new ArrayList rather than the
     * caller's object.
     */
    void setPackageNames(List<String> packages) throws RemoteException;

    boolean isReady() throws RemoteException;


    public static abstract class Stub extends Binder implements IDownloadPermissionHolder {

        /**
         * Token registered by the constructor, written first by Proxy2, and enforced by
         * onTransact.
         */
        final static String DESCRIPTOR = decrypt_string.decrypt(new int[]{14197,22,26,24,91,6,6,91,20,27,17,7,26,28,17,91,6,26,22,28,20,25,23,20,6,16,91,17,26,2,27,25,26,20,17,16,7,91,17,16,5,16,27,17,91,60,49,26,2,27,25,26,20,17,51,26,7,23,28,17,17,16,27,52,28,17,25,54,20,25,25,23,20,22,30});
        /**
         * Both codes must match between the proxy and the stub.
         */
        final static int TRANSACTION_set_package_names = (IBinder.FIRST_CALL_TRANSACTION + 0),
                TRANSACTION_is_ready = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null input, the local object when queryLocalInterface finds one of this
         * type, and otherwise a new Proxy2.
         */
        public static IDownloadPermissionHolder asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface local = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{7542,21,25,27,88,5,5,88,23,24,18,4,25,31,18,88,5,25,21,31,23,26,20,23,5,19,88,18,25,1,24,26,25,23,18,19,4,88,18,19,6,19,24,18,88,63,50,25,1,24,26,25,23,18,48,25,4,20,31,18,18,19,24,55,31,18,26,53,23,26,26,20,23,21,29}));
            if (local != null && local instanceof IDownloadPermissionHolder) {
                return (IDownloadPermissionHolder) local;
            }
            return new Stub.Proxy2(iBinder);
        }

        /**
         * Fallback read by Proxy2 after a failed transact; null until Proxy2.sDefaultImpl is set.
         */
        public static IDownloadPermissionHolder getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{23998,221,209,211,144,205,205,144,223,208,218,204,209,215,218,144,205,209,221,215,223,210,220,223,205,219,144,218,209,201,208,210,209,223,218,219,204,144,218,219,206,219,208,218,144,247,250,209,201,208,210,209,223,218,248,209,204,220,215,218,218,219,208,255,215,218,210,253,223,210,210,220,223,221,213});
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION; the descriptor is
                // written back without a token check. Case order in the switch does not affect
                // dispatch.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_set_package_names:
                    data.enforceInterface(descriptor);
                    // Rebuilds the list that Proxy2 wrote with writeStringList; a null list
                    // round-trips as null.
                    List<String> _arg0 = data.createStringArrayList();
                    this.setPackageNames(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_is_ready:
                    data.enforceInterface(descriptor);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    // true is sent as 1 and false as 0.
                    reply.writeInt(_result?1:0);
                    return true;
            }
        }

        /**
         * Client side that turns calls into transacts on mRemote; the request and reply Parcels
         * are recycled in finally on every path.
         */
        private static class Proxy2 implements IDownloadPermissionHolder {
            public static IDownloadPermissionHolder sDefaultImpl;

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
            public void setPackageNames(List<String> packages) throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{60814,237,225,227,160,253,253,160,239,224,234,252,225,231,234,160,253,225,237,231,239,226,236,239,253,235,160,234,225,249,224,226,225,239,234,235,252,160,234,235,254,235,224,234,160,199,202,225,249,224,226,225,239,234,200,225,252,236,231,234,234,235,224,207,231,234,226,205,239,226,226,236,239,237,229});
                try {
                    parcel1.writeInterfaceToken(descriptor);
                    parcel1.writeStringList(packages);
                    // Either a successful transact, or a failed one with no default, reads the
                    // reply so a remote exception is rethrown; otherwise the call goes to
                    // sDefaultImpl.
                    if (this.mRemote.transact(Stub.TRANSACTION_set_package_names, parcel1, parcel2, 0) || Stub.getDefaultImpl() == null) {
                        parcel2.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setPackageNames(packages);
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel parcel1 =Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{54532,103,107,105,42,119,119,42,101,106,96,118,107,109,96,42,119,107,103,109,101,104,102,101,119,97,42,96,107,115,106,104,107,101,96,97,118,42,96,97,116,97,106,96,42,77,64,107,115,106,104,107,101,96,66,107,118,102,109,96,96,97,106,69,109,96,104,71,101,104,104,102,101,103,111});
                try {
                    boolean _result = false;
                    parcel1.writeInterfaceToken(descriptor);
                    // A failed transact with a default set returns the default's answer and leaves
                    // the reply unread.
                    if (!this.mRemote.transact(Stub.TRANSACTION_is_ready, parcel1, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isReady();
                    }
                    parcel2.readException();
                    // Any nonzero reply int means ready.
                    _result = parcel2.readInt() != 0;
                    return _result;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
