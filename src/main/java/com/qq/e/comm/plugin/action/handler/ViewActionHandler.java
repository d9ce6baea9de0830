package com.qq.e.comm.plugin.action.handler;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ViewActionHandler extends ActionProcessor {
    /**
     * Tag passed to every Logger.log call in this class.
     */
    private static final String TAG = "b";
    /**
     * Ad data whose response supplies the raw JSON added to each view-info payload.
     */
    protected final AdData context;

    public ViewActionHandler(AdData context) {
        this.context = context;
    }

    protected abstract Result<String> getViewInfo();

    /**
     * A null view yields a Result holding null rather than an error. Otherwise the output nests
     * the subclass JSON and the raw response inside a payload object, next to a 0 status field.
     */
    protected Result<String> collectViewInfo(View view) {
        if (view == null) {
            return new Result<>(null);
        }
        JSONObject json = new JSONObject();
        try {
            // getResponse() must return non-null. A NullPointerException here is not caught by the
            // JSONException handler below.
            AdResponse response = this.context.getResponse();
            JSONObject jsonData = collectJson(view);
            json.put(decrypt_string.decrypt(new int[]{37184, 35, 47, 36, 37}), 0);
            JSONObject payload = new JSONObject();
            JSONObject raw = response.getRaw();
            payload.put(decrypt_string.decrypt(new int[]{16059, 218, 223, 242, 213, 221, 212}), jsonData);
            payload.put(decrypt_string.decrypt(new int[]{3804, 191, 186, 187}), raw);
            json.put(decrypt_string.decrypt(new int[]{51820, 8, 13, 24, 13}), payload);
            return new Result<>(json.toString());
        } catch (JSONException e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{36871, 111, 102, 105, 99, 107, 98, 64, 98, 115, 81, 110, 99,
                    98, 104, 70, 99, 78, 105, 97, 104}), e);
            // A JSON failure returns a Result holding null, the same as a null view, so callers
            // cannot tell the two cases apart.
            return new Result<>(null);
        }
    }

    /**
     * With null params, report receives a null action string and time 0. With params, optString
     * and optLong turn missing keys into an empty string and 0.
     */
    protected Result<String> reportEvent(View view, JSONObject params) {
        String actionData = null;
        long reportTime = 0;
        if (params != null) {
            actionData = params.optString(decrypt_string.decrypt(new int[]{60884, 181, 186, 160, 189, 135, 164, 181, 185}));
            reportTime = params.optLong(decrypt_string.decrypt(new int[]{10578, 33, 39, 34, 34, 61, 32, 38, 31, 51, 32, 57,
                    55, 38}));
        }
        Logger.log(TAG, decrypt_string.decrypt(new int[]{11793, 121, 112, 127, 117, 125, 116, 94, 127, 82, 125, 120, 114,
                122, 61, 49, 98, 100, 97, 97, 126, 99, 101, 92, 112, 99, 122, 116, 101, 44, 52, 98}),
                new Object[]{reportTime});
        report(view, actionData, reportTime);
        return new Result<>(null);
    }

    /**
     * Builds a one-field JSON object holding the flag; for example, true becomes an object whose
     * only value is true. Any failure yields a Result holding null.
     */
    public Result<String> buildBoolResponse(boolean bool) {
        Logger.log(TAG, decrypt_string.decrypt(new int[]{1474, 171, 177, 148, 171, 167, 181, 163, 160, 174, 167, 226, 248,
                226}) + bool);
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{51571, 5, 26, 22, 4, 18, 17, 31, 22}), bool);
            return new Result<>(json.toString());
        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{58738, 27, 1, 36, 27, 23, 5, 19, 16, 30, 23, 82, 56, 33, 61,
                    60, 55, 10, 17, 23, 2, 6, 27, 29, 28, 82, 72, 82}) + e.getMessage());
            return new Result<>(null);
        }
    }

    protected abstract void report(View view, String actionData, long reportTime);

    protected Result<String> captureView(View view) {
        if (view == null) {
            return new Result<>(null);
        }
        // Info is collected from the view returned by findAncestor, not from the view itself. A
        // null result makes collectViewInfo return a Result holding null.
        View captureView = ViewUtil.findAncestor(view.getContext(), view, 100);
        return collectViewInfo(captureView);
    }

    protected abstract JSONObject collectJson(View view) throws JSONException;

    /**
     * Declared final so every subclass shares this dispatch; subclasses change behaviour only
     * through the abstract hooks.
     */
    @Override
    public final Result<String> handle(AdWebView webView, ActionRequest request) {
        String method = request.getMethod();
        Logger.log(TAG, decrypt_string.decrypt(new int[]{4255, 247, 254, 241, 251, 243, 250, 222, 252, 235, 246, 240, 241,
                191, 165, 191}) + method);
        // The view is fetched once and used by whichever branch runs.
        View view = webView.getView();
        // Dispatch on the requested method name; unknown methods get error code 1000.
        if (decrypt_string.decrypt(new int[]{50928, 151, 149, 132, 166, 153, 148, 149, 159, 177, 148, 185, 158, 150,
                159}).equals(method)) {
            return collectViewInfo(view);
        }
        if (decrypt_string.decrypt(new int[]{44499, 188, 189, 144, 191, 186, 176, 184}).equals(method)) {
            return reportEvent(view, request.getParams());
        }
        if (decrypt_string.decrypt(new int[]{60824, 241, 235, 206, 241, 253, 239, 249, 250, 244, 253}).equals(method)) {
            return captureView(view);
        }
        // The last recognised method is handled by elimination: any other name returns code 1000
        // here, and only that name falls through to getViewInfo.
        if (!decrypt_string.decrypt(new int[]{51105, 211, 196, 209, 205, 192, 216, 247, 200, 197, 196, 206})
                .equals(method)) {
            return new Result<>(1000, decrypt_string.decrypt(new int[]{3503, 250, 193, 220, 218, 223, 223, 192, 221, 219,
                    202, 203, 143, 206, 204, 219, 198, 192, 193}));
        }
        return getViewInfo();
    }
}
