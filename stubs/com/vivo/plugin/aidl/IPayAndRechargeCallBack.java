package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the companion client app's pay and recharge callback
 * (outside code). A local Binder, no IPC marshalling.
 */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String resultCode, String orderAmount, String productName) throws RemoteException;

    void rechargeResult(String resultCode, boolean success, String stateCode, String orderAmount, String productName) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            return binder == null ? null : (IPayAndRechargeCallBack) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
