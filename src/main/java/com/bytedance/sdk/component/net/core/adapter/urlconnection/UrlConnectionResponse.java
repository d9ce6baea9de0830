/*
 * Presents an HttpURLConnection as a NetResponse, reading the status, message and headers from the
 * connection on each call. The public length fields start at 0, and their getters return whatever
 * other code assigns to them. getBody builds a new UrlConnectionBody on every call, and close also
 * goes through such a body, so body reads and closing work through the connection rather than
 * through state kept here. getBodyWrapper wraps the ResponseBody field, which nothing in this
 * class assigns.
 */
package com.bytedance.sdk.component.net.core.adapter.urlconnection;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.net.core.BodyWrapper;
import com.bytedance.sdk.component.http.SdkHeaders;
import com.bytedance.sdk.component.net.core.NetProtocol;
import com.bytedance.sdk.component.net.core.NetResponse;
import com.bytedance.sdk.component.net.core.NetResponseBody;
import com.bytedance.sdk.component.http.SdkRequest;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlConnectionResponse extends NetResponse{
    public long receivedLength;
    public long contentLength;
    HttpURLConnection connection;
    SdkRequest request;
    ResponseBody body=null;

    public UrlConnectionResponse(HttpURLConnection connection,SdkRequest request){
        this.connection = connection;
        this.request=request;
    }


    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public long getReceivedLength() {
        return receivedLength;
    }

    @Override
    public int getResponseCode() {
        // A result of -1 also covers a status that could not be read, since the exception is
        // swallowed; HttpURLConnection itself returns -1 for a response that is not valid HTTP.
        int code=-1;
        try {
           code= connection.getResponseCode();
        }catch (Exception e){

        }
        return code;
    }

    @Override
    public boolean isSuccessful() {
        // Reads the code twice. For example, 204 counts as success, while 304 and -1 do not.
        return getResponseCode()>=200&&getResponseCode()<300;
    }

    @Override
    public String getMessage() throws IOException {
        // Unlike the other accessors here, this one lets an IOException reach the caller.
        return connection.getResponseMessage();
    }

    @Override
    public NetResponseBody getBody() {
        // Each call builds a new body; null means the connection's input stream could not be
        // obtained, for example for an error status.
        NetResponseBody responseBody=null;
        try {
            responseBody= new UrlConnectionBody(connection);
        }catch (Exception e){

        }
        return responseBody;
    }

    @Override
    public SdkHeaders getHeaders() {
        // Keys and values are stored alternately, so one header with two values adds four entries:
        // key, value, key, value.
        List<String> keys=new ArrayList<>();
        Map<String, List<String>> map = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                List<String> list = entry.getValue();
                for (String v : list) {
                    // this header is left out of partial content (206) responses
                    if (decrypt_string.decrypt(new int[]{43538, 81, 125, 124, 102, 119, 124, 102, 63, 64, 115, 124, 117, 119}).equalsIgnoreCase(entry.getKey()) && this.getResponseCode() == 206) {
                        continue;
                    }
                    keys.add(entry.getKey());
                    keys.add(v);

                }

        }

        return new SdkHeaders(keys.toArray(new String[keys.size()]));
    }

    @Override
    public String getHeader(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public String getHeaderOr(String key, String defaultValue) {
        // Empty and missing values both fall back to defaultValue; a present header is looked up
        // twice.
        if(!TextUtils.isEmpty(getHeader(key))){
            return getHeader(key);
        }else {
            return defaultValue;
        }


    }

    @Override
    public void close() {
        try {
            // Closes a newly created body, which closes its stream and disconnects. Without a
            // body the connection is disconnected directly.
            NetResponseBody responseBody = getBody();
            if (responseBody != null) {
                responseBody.close();
            } else {
                connection.disconnect();
            }
        }catch (Exception e){

        }
    }

    @Override
    public NetProtocol getProtocol() {
        // Fixed, whatever protocol the connection actually used.
        return NetProtocol.HTTP_1_1;

    }

    @Override
    public BodyWrapper getBodyWrapper() {
        BodyWrapper dSlot=new BodyWrapper(body);
        return dSlot;
    }

    @Override
    public String toString() {
        // Returns a fixed string, not a description of this response.
        return decrypt_string.decrypt(new int[]{43658});
    }
}
