/*
 * Exposes an HttpClient ResponseBody through NetResponseBody by forwarding each call to the
 * wrapped delegate. Length, stream, close and content type handle a null delegate by returning -1,
 * null, nothing and null. The string and byte readers catch any exception, including one from a
 * null delegate, and return a preset value instead. The content type is converted into an
 * SdkMediaType carrying the full string, type, subtype and charset name.
 */
package com.bytedance.sdk.component.net.core.adapter.clientstack;

import com.bytedance.sdk.component.net.http.MediaType;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.http.SdkMediaType;
import com.bytedance.sdk.component.net.core.NetResponseBody;
import com.common.decrypt_string;

import java.io.InputStream;

public class WrappedResponseBody extends NetResponseBody{
    ResponseBody delegate;
    WrappedResponseBody(ResponseBody body){
        this.delegate=body;
    }

    @Override
    public long getContentLength() {
        long length=-1;
        if(delegate!=null) {
            length = delegate.contentLength();
        }
            return length;
    }

    @Override
    public String readString() {
        // Preset result, returned when the delegate is null or string() throws, since the
        // exception is caught.
        String ret=decrypt_string.decrypt(new int[]{45105});
        try {
            ret=delegate.string();
        }catch (Exception e){

        }
        return ret;
    }

    @Override
    public void close() {
        if(delegate!=null){
            delegate.close();
        }
    }

    @Override
    public InputStream getInputStream() {
        InputStream inputStream=null;
        if(delegate!=null){
            inputStream= delegate.byteStream();
        }
        return inputStream;
    }

    @Override
    public byte[] readBytes() {
        // An empty array is the result when the delegate is null or bytes() throws.
        byte[] bytes={};
        try {
          bytes =delegate.bytes();
        }catch (Exception e){

        }
        return bytes;
    }

    @Override
    public SdkMediaType getContentType() {
        if(delegate==null){
            return null;
        }
        MediaType mediaType=delegate.contentType();
        if(mediaType==null){
            return null;
        }
        // The charset name is null when the media type carries no charset.
        SdkMediaType mediaType2=new SdkMediaType(mediaType.toString(),mediaType.type(),mediaType.subtype(),mediaType.charset()!=null?mediaType.charset().name():null);
        return mediaType2;
    }
}
