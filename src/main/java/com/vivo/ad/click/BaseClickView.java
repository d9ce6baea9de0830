package com.vivo.ad.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import com.vivo.mobilead.base.TouchFrameLayout;
import java.io.File;

public class BaseClickView extends TouchFrameLayout implements View.OnClickListener {
    public Object adClickListener;
    public Object clickListener;
    public BaseClickView(Context arg0, int arg1) {
    }
    public void setOnClickListener(Object arg0) {
        
    }
    public void setClickable(boolean arg0) {
        
    }
    public int getId() {
        return 0;
    }
    public void setImageBitmap(Bitmap arg0) {
        
    }
    public void setImageData(byte[] arg0, File arg1) {
        
    }
    public void setGifRoundWithOverlayColor(int arg0) {
        
    }
    public void setGifData(byte[] arg0, File arg1) {
        
    }
    public void setId(Object arg0) {
        
    }
    public void onClick(View arg0) {
        
    }
}
