package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.TouchInfo2;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdModel;
import java.util.List;

public class ReportUtil {
    public static void reportLightComponentsError(AdInfo arg0, String arg1, int arg2, int arg3) {
        
    }
    public static void reportPrivacyPolicyDialogClose(AdInfo arg0, String arg1) {
        
    }
    public static void reportPrivacyPolicyDialogShow(AdInfo arg0, String arg1) {
        
    }
    public static void reportPrivacyPolicyDialogClick(AdInfo arg0, String arg1) {
        
    }
    public static void reportWebViewDownload(AdInfo arg0, String arg1, int arg2) {
        
    }
    public static void reportJSEvent(AdInfo arg0, String arg1, String arg2) {
        
    }
    public static void reportAdDeepLink(AdInfo arg0, int arg1, int arg2, String arg3, String arg4, int arg5, int arg6, String arg7) {
        
    }
    public static void reportPromoteActivation(AdInfo arg0, boolean arg1, int arg2) {
        
    }
    public static void reportPlayerBehavior(String arg0, String arg1, String arg2, String arg3, int arg4, String arg5, String arg6, String arg7, Object arg8, String arg9) {
        
    }
    public static Object reportZkDownLoad(AdInfo arg0, String arg1, String arg2, long arg3, long arg4, String arg5, int arg6) {
        return null;
    }
    public static void reportApplist() {
        
    }
    public static void reportMaterialRequest(String arg0, AdInfo arg1, String arg2, long arg3, int arg4) {
        
    }
    public static void reportStyleDownload(String arg0, AdInfo arg1, int arg2, int arg3, String arg4) {
        
    }
    public static void reportStyleLoad(String arg0, AdInfo arg1, int arg2, int arg3, String arg4) {
        
    }
    public static void reportAdClick(AdInfo arg0, AdModel arg1) {
        
    }
    public static void reportModuleClick(AdInfo arg0, AdModel arg1) {
        
    }
    public static void reportStartDownload(AdInfo arg0, int arg1, int arg2, String arg3) {
        
    }
    public static void reportCompleteDownload(AdInfo arg0, int arg1, int arg2, String arg3) {
        
    }
    public static void reportResumeDownload(AdInfo arg0, int arg1, String arg2) {
        
    }
    public static void reportInstallUp(AdInfo arg0, int arg1) {
        
    }
    public static void reportStartInstall(AdInfo arg0) {
        
    }
    public static void reportPauseDownload(AdInfo arg0, String arg1) {
        
    }
    public static void reportCompleteInstall(AdInfo arg0, int arg1) {
        
    }
    public static void reportFloatLayerShow(AdInfo arg0) {
        
    }
    public static void reportFeedback(AdInfo arg0, String arg1, String arg2) {
        
    }
    public static void reportBidResultForServer(AdInfo arg0, boolean arg1, int arg2, int arg3, Object arg4) {
        
    }
    public static void reportBidResult(AdInfo arg0, boolean arg1, int arg2, int arg3, int arg4, String arg5, Object arg6) {
        
    }
    public static void reportAdClosed(AdInfo arg0, Object arg1, String arg2, int arg3, int arg4, int arg5) {
        
    }
    public static void reportAdShow(AdModel arg0, AdInfo arg1, int arg2, int arg3, int arg4, int arg5, String arg6, Object arg7, int arg8) {
        
    }
    public static void reportAdDsp(AdModel arg0, AdInfo arg1, int arg2, int arg3, int arg4, int arg5, String arg6, Object arg7, int arg8) {
        
    }
    public static void reportAdThirdPartyEvent(AdInfo arg0, int arg1, Object arg2, Object arg3) {
        
    }
    public static void reportAdThirdPartyEvent(AdInfo arg0, int arg1, int arg2, int arg3, int arg4, int arg5, TouchInfo2 arg6, int arg7, int arg8, int arg9, int arg10, Object arg11, AdSlot arg12, String arg13) {
        
    }
    public static void reportThirdSdkInit(int arg0, String arg1, String arg2, String arg3, String arg4) {
        
    }
    public static void reportGdtAdClick(String arg0, int arg1) {
        
    }
    public static void reportGdtAdExposure(String arg0, int arg1) {
        
    }
    public static void reportVideoAdClick(AdInfo arg0, Object arg1, AdModel arg2, String arg3, boolean arg4, String arg5) {
        
    }
    public static void reportAdRequest(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, boolean arg12) {
        
    }
    public static void reportAdRequestSuccess(List<AdInfo> arg0, String arg1, String arg2, int arg3, int arg4, int arg5, int arg6, int arg7, boolean arg8) {
        
    }
    public static void reportAdRequestFailed(AdError arg0, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, boolean arg10) {
        
    }
    public static void reportModuleExposure(AdInfo arg0, AdModel arg1, int arg2) {
        
    }
    public static class AdSlot {
    }
}
