package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import org.json.JSONArray;
import org.json.JSONObject;

public interface S8View {
    void setOnADWidgetClickListener(AdWidgetClickListener arg0);
    void onClick(View arg0);
    void bindAdData(AdInfo arg0, int arg1);
    JSONObject getAdCompntInfo();
    JSONObject getCloseCompntInfo();
    JSONArray getBtnCompntInfos();
    int getDefaultWidth();
    int getDefaultHeight();
}
