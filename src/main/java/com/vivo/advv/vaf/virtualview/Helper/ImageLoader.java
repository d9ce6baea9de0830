package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ImageLoader {
    public static class DefaultImageLoaderAdapter {
        public boolean checkExist(String arg0, ViewBase arg1) {
            return false;
        }
        public void getBitmap(boolean arg0, String arg1, ViewBase arg2, int arg3, int arg4, ImageLoader.Listener arg5) {
            
        }
        public void getBlurBitmap(Bitmap arg0, ViewBase arg1, float arg2, int arg3, ImageLoader.Listener arg4) {
            
        }
    }
    public static interface Listener {
    }
}
