package com.ss.android.socialbase.downloader.depend;

import android.os.IInterface;

public interface IDownloadCallbackManager extends IInterface {

    abstract class Stub extends android.os.Binder implements IDownloadCallbackManager {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadCallbackManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallbackManager asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadCallbackManager ? (IDownloadCallbackManager) local : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
