package com.bytedance.sdk.openadsdk.core.multipro.aidl.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BundleCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.LifecycleCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.MultiProcessCallbackRegistry;

/**
 * The SDK's remote service, in the app's main process: the other processes bind to it and ask it
 * for the binder of one registry by code (2: launch callbacks, 3: download listeners, 4: event
 * listeners, 5: bundle callbacks).
 */
public class BinderPoolService extends Service {
    public static final int CODE_LIFECYCLE_CALLBACK = 2;
    public static final int CODE_DOWNLOAD_LISTENER = 3;
    public static final int CODE_EVENT_LISTENER = 4;
    public static final int CODE_BUNDLE_CALLBACK = 5;
    static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.multipro.BinderPool";
    static final int TRANSACTION_queryBinder = IBinder.FIRST_CALL_TRANSACTION;

    private final Binder pool = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_queryBinder) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder binder = queryLocal(data.readInt());
            reply.writeNoException();
            reply.writeStrongBinder(binder);
            return true;
        }
    };

    /** The registry's binder for a code in this process; null for a code the pool doesn't serve. */
    public static IBinder queryLocal(int code) {
        switch (code) {
            case CODE_LIFECYCLE_CALLBACK:
                return LifecycleCallbackRegistry.getInstance();
            case CODE_DOWNLOAD_LISTENER:
                return com.bytedance.sdk.openadsdk.core.multipro.aidl.u.DownloadListenerRegistry.getInstance();
            case CODE_EVENT_LISTENER:
                return MultiProcessCallbackRegistry.getInstance();
            case CODE_BUNDLE_CALLBACK:
                return BundleCallbackRegistry.getInstance();
            default:
                return null;
        }
    }

    /** Asks a bound pool for the binder of a code. */
    public static IBinder query(IBinder pool, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(code);
            pool.transact(TRANSACTION_queryBinder, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }
}
