package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends ImageBase {
    public Context mContext;
    public NativeImage(VafContext arg0, ViewCache arg1) {
    }
    public String getSrc() {
        return null;
    }
    public void setBitmap(Bitmap arg0) {
        
    }
    public void setVisibility(int arg0) {
        
    }
    public void setImageDrawable(Drawable arg0, boolean arg1) {
        
    }
    public boolean setAttribute(int arg0, String arg1) {
        return false;
    }
}
