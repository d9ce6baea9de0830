package com.vivo.mobilead.bridge;

import java.util.HashMap;
import java.util.Map;

public class PluginInterface {
    public void queryNetWorkUpdate(int arg0, int arg1, OnPluginUpdateListener arg2) {
        
    }
    public void reportPlugin(String arg0, HashMap<String,String> arg1) {
        
    }
    public void reportPlugin(Map<String,String> arg0) {
        
    }
    public static interface OnPluginUpdateListener {
        void onSuccess(String arg0);
        void onFailure(int arg0, String arg1);
    }
}
