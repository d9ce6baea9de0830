/*
 * Exposes methods that page script in a light-component web view can call, and forwards the page's
 * click, close and load-finished events to a LightComponentsListener. Each call logs after
 * forwarding. With a null listener every call only logs.
 */
package com.vivo.mobilead.unified.base.listener;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.lightcomponent.LightComponentWebView;
import com.vivo.mobilead.util.VADLog;

public class AdWebBridge {


    /**
     * Web view whose details fill the AdModel passed with each click.
     */
    private LightComponentWebView adInfo;
    private LightComponentsListener listener;


    public AdWebBridge(Context context, LightComponentWebView webView,LightComponentsListener listener) {
        this.adInfo = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void commonClick(int type) {

        // The click type from the page is passed unchanged as the first argument of onClick.
        if (listener != null){
            AdModel clickInfo = new AdModel().fillNativeInfo(adInfo);
            listener.onClick(type, clickInfo);
        }
        String msg1 = decrypt_string.decrypt(new int[]{12409, 89, 84, 84, 84, 84, 71, 89, 26, 22, 20, 20, 22, 23, 58, 21,
                16, 26, 18, 89}) + type;
        VADLog.d(decrypt_string.decrypt(new int[]{16680, 98, 123, 97, 70, 92, 77, 90, 78, 73, 75, 77}), msg1);
    }

    @JavascriptInterface
    public void onClose() {
        if (listener != null){
            listener.onClose();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{24064, 74, 83, 73, 110, 116, 101, 114, 102, 97, 99, 101}),
                decrypt_string.decrypt(new int[]{10366, 94, 83, 83, 83, 83, 64, 94, 17, 16, 61, 18, 17, 13, 27, 94}));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (listener != null){
            listener.onLoadFinish();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{22532, 78, 87, 77, 106, 112, 97, 118, 98, 101, 103, 97}),
                decrypt_string.decrypt(new int[]{39337, 137, 132, 132, 132, 132, 151, 137, 198, 199, 229, 198, 200, 205,
                239, 192, 199, 192, 218, 193, 137}));
    }


}
