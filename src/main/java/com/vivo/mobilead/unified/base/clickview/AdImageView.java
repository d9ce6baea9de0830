package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import java.io.File;

public class AdImageView extends ImageView {
    public AdImageView(Context context, int arg1) {
        super(context);
    }
    public AdImageView setOnADWidgetClickListener(AdWidgetClickListener onADWidgetClickListener) {
        return this;
    }
    public void setImageData(byte[] arg0, File file) {
        
    }
    public static class ScaleType {
    }
}
