package com.ss.android.download.api.config;

import java.util.HashMap;

public class ButtonClickListener extends HttpRequester {

    public Object request(String arg0, String arg1, Object arg2, HttpCallback arg3) {
        return null;
    }

    public Object execute(String arg0, String arg1, HashMap<String,Object> arg2, IHttpCallback arg3) {
        return null;
    }

    public void postBody(String arg0, byte[] arg1, String arg2, int arg3, HttpCallback arg4) {
    }
}
