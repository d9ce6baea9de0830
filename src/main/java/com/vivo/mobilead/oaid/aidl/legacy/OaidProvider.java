/*
 * Binder client for a provider-style service with two calls: fetching the OAID string and asking
 * whether it is supported. Callers get an OaidProvider from Stub.asInterface, which prefers a
 * same-process object and otherwise creates a Proxy over the remote binder. Each Proxy method
 * marshals the interface token into a pooled request Parcel and calls transact with flag 0, so it
 * blocks until the reply arrives. It reads the exception header, then the typed result. The two
 * interface methods are declared after Stub, and Proxy implements both.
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
 * oaid provider服务AIDL接口
 */
public interface OaidProvider extends IInterface {

    public static abstract class Stub extends Binder implements OaidProvider {
        /**
         * Cast an IBinder object into an OaidProvider interface,
         * generating a proxy if needed.
         */
        public static OaidProvider asInterface(IBinder binder) {
            // Without a binder there is nothing to wrap, so callers must check for null.
            if ((binder == null)) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{9407, 220, 208, 210, 145, 197, 202, 214, 145, 219, 218, 201, 214, 220, 218, 214, 219, 204, 218, 205, 201, 214, 220, 218, 145, 246, 251, 218, 201, 214, 220, 218, 214, 219, 246, 209, 203, 218, 205, 217, 222, 220, 218}));

            if (((iin != null) && (iin instanceof OaidProvider))) {
                return ((OaidProvider) iin);
            }

            return new Proxy(binder);
        }

        /**
         * Retrieve the default implementation of this interface.
         */
        public static OaidProvider getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements OaidProvider {
            /**
             * Static, so one fallback serves every Proxy of this interface. It is used only after
             * an unhandled transaction.
             */
            public static OaidProvider sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;

                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{42794, 73, 69, 71, 4, 80, 95, 67, 4, 78, 79, 92, 67, 73, 79, 67, 78, 89, 79, 88, 92, 67, 73, 79, 4, 99, 110, 79, 92, 67, 73, 79, 67, 78, 99, 68, 94, 79, 88, 76, 75, 73, 79}));
                    // Code 1 selects getOAID on the remote side. transact returns false when the
                    // remote binder did not handle this code.
                    boolean _status = mRemote.transact(1, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // Delegates to the fallback implementation. Its result or exception passes
                        // straight to the caller.
                        return getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    result = reply.readString();
                    // Returning inside try still runs finally. The string has already been copied
                    // out of the reply before the reply is recycled.
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{7129, 186, 182, 180, 247, 163, 172, 176, 247, 189, 188, 175, 176, 186, 188, 176, 189, 170, 188, 171, 175, 176, 186, 188, 247, 144, 157, 188, 175, 176, 186, 188, 176, 189, 144, 183, 173, 188, 171, 191, 184, 186, 188}));
                    // Code 3 selects isSupport. Codes 1 and 3 must match the remote dispatch or
                    // the wrong method runs.
                    boolean handled = this.mRemote.transact(3, data, reply, 0);
                    if(!handled && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }

                    reply.readException();
                    // Decodes the boolean from an int, so 0 is false and any other value, such as
                    // 1, is true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    /**
     * Declared after Stub. The Proxy sends this method as transaction 1.
     */
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;
}
