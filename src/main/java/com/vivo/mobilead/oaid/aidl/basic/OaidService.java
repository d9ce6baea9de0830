/*
 * Client side of a Binder interface that reads an OAID string and a support flag from another
 * process. Stub.asInterface returns either the in-process object registered under the descriptor
 * or a Proxy that marshals each call. Every Proxy method writes the interface token, makes a
 * blocking transaction with its own code, and reads the exception header and result from the
 * reply. If transact returns false and Proxy.sDefaultImpl is set, the call goes to that object
 * instead.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

//basic包下的oaid服务AIDL接口
public interface OaidService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements OaidService {

        /**
         * A null binder gives null. A local object is returned as is, so calls within the same
         * process skip marshalling.
         */
        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{22523
                        , 152, 148, 150, 213, 154, 136, 142, 136, 213, 150, 136, 154, 213, 168, 142, 139, 139, 151, 158, 150, 158, 149, 143, 154, 137, 130, 191, 178, 191, 213, 178, 191, 146, 159, 186, 146, 159, 151, 178, 149, 143, 158, 137, 157, 154, 152, 158}));
                return iin != null && iin instanceof OaidService ? (OaidService) iin : new Proxy(binder);
            }
        }

        public static OaidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements OaidService {
            private IBinder mRemote;
            /**
             * Fallback target used by both proxy methods when the remote side does not handle a
             * transaction. It stays null unless something assigns it.
             */
            public static OaidService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{25761, 194, 206, 204, 143, 192, 210, 212, 210, 143, 204, 210, 192, 143, 242, 212, 209, 209, 205, 196, 204, 196, 207, 213, 192, 211, 216, 229, 232, 229, 143, 232, 229, 200, 197, 224, 200, 197, 205, 232, 207, 213, 196, 211, 199, 192, 194, 196}));
                    // Code 3 selects getOAID in the remote dispatch. Flag 0 waits for the reply.
                    // The reply is read when the remote handled the call or when no fallback
                    // exists.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the remote side wrote into the reply header,
                        // which comes before the returned value.
                        reply.readException();
                        result = reply.readString();
                        return result;
                    }

                    result = Stub.getDefaultImpl().getOAID();
                } finally {
                    // Both parcels return to the pool on every path, including the early return,
                    // so neither may be touched after this block.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{5338, 185, 181, 183, 244, 187, 169, 175, 169, 244, 183, 169, 187, 244, 137, 175, 170, 170, 182, 191, 183, 191, 180, 174, 187, 168, 163, 158, 147, 158, 244, 147, 158, 179, 190, 155, 179, 190, 182, 147, 180, 174, 191, 168, 188, 187, 185, 191}));
                    // Code 1 selects isSupport.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }

                    reply.readException();
                    // The flag travels as an int: 0 means false, any other value means true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
