package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse2 {
    public Object inputStream;
    public Object headers;
    public Object body;
    public Object success;
    public HttpResponse2(InputStream arg0, Map<String,String> arg1) {
    }
}
