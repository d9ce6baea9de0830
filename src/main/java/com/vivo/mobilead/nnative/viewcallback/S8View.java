package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import org.json.JSONArray;
import org.json.JSONObject;

public interface S8View {
    public default void setOnADWidgetClickListener(AdWidgetClickListener onADWidgetClickListener) {
        
    }
    public default void onClick(View view) {
        
    }
    public default void bindAdData(AdInfo adInfo, int arg1) {
        
    }
    public default JSONObject getAdCompntInfo() {
        return null;
    }
    public default JSONObject getCloseCompntInfo() {
        return null;
    }
    public default JSONArray getBtnCompntInfos() {
        return null;
    }
    public default int getDefaultWidth() {
        return 0;
    }
    public default int getDefaultHeight() {
        return 0;
    }
}
