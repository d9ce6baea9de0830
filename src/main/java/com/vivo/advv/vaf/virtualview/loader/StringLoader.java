package com.vivo.advv.vaf.virtualview.loader;


public class StringLoader {
    public int getStringId(String arg0, boolean arg1) {
        return 0;
    }
}
