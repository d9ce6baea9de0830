/*
 * Creates Retrofit service proxies for subclasses, which supply the base URL through fillBaseUrl
 * and may turn on full network logging by overriding isDebug. getService checks the URL, builds a
 * Gson that maps snake_case JSON names to Java fields and parses leniently, and binds the client
 * from getOkHttpClient. toRequestBody puts a JSON string as the single entry of a map and turns
 * that map into a JSON request body.
 */
package com.valtevio.smarttask.base;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class  BaseTaskClient {

    /**
     * Runs on every getService call: it re-initialises OkHttpService and sets the log level before
     * returning its client, so the level follows isDebug at that moment.
     */
    protected OkHttpClient getOkHttpClient() {

        OkHttpService.service().init(true, true);
        //设置网络日志显示级别
        OkHttpService.service().setLogLevel(isDebug()?OkHttpService.LogLevel.all : OkHttpService.LogLevel.base_url);
        return OkHttpService.service().singleClient();
    }

    protected RequestBody toRequestBody(String dataJson) {
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{5505,227,238,229,248}),dataJson);
        return OkHttpService.service().newJsonRequestBody().setMap(map);
    }

    protected abstract String fillBaseUrl();

    protected boolean isDebug(){
        return false;
    }

    protected <Service> Service getService(Class<Service> tClass) {
        String baseUrl = fillBaseUrl();
        // An empty or null URL stops here with a RuntimeException before any Gson or Retrofit
        // setup.
        if(TextUtils.isEmpty(baseUrl)){
            throw new RuntimeException(decrypt_string.decrypt(new int[]{47200,19,5,18,22,5,18,64,2,1,19,5,64,21,18,12,64,3,1,14,14,15,20,64,2,5,64,14,21,12,12,65}));
        }
        Gson gson = new GsonBuilder()
                // 下划线转为驼峰
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(tClass);
    }

}
