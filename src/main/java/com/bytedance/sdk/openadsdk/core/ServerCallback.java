package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A reward ad's listener that another process registers: show, the reward's outcome, clicks and events. */
public interface ServerCallback extends IInterface {
    void onShow() throws RemoteException;

    void onRewardVerify(long rewardAmount, long groupType, String id, String adToken) throws RemoteException;

    void onRewardFail(long errorCode, long stage, String errorDesc, String vCached) throws RemoteException;

    void onRewardSkip(long skipScene, long closeResult, String errorDesc, String vCached) throws RemoteException;

    void onClick(long interactionType, String clickArea, String clickWay) throws RemoteException;

    void onEvent(String key, String data) throws RemoteException;

    abstract class Stub extends Binder implements ServerCallback {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.ServerCallback";
        static final int SHOW = IBinder.FIRST_CALL_TRANSACTION;
        static final int VERIFY = SHOW + 1;
        static final int FAIL = SHOW + 2;
        static final int SKIP = SHOW + 3;
        static final int CLICK = SHOW + 4;
        static final int EVENT = SHOW + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServerCallback ? (ServerCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SHOW || code > EVENT) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case SHOW: onShow(); break;
                case VERIFY: onRewardVerify(data.readLong(), data.readLong(), data.readString(), data.readString()); break;
                case FAIL: onRewardFail(data.readLong(), data.readLong(), data.readString(), data.readString()); break;
                case SKIP: onRewardSkip(data.readLong(), data.readLong(), data.readString(), data.readString()); break;
                case CLICK: onClick(data.readLong(), data.readString(), data.readString()); break;
                default: onEvent(data.readString(), data.readString()); break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements ServerCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onShow() throws RemoteException {
                call(SHOW);
            }

            @Override
            public void onRewardVerify(long rewardAmount, long groupType, String id, String adToken) throws RemoteException {
                call(VERIFY, rewardAmount, groupType, id, adToken);
            }

            @Override
            public void onRewardFail(long errorCode, long stage, String errorDesc, String vCached) throws RemoteException {
                call(FAIL, errorCode, stage, errorDesc, vCached);
            }

            @Override
            public void onRewardSkip(long skipScene, long closeResult, String errorDesc, String vCached) throws RemoteException {
                call(SKIP, skipScene, closeResult, errorDesc, vCached);
            }

            @Override
            public void onClick(long interactionType, String clickArea, String clickWay) throws RemoteException {
                call(CLICK, interactionType, clickArea, clickWay);
            }

            @Override
            public void onEvent(String key, String data) throws RemoteException {
                call(EVENT, key, data);
            }

            /** Writes the arguments in order (numbers as longs) and makes the call. */
            private void call(int code, Object... args) throws RemoteException {
                BinderCall.call(remote, DESCRIPTOR, code, args);
            }
        }
    }
}
