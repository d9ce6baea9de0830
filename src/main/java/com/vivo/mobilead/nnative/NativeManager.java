package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;
import java.util.HashMap;

public class NativeManager {
    public static NativeManager a() {
        return null;
    }
    public static NativeManager getInstance() {
        return null;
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
