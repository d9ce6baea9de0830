package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A status callback that another process of the app registers with the SDK's remote service: an
 * ad's show, click, close and result events (StatusCallbackRegistry), and the preload events
 * (SdkCallbackStub). A callback handles the events it overrides; the others do nothing.
 */
public interface AdStatusCallback extends IInterface {
    default void onShow() throws RemoteException {
    }

    default void onClose() throws RemoteException {
    }

    default void onComplete() throws RemoteException {
    }

    default void onError() throws RemoteException {
    }

    default void onClick() throws RemoteException {
    }

    default void onSkip() throws RemoteException {
    }

    default void onRelease() throws RemoteException {
    }

    default void onResult(boolean result, int rit, String cid, int errCode, String errMsg) throws RemoteException {
    }

    default void onPayload(boolean result, int errCode, String errMsg) throws RemoteException {
    }

    default void onReset() throws RemoteException {
    }

    default void onStart() throws RemoteException {
    }

    default void onStop() throws RemoteException {
    }

    default void onPause() throws RemoteException {
    }

    default void onResume() throws RemoteException {
    }

    default void onFinish() throws RemoteException {
    }

    default void onEvent(boolean isVisibleToUser, int adId, String reqId, int type, String data) throws RemoteException {
    }

    default void onEventBundle(boolean isVisibleToUser, int adId, Bundle data) throws RemoteException {
    }

    abstract class Stub extends Binder implements AdStatusCallback {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.AdStatusCallback";
        static final int SHOW = IBinder.FIRST_CALL_TRANSACTION;
        static final int CLOSE = SHOW + 1;
        static final int COMPLETE = SHOW + 2;
        static final int ERROR = SHOW + 3;
        static final int CLICK = SHOW + 4;
        static final int SKIP = SHOW + 5;
        static final int RELEASE = SHOW + 6;
        static final int RESULT = SHOW + 7;
        static final int PAYLOAD = SHOW + 8;
        static final int RESET = SHOW + 9;
        static final int START = SHOW + 10;
        static final int STOP = SHOW + 11;
        static final int PAUSE = SHOW + 12;
        static final int RESUME = SHOW + 13;
        static final int FINISH = SHOW + 14;
        static final int EVENT = SHOW + 15;
        static final int EVENT_BUNDLE = SHOW + 16;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdStatusCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AdStatusCallback ? (AdStatusCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SHOW || code > EVENT_BUNDLE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case SHOW: onShow(); break;
                case CLOSE: onClose(); break;
                case COMPLETE: onComplete(); break;
                case ERROR: onError(); break;
                case CLICK: onClick(); break;
                case SKIP: onSkip(); break;
                case RELEASE: onRelease(); break;
                case RESULT:
                    onResult(data.readInt() != 0, data.readInt(), data.readString(), data.readInt(), data.readString());
                    break;
                case PAYLOAD: onPayload(data.readInt() != 0, data.readInt(), data.readString()); break;
                case RESET: onReset(); break;
                case START: onStart(); break;
                case STOP: onStop(); break;
                case PAUSE: onPause(); break;
                case RESUME: onResume(); break;
                case FINISH: onFinish(); break;
                case EVENT:
                    onEvent(data.readInt() != 0, data.readInt(), data.readString(), data.readInt(), data.readString());
                    break;
                default:
                    onEventBundle(data.readInt() != 0, data.readInt(), data.readBundle(getClass().getClassLoader()));
                    break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements AdStatusCallback {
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
            public void onClose() throws RemoteException {
                call(CLOSE);
            }

            @Override
            public void onComplete() throws RemoteException {
                call(COMPLETE);
            }

            @Override
            public void onError() throws RemoteException {
                call(ERROR);
            }

            @Override
            public void onClick() throws RemoteException {
                call(CLICK);
            }

            @Override
            public void onSkip() throws RemoteException {
                call(SKIP);
            }

            @Override
            public void onRelease() throws RemoteException {
                call(RELEASE);
            }

            @Override
            public void onResult(boolean result, int rit, String cid, int errCode, String errMsg) throws RemoteException {
                call(RESULT, result, rit, cid, errCode, errMsg);
            }

            @Override
            public void onPayload(boolean result, int errCode, String errMsg) throws RemoteException {
                call(PAYLOAD, result, errCode, errMsg);
            }

            @Override
            public void onReset() throws RemoteException {
                call(RESET);
            }

            @Override
            public void onStart() throws RemoteException {
                call(START);
            }

            @Override
            public void onStop() throws RemoteException {
                call(STOP);
            }

            @Override
            public void onPause() throws RemoteException {
                call(PAUSE);
            }

            @Override
            public void onResume() throws RemoteException {
                call(RESUME);
            }

            @Override
            public void onFinish() throws RemoteException {
                call(FINISH);
            }

            @Override
            public void onEvent(boolean isVisibleToUser, int adId, String reqId, int type, String data) throws RemoteException {
                call(EVENT, isVisibleToUser, adId, reqId, type, data);
            }

            @Override
            public void onEventBundle(boolean isVisibleToUser, int adId, Bundle data) throws RemoteException {
                call(EVENT_BUNDLE, isVisibleToUser, adId, data);
            }

            /** Writes the arguments in order (flags as ints) and makes the call. */
            private void call(int code, Object... args) throws RemoteException {
                BinderCall.call(remote, DESCRIPTOR, code, args);
            }
        }
    }
}
