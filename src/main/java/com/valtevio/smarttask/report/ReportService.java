package com.valtevio.smarttask.report;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The report request: a JSON body posted to the report URL with the given headers.
 */
public interface ReportService {

    @POST
    Call<SmartResponse> report(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
