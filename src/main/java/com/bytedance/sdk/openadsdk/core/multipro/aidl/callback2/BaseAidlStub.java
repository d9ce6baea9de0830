package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.AdBundleCallback;
import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.AdStatusCallback;
import com.bytedance.sdk.openadsdk.core.LifecycleCallback;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.CreativeEventListener;
import com.bytedance.sdk.openadsdk.core.DownloadStateListener;

/**
 * The binder of the remote service: each registry of the pool extends it and overrides the calls
 * it serves; the others do nothing. asInterface gives the registry itself in its own process and a
 * proxy that forwards each call over the binder in the others.
 */
public abstract class BaseAidlStub extends Binder implements RemoteAdService {
    static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.RemoteAdService";
    static final int REGISTER_LISTENER = IBinder.FIRST_CALL_TRANSACTION;
    static final int DISPATCH = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int REGISTER_BUNDLE = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int DISPATCH_FOR_BUNDLE = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int REGISTER_LIFECYCLE = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int DISPATCH_LIFECYCLE = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int REGISTER_STATUS = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int DISPATCH_STATUS = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int REGISTER_AD_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int REGISTER_DOWNLOAD_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int UNREGISTER_DOWNLOAD_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int DISPATCH_DOWNLOAD = IBinder.FIRST_CALL_TRANSACTION + 12;

    public BaseAidlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteAdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteAdService ? (RemoteAdService) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void register(String key, AdEventListener listener) throws RemoteException {
    }

    @Override
    public void dispatch(String key, String action) throws RemoteException {
    }

    @Override
    public void register(String key, AdBundleCallback callback) throws RemoteException {
    }

    @Override
    public Bundle dispatchForBundle(String key, String action, Bundle data) throws RemoteException {
        return null;
    }

    @Override
    public void registerCallback(String key, LifecycleCallback callback) throws RemoteException {
    }

    @Override
    public void dispatchCallback(String key, int resultType) throws RemoteException {
    }

    @Override
    public void register(String key, AdStatusCallback callback) throws RemoteException {
    }

    @Override
    public void dispatch(String key, String action, Bundle data) throws RemoteException {
    }

    @Override
    public void register(String creativeId, CreativeEventListener listener) throws RemoteException {
    }

    @Override
    public void register(String creativeId, DownloadStateListener listener) throws RemoteException {
    }

    @Override
    public void unregister(String creativeId, DownloadStateListener listener) throws RemoteException {
    }

    @Override
    public void dispatch(String creativeId, String methodName, long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException {
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < REGISTER_LISTENER || code > DISPATCH_DOWNLOAD) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        Bundle result = null;
        switch (code) {
            case REGISTER_LISTENER:
                register(key, AdEventListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case DISPATCH:
                dispatch(key, data.readString());
                break;
            case REGISTER_BUNDLE:
                register(key, AdBundleCallback.Stub.asInterface(data.readStrongBinder()));
                break;
            case DISPATCH_FOR_BUNDLE:
                String action = data.readString();
                result = dispatchForBundle(key, action, data.readBundle(getClass().getClassLoader()));
                break;
            case REGISTER_LIFECYCLE:
                registerCallback(key, LifecycleCallback.Stub.asInterface(data.readStrongBinder()));
                break;
            case DISPATCH_LIFECYCLE:
                dispatchCallback(key, data.readInt());
                break;
            case REGISTER_STATUS:
                register(key, AdStatusCallback.Stub.asInterface(data.readStrongBinder()));
                break;
            case DISPATCH_STATUS:
                String statusAction = data.readString();
                dispatch(key, statusAction, data.readBundle(getClass().getClassLoader()));
                break;
            case REGISTER_AD_LISTENER:
                register(key, CreativeEventListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case REGISTER_DOWNLOAD_LISTENER:
                register(key, DownloadStateListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case UNREGISTER_DOWNLOAD_LISTENER:
                unregister(key, DownloadStateListener.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                dispatch(key, data.readString(), data.readLong(), data.readLong(), data.readString(), data.readString());
                break;
        }
        reply.writeNoException();
        if (code == DISPATCH_FOR_BUNDLE) {
            reply.writeBundle(result);
        }
        return true;
    }

    private static final class Proxy implements RemoteAdService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void register(String key, AdEventListener listener) throws RemoteException {
            Parcel data = start(key);
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            call(REGISTER_LISTENER, data);
        }

        @Override
        public void dispatch(String key, String action) throws RemoteException {
            Parcel data = start(key);
            data.writeString(action);
            call(DISPATCH, data);
        }

        @Override
        public void register(String key, AdBundleCallback callback) throws RemoteException {
            Parcel data = start(key);
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            call(REGISTER_BUNDLE, data);
        }

        @Override
        public Bundle dispatchForBundle(String key, String action, Bundle bundle) throws RemoteException {
            Parcel data = start(key);
            data.writeString(action);
            data.writeBundle(bundle);
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(DISPATCH_FOR_BUNDLE, data, reply, 0);
                reply.readException();
                return reply.readBundle(getClass().getClassLoader());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void registerCallback(String key, LifecycleCallback callback) throws RemoteException {
            Parcel data = start(key);
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            call(REGISTER_LIFECYCLE, data);
        }

        @Override
        public void dispatchCallback(String key, int resultType) throws RemoteException {
            Parcel data = start(key);
            data.writeInt(resultType);
            call(DISPATCH_LIFECYCLE, data);
        }

        @Override
        public void register(String key, AdStatusCallback callback) throws RemoteException {
            Parcel data = start(key);
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            call(REGISTER_STATUS, data);
        }

        @Override
        public void dispatch(String key, String action, Bundle bundle) throws RemoteException {
            Parcel data = start(key);
            data.writeString(action);
            data.writeBundle(bundle);
            call(DISPATCH_STATUS, data);
        }

        @Override
        public void register(String creativeId, CreativeEventListener listener) throws RemoteException {
            Parcel data = start(creativeId);
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            call(REGISTER_AD_LISTENER, data);
        }

        @Override
        public void register(String creativeId, DownloadStateListener listener) throws RemoteException {
            Parcel data = start(creativeId);
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            call(REGISTER_DOWNLOAD_LISTENER, data);
        }

        @Override
        public void unregister(String creativeId, DownloadStateListener listener) throws RemoteException {
            Parcel data = start(creativeId);
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            call(UNREGISTER_DOWNLOAD_LISTENER, data);
        }

        @Override
        public void dispatch(String creativeId, String methodName, long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException {
            Parcel data = start(creativeId);
            data.writeString(methodName);
            data.writeLong(totalBytes);
            data.writeLong(currentBytes);
            data.writeString(fileName);
            data.writeString(extra);
            call(DISPATCH_DOWNLOAD, data);
        }

        private static Parcel start(String key) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            return data;
        }

        private void call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
