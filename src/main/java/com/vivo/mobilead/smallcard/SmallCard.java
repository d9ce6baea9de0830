package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.widget.FrameLayout;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureListener;

public class SmallCard extends FrameLayout {
    public SmallCard(Context arg0) {
        super(arg0);
    }
    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener arg0) {
        
    }
    public void setExposureListener(ExposureListener arg0) {
        
    }
    public SmallCard setSmallCardRenderCallback(SmallCardRenderCallback arg0) {
        return this;
    }
    public SmallCard setCloseClickListener(android.view.View.OnClickListener arg0) {
        return this;
    }
    public SmallCard setOnADWidgetItemClickListener(AdWidgetClickListener arg0) {
        return this;
    }
    public void bind(AdInfo arg0, AdParams arg1) {
        
    }
    public void setTag(int arg0, long arg1) {
        
    }
}
