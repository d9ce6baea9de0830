package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AIDL interface of the companion client app's account and pay service
 * (outside code: a sign-in and billing service, not rebuilt). {@link StandIn} is a plain local
 * service: it signs nobody in (login commands answer "cancelled"), unless a test's own call sets
 * a signed-in account, and answers every payment unpaid.
 */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String clientKey, int clientMode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String callingPackage, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            return binder == null ? null : (ExecuteServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * The stand-in service. A page request (command "jump") for a payment (its arguments carry
     * an order amount) is answered unpaid; any other page request is a login and is answered
     * with loginCancel, or the account a test signed in. Every command's key is kept
     * in {@link #lastCommandKey}.
     */
    class StandIn extends Stub {
        private IAccountCallBack accountCallBack;
        private IPayAndRechargeCallBack payCallBack;
        private ISinglePayCallBack singlePayCallBack;
        private String signedInUid;
        private String signedInName;
        private String signedInSign;
        public String lastCommandKey;

        /** Test-only: the account that a login signs in. */
        public void setSignedIn(String uid, String name, String sign) {
            this.signedInUid = uid;
            this.signedInName = name;
            this.signedInSign = sign;
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) {
            this.accountCallBack = accountCallBack;
            this.payCallBack = payCallBack;
            this.singlePayCallBack = singlePayCallBack;
        }

        @Override
        public void registerClient(IClient client, String packageName, String clientKey, int clientMode, int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String callingPackage, int sdkVersion) throws RemoteException {
            lastCommandKey = commandKey;
            if (!"jump".equals(commandKey)) {
                return;
            }
            if (jsonArg != null && jsonArg.contains("\"orderAmount\"")) {
                String order = orderNumber(jsonArg);
                if (payCallBack != null) {
                    payCallBack.payResult(order, false, "-1", null, null);
                } else if (singlePayCallBack != null) {
                    singlePayCallBack.payResult(order, false, "-1", null, null);
                }
            } else if (accountCallBack != null) {
                if (signedInUid != null) {
                    accountCallBack.loginResult(signedInUid, signedInName, signedInSign);
                } else {
                    accountCallBack.loginCancel();
                }
            }
        }

        /** The order a result answers: its trade number, else the game's order number (as the SDK waits for it). */
        private static String orderNumber(String jsonArg) {
            try {
                JSONObject order = new JSONObject(jsonArg);
                return order.optString("transNo", order.optString("cpOrderNumber"));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public boolean checkApkAbility(String ability, String arg1, String arg2) {
            return false;
        }
    }
}
