package com.ss.android.socialbase.downloader.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.Map;

public interface MonitorListener extends IInterface {

    void onLoaded(Map arg0, Map arg1) throws RemoteException;

    abstract class Stub extends android.os.Binder implements MonitorListener {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.MonitorListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MonitorListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof MonitorListener ? (MonitorListener) local : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    public static abstract class Callback extends MonitorListener.Stub {

        public abstract void onLoaded(Map arg0, Map arg1);
    }
}
