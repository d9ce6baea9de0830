package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.graphics.Bitmap;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import java.io.File;

public class AdImageView {
    public AdImageView(Context arg0, int arg1) {
    }
    public void setScaleType(ScaleType arg0) {
        
    }
    public void setContentDescription(String arg0) {
        
    }
    public AdImageView setOnADWidgetClickListener(AdWidgetClickListener arg0) {
        return null;
    }
    public void setImageBitmap(Bitmap arg0) {
        
    }
    public void setImageData(byte[] arg0, File arg1) {
        
    }
    public static class ScaleType {
    }
}
