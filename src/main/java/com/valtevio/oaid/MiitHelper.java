/*
 * Requests the device's advertising identifier from the miitmdid SDK and hands the result to the
 * AppIdsUpdater given at construction. getDeviceIds starts the SDK with this object as its
 * IIdentifierListener, then reports a fallback value for five specific return codes. OnSupport
 * receives the SDK's IdSupplier and delivers either the fallback or JSON holding the support flag
 * and OAID, so the listener can be called from both methods for one request.
 */
package com.valtevio.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements IIdentifierListener {

    public final static String TAG = "OaidSDK";

    /**
     * Must be non-null: every delivery path except the last one in OnSupport calls it without a
     * check.
     */
    private AppIdsUpdater _listener;

    public void getDeviceIds(Context cxt) {
        String TAG = decrypt_string.decrypt(new int[]{0x2d06, 0x49, 0x67, 0x6f, 0x62, 0x55, 0x42, 0x4d});
        Log.d(TAG, decrypt_string.decrypt(new int[]{0x2433, 0x7e, 0x5a, 0x5a, 0x47, 0x7b, 0x56, 0x5f, 0x43, 0x56, 0x41, 0x13, 0x1e, 0x1e, 0xd, 0x13, 0x54, 0x56, 0x47, 0x77, 0x56, 0x45, 0x5a, 0x50, 0x56, 0x7a, 0x57, 0x40}));
        // Both timestamp calls discard their results and do not affect the outcome.
        System.currentTimeMillis();
        int ret = CallFromReflect(cxt);
        System.currentTimeMillis();
        String Id = decrypt_string.decrypt(new int[]{0x7408});

        // Each of these five return codes leads to the same call with the fallback Id; any other
        // code sends nothing from this method and is only logged.
        if (ret == 1008612) {
            _listener.OnIdsAvalid(Id);
        } else if (ret == 1008613) {
            _listener.OnIdsAvalid(Id);
        } else if (ret == 1008611) {
            _listener.OnIdsAvalid(Id);
        } else if (ret == 1008614) {
            _listener.OnIdsAvalid(Id);
        } else if (ret == 1008615) {
            _listener.OnIdsAvalid(Id);
        }

        Log.d(TAG, decrypt_string.decrypt(new int[]{0x2b51, 0x23, 0x34, 0x25, 0x24, 0x23, 0x3f, 0x71, 0x27, 0x30, 0x3d, 0x24, 0x34, 0x6b, 0x71}) + String.valueOf(ret));
    }

    private int CallFromReflect(Context cxt) {
        // Passes this object as the callback through which the SDK reaches OnSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    @Override
    public void OnSupport(boolean nIsSupport, IdSupplier _supplier) {
        String message = decrypt_string.decrypt(new int[]{0xa5e3, 0xac, 0x8d, 0xb0, 0x96, 0x93, 0x93, 0x8c, 0x91, 0x97, 0xcf, 0x8a, 0x90, 0xb0, 0x96, 0x93, 0x93, 0x8c, 0x91, 0x97, 0xd9}) + nIsSupport
                + decrypt_string.decrypt(new int[]{0xe6a1, 0x8d, 0xfe, 0xd2, 0xd4, 0xd1, 0xd1, 0xcd, 0xc8, 0xc4, 0xd3, 0x9b})
                + _supplier;
        String TAG = decrypt_string.decrypt(new int[]{0x5dc8, 0x87, 0xa9, 0xa1, 0xac, 0x9b, 0x8c, 0x83});
        Log.d(TAG, message);
        String Id = decrypt_string.decrypt(new int[]{0x3952});

        // With no supplier there is no OAID to read, so only the fallback is delivered.
        if (_supplier == null) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{0xe134, 0x5b, 0x5a, 0x67, 0x41, 0x44, 0x44, 0x5b, 0x46, 0x40, 0xe, 0x14, 0x47, 0x41, 0x44, 0x44, 0x58, 0x5d, 0x51, 0x46, 0x14, 0x5d, 0x47, 0x14, 0x5a, 0x41, 0x58, 0x58}));
            _listener.OnIdsAvalid(Id);
            return;
        }
        String _oaid = _supplier.getOAID();

        String returnstring = "";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{0x733e, 0x4d, 0x4b, 0x4e, 0x4e, 0x51, 0x4c, 0x4a}), nIsSupport);
            jsonObject.put(decrypt_string.decrypt(new int[]{0xd6e7, 0xa8, 0xa6, 0xae, 0xa3}), _oaid);
        } catch (JSONException e) {
            // On a failed put the listener first gets the fallback, and execution still goes on to
            // send the possibly partial JSON, e.g. "{}" if the first put fails.
            _listener.OnIdsAvalid(Id);
            e.printStackTrace();
        }
        // JSONObject.put with a null OAID removes the key, so the JSON then carries only the
        // support flag.
        returnstring = jsonObject.toString();

        Log.d(TAG, decrypt_string.decrypt(new int[]{0xff94, 0xd9, 0xfd, 0xfd, 0xe0, 0xdc, 0xf1, 0xf8, 0xe4, 0xf1, 0xe6, 0xcb, 0xfd, 0xf0, 0xe7, 0xe0, 0xf1, 0xec, 0xe0, 0xae}) + returnstring);
        if (_listener != null) {
            _listener.OnIdsAvalid(returnstring);
        }
    }

    public MiitHelper(AppIdsUpdater _listener) {
        this._listener = _listener;
    }

    /**
     * Receives either the fallback string or the JSON text built in OnSupport.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
