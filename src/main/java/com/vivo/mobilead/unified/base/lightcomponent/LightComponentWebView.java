/*
 * A web view with a transparent background that sits in the VAF tree for light components. Its
 * IView methods pass VAF measure and layout calls to the matching Android View methods.
 * setLightComponentsListener injects a JavaScript bridge that reaches the listener. bindAdInfo
 * sets the inherited cookie flag from the ad's auto-play setting and installs a web client that
 * reports load errors.
 */
package com.vivo.mobilead.unified.base.lightcomponent;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.base.BaseBooleanView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.listener.AdWebBridge;
import com.vivo.mobilead.unified.base.listener.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

public class LightComponentWebView extends BaseBooleanView implements IView, S9View {

    private String storedText= decrypt_string.decrypt(new int[]{0x306A, 0x58});
    private String extraText = decrypt_string.decrypt(new int[]{0xB653, 0x67});
    private String spareText = decrypt_string.decrypt(new int[]{0x84B7, 0x82});
    private AdInfo adInfo;
    private LightComponentsListener componentsListener;

    public LightComponentWebView(Context context) {
        super(context, false);
        initView();

    }

    /**
     * The transparent background and bringToFront let it draw over its siblings without a
     * backdrop.
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A null listener is stored, but no bridge is added. Each non-null call injects a new bridge
     * under the same name, which replaces the earlier one.
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        componentsListener = listener;
        if(listener!=null){
            AdWebBridge adWebBridge = new AdWebBridge(getContext(), this, componentsListener);
            addJavascriptInterface(adWebBridge, decrypt_string.decrypt(new int[]{0x701E, 0x7F, 0x7A, 0x4D, 0x7D, 0x6C, 0x77, 0x6E, 0x6A}));
        }
    }

    /**
     * A null ad returns before any client is set. isCookieAccess changes only when control info
     * exists. The error override calls the base handler first, then reports using this view's
     * current adInfo and the given source.
     */
    public void bindAdInfo(AdInfo adInfo, final String reportSource) {
        this.adInfo = adInfo;
        if (this.adInfo == null) {
            return;
        }
        AdConfig adConfig = this.adInfo.getControlInfo();
        if (adConfig != null) {
            isCookieAccess = adConfig.isAutoPlay();
        }
        setWebViewClient(new AdWebViewClient(getContext(),this,this,adInfo.isStyleFiveSix(),false,adInfo){
            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                ReportUtil.reportLightComponentsError(LightComponentWebView.this.adInfo, reportSource,1,1);
            }
        });

    }

}
