package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;
import java.util.HashMap;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    public static NativeManager a() {
        return INSTANCE;
    }
    public static NativeManager getInstance() {
        return INSTANCE;
    }
    public int getArea(View arg0) {
        return 0;
    }
    public String handlerJump(View arg0) {
        return null;
    }
    public HashMap<String,String> getParams(Context arg0, HashMap<String,String> arg1, String arg2) {
        return null;
    }
}
