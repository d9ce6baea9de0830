package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.smallcard.SmallCard;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;
import com.vivo.mobilead.unified.base.clickview.WrappedClickView;
import com.vivo.mobilead.unified.base.countdown.AdInstallView;
import com.vivo.mobilead.unified.base.countdown.card.CardAdView;
import java.util.Map;
import org.json.JSONObject;

public class CommonReportParams {
    public static JSONObject buildComponentInfo(AdTouchAttrView arg0) {
        return null;
    }
    public static JSONObject getComponentInfo(AdTouchAttrView arg0) {
        return null;
    }
    public static JSONObject getViewInfo(CardAdView arg0) {
        return null;
    }
    public static JSONObject getViewInfo(ImageView arg0) {
        return null;
    }
    public static Object getViewInfo(WrappedClickView arg0) {
        return null;
    }
    public static int getDefaultOrientation() {
        return 0;
    }
    public static boolean isFirstRun() {
        return false;
    }
    public static HostInterface getHostInterface() {
        return null;
    }
    public static int getNetworkType() {
        return 0;
    }
    public static int getPackageVersion(Context arg0, String arg1) {
        return 0;
    }
    public static AdModel createClickModel(AdInfo arg0, AdModel arg1, View arg2, SmallCard arg3) {
        return null;
    }
    public static AdModel createAdModel(SmallCard arg0) {
        return null;
    }
    public static Map<String,String> getCommonParams() {
        return null;
    }
    public static void setAdType(int arg0) {
        
    }
    public static int getDeviceType() {
        return 0;
    }
    public static JSONObject getComponentInfo(AdInstallView arg0) {
        return null;
    }
}
