/*
 * Keeps one report client and sends report messages through Retrofit asynchronously. getInstance
 * must run first: it stores the debug flag and builds a client whose constructor calls getService,
 * and through it fillBaseUrl and isDebug. It keeps the first client built, and later calls only
 * replace that client's baseUrl. doReport sends the retained client's base URL, the caller's
 * parameters and the message wrapped by toRequestBody to ReportService.report, then hands the
 * outcome to the ISmartCallback.
 */
package com.valtevio.smarttask.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.smarttask.base.BaseTaskClient;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTaskClient extends BaseTaskClient {

    private final ReportService service;
    /**
     * Static, so the last getInstance call sets it for every instance; isDebug reads it when the
     * OkHttp client is set up inside the constructor.
     */
    private static boolean testEnv;

    private String baseUrl;

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        return baseUrl;
    }

    // 上报接口头部包装
    private String wrapAuthorization(long timesTamp, String imei) {
        // Hashes with EncryptUtil.md5 a fixed prefix, the timestamp, a fixed separator and the
        // IMEI, joined in that order; changing the order changes the hash.
        return EncryptUtil.md5 (decrypt_string.decrypt(new int[]{51444,128,157,153,145,135,128,149,153,132,201}) + timesTamp +decrypt_string.decrypt(new int[]{29888,230}) + imei);
    }

    private ReportTaskClient(String baseUrl) {
        this.baseUrl = baseUrl;
        service = getService(ReportService.class);
    }

    private static class Holder {

        private static ReportTaskClient INSTANCE;
    }

    /**
     * 初始化客户端
     */
    public static ReportTaskClient getInstance(boolean isDebug, final String baseUrl) {
        synchronized (ReportTaskClient.class) {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{24740,198,197,215,193,241,214,200,132,199,197,202,202,203,208,132,198,193,132,202,209,200,200,132,203,214,132,193,201,212,208,221,133}));
            } else {
                testEnv = isDebug;
                // A new client is built on every call, running getService each time, but only the
                // first one built is kept.
                ReportTaskClient client = new ReportTaskClient(baseUrl);
                if (Holder.INSTANCE == null) {
                    Holder.INSTANCE = client;
                } else {
                    // The retained client's service was created with its first URL; this update
                    // only changes the URL argument that doReport passes to report.
                    Holder.INSTANCE.baseUrl = baseUrl;
                }
                return Holder.INSTANCE;
            }
        }
    }

    public void doReport(Map<String, String> paramsMap,String msg, ISmartCallback<SmartResponse> callback){
        if(service != null){
            Call<SmartResponse> call = service.report(Holder.INSTANCE.baseUrl, paramsMap, toRequestBody(msg));
            call.enqueue(new Callback<SmartResponse>() {
                @Override
                public void onResponse(Call<SmartResponse> call, Response<SmartResponse> response) {
                    // Every HTTP status lands here, so onSucceed also receives error statuses and
                    // the caller must check the code. A missing body is replaced with an empty
                    // SmartResponse so that code and message can still be set.
                    if (null != callback) {
                        SmartResponse res = response.body();
                        if (res == null) {
                            res = new SmartResponse();
                        }
                        res.setCode(response.code());
                        res.setMessage(response.message());
                        callback.onSucceed(res);
                    }
                }

                @Override
                public void onFailure(Call<SmartResponse> call, Throwable t) {
                    if (null != callback) {
                        callback.onFailed(t);
                    }
                }
            });
        }
    }

}
