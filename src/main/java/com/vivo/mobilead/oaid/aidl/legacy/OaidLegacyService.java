/*
 * Binder client for a single-method service that returns an OAID string. Stub.asInterface hands
 * back a local implementation or wraps the remote binder in a Proxy. The Proxy sends transaction 1
 * with the interface token and reads an exception header followed by a string. It falls back to
 * Proxy.sDefaultImpl only when transact returns false and that field is set.
 */
package com.vivo.mobilead.oaid.aidl.legacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 *
 * oaid服务AIDL接口
 */
public interface OaidLegacyService extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidLegacyService {

        public static OaidLegacyService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // The descriptor passed here is the one a same-process implementation would have
                // registered itself under.
                IInterface iin = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{7540,
                        23, 27, 25, 90, 7, 21, 25, 7, 1, 26, 19, 90, 21, 26, 16, 6, 27, 29, 16, 90, 16, 17, 2, 29, 23, 17, 29, 16, 7, 17, 6, 2, 29, 23, 17, 90, 61, 48, 17, 2, 29, 23, 17, 61, 16, 39, 17, 6, 2, 29, 23, 17}));
                return iin != null && iin instanceof OaidLegacyService ? (OaidLegacyService) iin : new Proxy(binder);
            }
        }

        public static OaidLegacyService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements OaidLegacyService {
            private IBinder mRemote;
            public static OaidLegacyService sDefaultImpl;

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
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{8481,
                            66, 78, 76, 15, 82, 64, 76, 82, 84, 79, 70, 15, 64, 79, 69, 83, 78, 72, 69, 15, 69, 68, 87, 72, 66, 68, 72, 69, 82, 68, 83, 87, 72, 66, 68, 15, 104, 101, 68, 87, 72, 66, 68, 104, 69, 114, 68, 83, 87, 72, 66, 68}));
                    // Code 1 is IBinder.FIRST_CALL_TRANSACTION, the remote interface's first
                    // method. The reply is decoded when the remote handled the call or when there
                    // is no fallback.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Throws RemoteException subclasses or runtime exceptions written by the
                        // remote side, before any string is read.
                        reply.readException();
                        result = reply.readString();
                        return result;
                    }

                    // Reached only when the remote did not handle code 1 and a default
                    // implementation exists.
                    result = Stub.getDefaultImpl().getOAID();
                } finally {
                    // The early return inside try still runs this block, so both parcels are
                    // always recycled.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
