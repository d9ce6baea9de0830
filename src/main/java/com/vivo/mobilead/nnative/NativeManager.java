package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;
import java.util.HashMap;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    public static NativeManager getInstance() {
        return INSTANCE;
    }
    public int getArea(View view) {
        return 0;
    }
    public String handlerJump(View view) {
        return null;
    }
    /**
     * The request's params as the native part prepares them for the URL. Its native library is
     * not in this build, so they go as given (an empty map for none).
     */
    public HashMap<String,String> getParams(Context context, HashMap<String,String> arg1, String arg2) {
        return arg1 == null ? new HashMap<String, String>() : arg1;
    }
}
