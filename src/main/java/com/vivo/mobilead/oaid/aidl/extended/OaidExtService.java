/*
 * Client proxy for a Binder service that reports whether OAID retrieval is supported and returns
 * the OAID string. Stub.asInterface gives callers either a local implementation found under the
 * interface descriptor or a Proxy around the remote binder. Each Proxy call obtains two pooled
 * Parcels, stamps the request with the interface token, and transacts synchronously. It then
 * rethrows any remote exception before decoding the result. A static default implementation, when
 * present, answers calls that the remote binder reports as unhandled.
 */
package com.vivo.mobilead.oaid.aidl.extended;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * 扩展的oaid服务AIDL接口
 */
public interface OaidExtService extends IInterface {

    boolean isSupport() throws RemoteException;

    // 获取OAID接口
    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements OaidExtService {

        /**
         * A null binder yields null. Any object that queryLocalInterface returns but that is not
         * an OaidExtService also falls through to a new Proxy.
         */
        public static OaidExtService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(decrypt_string
                        .decrypt(new int[]{3001, 218, 214, 212, 151, 204, 214, 221, 208, 202, 151, 214, 201, 220, 215, 221,
                                220, 207, 208, 218, 220, 151, 216, 208, 221, 213, 151, 246, 201, 220, 215, 253, 220, 207,
                                208, 218, 220, 240, 221, 220, 215, 205, 208, 223, 208, 220, 203, 234, 220, 203, 207, 208,
                                218, 220}));
                return iin != null && iin instanceof OaidExtService ? (OaidExtService) iin : new Proxy(binder);
            }
        }

        public static OaidExtService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements OaidExtService {
            private IBinder mRemote;
            /**
             * Shared by every Proxy instance and read through Stub.getDefaultImpl. It is consulted
             * only after a transaction returns false.
             */
            public static OaidExtService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    // The remote side checks this token against its own descriptor before it
                    // dispatches the call.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{45243, 216, 212, 214, 149, 206, 212, 223, 210, 200, 149, 212, 203, 222, 213, 223, 222, 205, 210, 216, 222, 149, 218, 210, 223, 215, 149, 244, 203, 222, 213, 255, 222, 205, 210, 216, 222, 242, 223, 222, 213, 207, 210, 221, 210, 222, 201, 232, 222, 201, 205, 210, 216, 222}));
                    // Transaction codes follow the remote method order, not the declaration order
                    // here: isSupport sends 2 and getOaid sends 1. Changing either code calls a
                    // different remote method.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }

                    reply.readException();
                    // Any nonzero int is read as true, for example 1 gives true and 0 gives false.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{39879, 164, 168, 170, 233, 178, 168, 163, 174, 180, 233, 168, 183, 162, 169, 163, 162, 177, 174, 164, 162, 233, 166, 174, 163, 171, 233, 136, 183, 162, 169, 131, 162, 177, 174, 164, 162, 142, 163, 162, 169, 179, 174, 161, 174, 162, 181, 148, 162, 181, 177, 174, 164, 162}));
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }

                    reply.readException();
                    // readString returns null if the remote wrote a null string, so callers must
                    // handle a null OAID.
                    result = reply.readString();
                } finally {
                    // Recycling in finally frees the parcels even when readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
