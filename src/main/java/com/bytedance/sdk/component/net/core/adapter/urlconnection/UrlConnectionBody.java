/*
 * Reads an HttpURLConnection response body through a ConnectionInputStream created once in the
 * constructor, so creating the body can throw IOException. readString, readBytes and
 * getInputStream all draw on that one stream, so only the first full read sees the data. close
 * closes the stream and then disconnects. readString calls it after a successful full read, but
 * readBytes does not.
 */
package com.bytedance.sdk.component.net.core.adapter.urlconnection;

import com.bytedance.sdk.component.http.SdkMediaType;
import com.bytedance.sdk.component.net.core.NetResponseBody;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class UrlConnectionBody extends NetResponseBody {
    HttpURLConnection connection;
    InputStream stream;
    UrlConnectionBody(HttpURLConnection connection) throws IOException {
        this.connection=connection;
        // HttpURLConnection.getInputStream throws IOException for error status codes, and that
        // exception leaves the constructor.
        this.stream =new ConnectionInputStream(connection.getInputStream(),connection);
    }
    @Override
    public long getContentLength() {
        // Starts at 0, so a thrown exception yields 0; the connection itself reports -1 when the
        // length is unknown or larger than Integer.MAX_VALUE.
        int length=0;
        try {
          length= connection.getContentLength();
        }catch (Exception e){

        }
        return length;
    }

    @Override
    public String readString() {
        // Preset result returned if reading fails; in that case close is not reached, and the
        // connection stays open until close is called.
        String result=decrypt_string.decrypt(new int[]{37476});
        StringBuffer stringBuffer=null;
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(
                    new InputStreamReader(stream));
            stringBuffer = new StringBuffer();
            String line = "";
            // readLine strips each line terminator, and the preset suffix is appended in its
            // place, so the result also ends with that suffix after the last line.
            while ((line = bufReader.readLine()) != null) {
                stringBuffer.append(line + decrypt_string.decrypt(new int[]{21747, 249}));
            }
            result= stringBuffer.toString();
            close();
        } catch (Exception ex) {

        }

        return result;

    }

    @Override
    public void close() {
        // If closing the stream throws, disconnect is skipped; every exception is swallowed.
        try {
            stream.close();
            connection.disconnect();
        }catch (Exception e){

        }
    }

    @Override
    public InputStream getInputStream() {
        return stream;
    }

    @Override
    public byte[] readBytes() {
        byte[] bytes;
        ByteArrayOutputStream byteBuffer = null;
        try {
            // Copies the stream in 1024-byte chunks; a failure partway discards what was read and
            // returns an empty array.
            bytes=new byte[1024];
            byteBuffer = new ByteArrayOutputStream();
            int len = -1;
            while ((len = stream.read(bytes)) != -1) {
                byteBuffer.write(bytes, 0, len);
            }
            bytes=byteBuffer.toByteArray();
            return bytes;
        } catch (Exception e) {
            return new byte[0];
        } finally {
            if(byteBuffer!=null) {
                try {
                    byteBuffer.close();
                } catch (Throwable e){

                }
            }
        }

    }

    @Override
    public SdkMediaType getContentType() {
        // A null Content-Type header means no parse is tried and null is returned.
        return connection.getContentType() != null ? SdkMediaType.parse(connection.getContentType()) : null;

    }
}
