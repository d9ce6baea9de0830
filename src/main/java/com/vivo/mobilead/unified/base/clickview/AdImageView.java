package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import java.io.File;

public class AdImageView extends ImageView {
    public AdImageView(Context arg0, int arg1) {
        super(arg0);
    }
    public AdImageView setOnADWidgetClickListener(AdWidgetClickListener arg0) {
        return this;
    }
    public void setImageData(byte[] arg0, File arg1) {
        
    }
    public static class ScaleType {
    }
}
