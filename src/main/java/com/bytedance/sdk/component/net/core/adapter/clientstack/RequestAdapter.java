/*
 * Adapts the SDK's request model onto an HttpClient. The constructor builds one client from the
 * builder and gives that same client to a ClientDispatcher. convertRequest translates each
 * SdkRequest into a Request for that client and returns it wrapped in a ClientCall. Translation
 * copies the tag, the URL, a body chosen by its type, a no-cache flag and every header value.
 * Three private predicates decide which body form applies; a body that matches none is dropped,
 * and no method is set on the builder.
 */
package com.bytedance.sdk.component.net.core.adapter.clientstack;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.CacheControl;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.MediaType;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.RequestBody;
import com.bytedance.sdk.component.net.http.MultipartRequestBody;
import com.bytedance.sdk.component.net.core.NetCall;
import com.bytedance.sdk.component.net.core.NetClient;
import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.core.SdkRequestBody;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

/**
 * Turns SdkRequest objects into calls on one HttpClient. The dispatcher is built from that same
 * client.
 */
public class RequestAdapter extends NetClient {
    /**
     * Dispatcher returned by getCall; it is built over the same client instance that
     * convertRequest creates calls from.
     */
    com.bytedance.sdk.component.net.core.Dispatcher call;
    HttpClient client;
    public RequestAdapter(HttpClient.Builder builder) {
        super(builder);
        // The client must exist before the dispatcher, which receives it.
        this.client =builder.build();
        this.call=new ClientDispatcher(client);
    }

    @Override
    public com.bytedance.sdk.component.net.core.Dispatcher getCall() {
        return call;
    }



    @Override
    public NetCall convertRequest(SdkRequest request){
        // A null request yields a null call rather than an exception, so callers must check the
        // result.
        if(request==null){
            return null;
        }
        Request.Builder requestBuilder=new Request.Builder();
     requestBuilder.tag(request.tag());
     // A null URL leaves the builder's URL unset.
     if(request.url()!=null){
        requestBuilder.url(request.url().toString());
     }
     if(request.requestBody()!=null){
         // The predicates are tried in text, bytes, stream order; each tests a different type, so
         // at most one matches. Text and stream bodies keep their own media type.
         if(isTextBody(request.requestBody())) {
             requestBuilder.method(request.method(), RequestBody.create(MediaType.parse(request.requestBody().mediaType.toString()),request.requestBody().text));
         }else if(isBytesBody(request.requestBody())){
             // A bytes body becomes a single form-data part named by getName, with getFileName as
             // its file name; the part's media type is fixed here and not taken from the
             // SdkRequestBody.
             RequestBody keyValueRequestBody=RequestBody.create(MediaType.parse(decrypt_string.decrypt(new int[]{58706, 63, 39, 62, 38, 59, 34, 51, 32, 38, 125, 52, 61, 32, 63, 127, 54, 51, 38, 51})),request.requestBody().content);
             MultipartRequestBody multiRequestBody=new MultipartRequestBody.Builder().setType(MultipartRequestBody.FORM).addFormDataPart(request.requestBody().getName(),request.requestBody().getFileName(),keyValueRequestBody).build();
             requestBuilder.method(request.method(),multiRequestBody);
         }else if(isStreamBody(request.requestBody())){
             requestBuilder.method(request.method(), RequestBody.create(MediaType.parse(request.requestBody().mediaType.toString()),request.requestBody().content));
         }

     }
     if(request.body()!=null) {
         // Only the noCache flag of the request's body is read; when it is set, a no-cache
         // CacheControl is attached.
         if (request.body().noCache ) {
             requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());
         }
     }
        if(request.headers()!=null&&request.headers().size()>0){
            for(Map.Entry<String,List<String> > s:request.headers().entrySet()){
                // Each value of a multi-valued header is added on its own, so a key with two
                // values produces two headers of that name.
                for (String des:(s.getValue())){
                    requestBuilder.addHeader(s.getKey(),des);
                }
            }
        }


        Request requestBody =requestBuilder.build();
        // The HttpClient call is wrapped in ClientCall so callers only deal with NetCall.
        NetCall req= new ClientCall(client.newCall(requestBody));

        return req;
    }
    /**
     * Bytes and stream bodies need a non-null, non-empty content array; an empty array makes
     * convertRequest drop the body.
     */
    private boolean isBytesBody(SdkRequestBody requestBody){
       if(requestBody==null){
           return false;
       }
        if(requestBody.type!= SdkRequestBody.BodyType.BYTES){
            return false;
        }
        if(requestBody.content==null||requestBody.content.length<=0){
            return false;
        }
        return  true;
    }
    private boolean isStreamBody(SdkRequestBody requestBody){
        if(requestBody==null){
            return false;
        }
        if(requestBody.type!= SdkRequestBody.BodyType.STREAM){
            return false;
        }
        if(requestBody.content==null||requestBody.content.length<=0){
            return false;
        }
        return  true;
    }
    /**
     * Text bodies need text that TextUtils.isEmpty rejects neither as null nor as empty; otherwise
     * the body is dropped.
     */
    private boolean isTextBody(SdkRequestBody bodyJunction){
        if(bodyJunction==null){
            return false;
        }
        if(bodyJunction.type!= SdkRequestBody.BodyType.TEXT){
            return false;
        }
        if(TextUtils.isEmpty(bodyJunction.text)){
            return false;
        }
        return true;
    }
}
