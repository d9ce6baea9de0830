package com.vivo.mobilead.util;

import com.vivo.mobilead.unified.base.callback.MaterialCallback;

public class CacheLoadTask {
    public CacheLoadTask(String arg0, int arg1, MaterialCallback materialCallback) {
    }
}
