/*
 * Hosts an ad end card page in an SSWebView and relays its state to the page through a jq bridge.
 * The entry method u(Map, Map, u_2) either only shows the view through ln() or runs setup: a
 * one-shot layout listener, f() to build the tracker ci, the helper lb and the bridge it, then z()
 * to install the web clients and settings. Later lifecycle steps arrive as Handler messages on qp:
 * loading the URL, showing, hiding, resuming, pausing and destroying. The view is held weakly, so
 * each step re-reads webViewRef and returns early once it is cleared or collected. xz_3 and cc
 * buffer click data until the page reports a successful load, and p keeps two slide animations
 * from overlapping.
 */
package com.bytedance.sdk.openadsdk.core.lb.u.f;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.device.iu;
import com.bytedance.sdk.openadsdk.core.device.oz;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.jq;
import com.bytedance.sdk.openadsdk.core.settings.r;
import com.bytedance.sdk.openadsdk.core.settings.w;
import com.bytedance.sdk.openadsdk.core.sc_2;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the z component interface; the fields carrying keyed u annotations are read by the
 * entry method and by the steps that follow it.
 */
@com.bytedance.sdk.component.oe.f.f
public class EndCardWebComponent implements com.bytedance.sdk.component.oe.u.u.z {

    /**
     * Used as the Context for screen-size fallbacks and for bridge setup; its isFinishing() check
     * stops messages to the page, and yj calls its dr(1).
     */
    @com.bytedance.sdk.component.oe.f.u(u = "activity")
    protected TTBaseVideoActivity activity;

    /**
     * Every method that touches the view reads it again from here and returns early when the
     * reference is null or already cleared, as it is after ns().
     */
    @com.bytedance.sdk.component.oe.f.u(u = "web_view")
    private WeakReference<SSWebView> webViewRef;

    /**
     * Source for the URL in um(), the bridge configuration in f(), the web-view settings in
     * u(SSWebView) and the qg() check in request interception.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "material_meta")
    private r materialMeta;

    /**
     * Appended to the end card URL by um() as plain text, together with endCardWidth.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "end_card_height")
    private int endCardHeight;

    /**
     * Null until um() runs; it() parses it for a query parameter, ci() loads it, and HTTP errors
     * are compared against it.
     */
    protected String endCardUrl;

    /**
     * Only the value 1 makes um() append an orientation piece; every other value leaves the URL
     * without one.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "orientation")
    private int orientation;

    /**
     * Keyed by the part of a request URL left after the image prefix is removed; read by u(String)
     * and emptied in ns().
     */
    private final Map<String, Bitmap> cachedImages = new HashMap<>();

    /**
     * 1 makes ln() start the view fully transparent; 2 makes it slide in from below; other values
     * just show it.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "show_type")
    private int showType;

    /**
     * The WebViewClient built in z(); oe() calls its f(false) and d() calls its z().
     */
    protected com.bytedance.sdk.openadsdk.core.widget.u.it x_3;

    @com.bytedance.sdk.component.oe.f.u(u = "end_card_width")
    private int endCardWidth;

    /**
     * Chooses the source label passed to lb and the value given to the bridge, 7 when true and 5
     * when false.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "is_reward")
    private boolean isReward;

    /**
     * Passed unchanged to the bridge in f().
     */
    @com.bytedance.sdk.component.oe.f.u(u = "extra_map")
    private Map<String, Object> extraMap;

    /**
     * Installed on the view at the end of z().
     */
    @com.bytedance.sdk.component.oe.f.u(u = "download_listener")
    private DownloadListener downloadListener;

    @com.bytedance.sdk.component.oe.f.u(u = "event_tag")
    private String eventTag;

    /**
     * Any nonzero value skips all setup in the entry method and only shows the view.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "action_type")
    private int actionType;

    /**
     * Handed to the bridge in f().
     */
    @com.bytedance.sdk.component.oe.f.u(u = "close_button")
    private View closeButton;

    /**
     * oz() registers an empty callback object on it; when it is null, oz() does nothing.
     */
    @com.bytedance.sdk.component.oe.f.u(u = "end_card_param")
    private com.bytedance.sdk.openadsdk.core.lb.u.z.u endCardParam;

    /**
     * Bridge to the page, created in f(); every method that sends a message to the page returns
     * early while it is null.
     */
    protected jq it;

    /**
     * Event tracker created in f(); dr() sets it to null, after which each method that guards on
     * it does nothing.
     */
    protected com.bytedance.sdk.openadsdk.core.xz.x ci;

    /**
     * Built in f() with the view; it receives the source label, the load time in x() and the
     * lifecycle calls from oe(), xz() and ns().
     */
    com.bytedance.sdk.openadsdk.core.xz.it lb;

    /**
     * Counts intercepted requests that matched no cached image, but only while materialMeta.qg() is
     * non-empty.
     */
    int missedImageCount = 0;

    int z = 0;

    /**
     * lastErrorCode and lastErrorMessage hold the code and description of the most recent load
     * error. Each new error replaces them.
     */
    int lastErrorCode = 0;

    String lastErrorMessage = decrypt_string.decrypt(new int[]{590});

    /**
     * Guards ci() so that endCardUrl is loaded only once.
     */
    protected boolean urlLoaded = false;

    /**
     * Becomes true when r_2 reports a successful load; until then u(double, double, double,
     * double, String) buffers its values instead of sending them.
     */
    protected boolean xz_3 = false;

    /**
     * True while a buffered set of click values waits to be replayed; r_2 resets it after the
     * replay.
     */
    private boolean cc;

    /**
     * sc, a, gi, jq_2 and iu_2 hold the buffered click X, click Y, up X, up Y and click area, in
     * that order of replay.
     */
    private double sc;

    private double a;

    private double gi;

    private double jq_2;

    private String iu_2;

    /**
     * Starts true and stays so until a load error is reported for the main frame or, in the legacy
     * error callback, for any request.
     */
    protected final AtomicBoolean noLoadError = new AtomicBoolean(true);

    /**
     * Handed to the bridge in f(); when the bridge calls it, it asks the activity to run dr(1).
     */
    private final com.bytedance.sdk.openadsdk.oe.u yj = new com.bytedance.sdk.openadsdk.oe.u() {
        @Override
        public void u() {
            EndCardWebComponent.this.activity.dr(1);
        }
    };

    /**
     * Callback for the page load result. The result is passed on to u(boolean, int, String) only
     * when w.oe(materialMeta) holds, but xz_3 and the buffered replay depend only on success.
     */
    private final com.bytedance.sdk.openadsdk.core.c.f r_2 = new com.bytedance.sdk.openadsdk.core.c.f() {
        @Override
        public void u(boolean success, int code, String msg) {
            // Logs the code, message and success flag before acting on them.
            com.bytedance.sdk.component.utils.xz.f(decrypt_string.decrypt(new int[]{48288, 197, 206, 196, 128, 195, 193, 210, 196, 128, 204, 207, 193, 196, 128, 198, 201, 206, 201, 211, 200, 154, 128}), decrypt_string.decrypt(new int[]{14950, 5, 9, 2, 3, 91}) + code + decrypt_string.decrypt(new int[]{23923, 83, 30, 0, 20, 78}) + msg + decrypt_string.decrypt(new int[]{60295, 167, 238, 244, 213, 226, 233, 227, 226, 245, 212, 242, 228, 186}) + success);
            if (success) {
                EndCardWebComponent.this.xz_3 = true;
                // Sends the data that arrived before the page had loaded.
                if (EndCardWebComponent.this.cc) {
                    EndCardWebComponent.this.u(EndCardWebComponent.this.sc, EndCardWebComponent.this.a, EndCardWebComponent.this.gi, EndCardWebComponent.this.jq_2, EndCardWebComponent.this.iu_2);
                    EndCardWebComponent.this.cc = false;
                }
            }
            if (w.oe(EndCardWebComponent.this.materialMeta)) {
                EndCardWebComponent.this.u(success, code, msg);
            }
        }
    };

    /**
     * Set by uy() and st() through getAndSet(true), so a second slide started while one runs
     * returns at once; each animation clears it when it ends.
     */
    protected AtomicBoolean p = new AtomicBoolean(false);

    /**
     * Created with the looper of the thread that builds this object, so every lifecycle step below
     * runs on that thread.
     */
    private Handler qp = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Maps each message code to one lifecycle method; for example, what 4 hides the view
            // through lb() and what 1 destroys through ns(). Codes outside 1 to 14 are ignored.
            switch (msg.what) {
                case 1:
                    EndCardWebComponent.this.ns();
                    break;
                case 2:
                    EndCardWebComponent.this.ci();
                    break;
                case 3:
                    EndCardWebComponent.this.x();
                    break;
                case 4:
                    EndCardWebComponent.this.lb();
                    break;
                case 5:
                    EndCardWebComponent.this.dr();
                    break;
                case 6:
                    EndCardWebComponent.this.oe();
                    break;
                case 7:
                    EndCardWebComponent.this.d();
                    break;
                case 8:
                    EndCardWebComponent.this.xz();
                    break;
                case 9:
                    EndCardWebComponent.this.p();
                    break;
                case 10:
                    EndCardWebComponent.this.i();
                    break;
                case 11:
                    EndCardWebComponent.this.m();
                    break;
                case 12:
                    EndCardWebComponent.this.c();
                    break;
                case 13:
                    EndCardWebComponent.this.b();
                    break;
                case 14:
                    EndCardWebComponent.this.t();
                    break;
            }
        }
    };

    /**
     * Reports the load result to the tracker: f() on success, u(code, msg) on failure. Nothing
     * happens once dr() has dropped ci.
     */
    public void u(boolean success, int code, String msg) {
        if (ci == null) {
            return;
        }
        if (success) {
            ci.f();
        } else {
            ci.u(code, msg);
        }
    }

    protected void u() {
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        // The listener removes itself on the first layout pass, so the size is reported at most
        // once per call.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view != null && view.getViewTreeObserver() != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // The measured size is sent only when the view is visible at that moment; a
                    // hidden view reports nothing and the listener is not added again.
                    if (view.getVisibility() == View.VISIBLE) {
                        EndCardWebComponent.this.u(width, height);
                    }
                }
            }
        });
    }

    /**
     * Packs width and height into JSON and sends them to the page under one message name; skipped
     * when the bridge is missing or the activity is finishing.
     */
    private void u(int width, int height) {
        if (it == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{16164, 83, 77, 64, 80, 76}), width);
            json.put(decrypt_string.decrypt(new int[]{63272, 64, 77, 65, 79, 64, 92}), height);
            it.u(decrypt_string.decrypt(new int[]{27434, 88, 79, 89, 67, 80, 79}), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This always returns true. When actionType is nonzero, the view is only shown through ln();
     * the setup steps are skipped. Otherwise f() must come before z(), because z() hands the it and
     * lb created in f() to the web clients. u() only registers a layout listener, and that listener
     * reads it later, once f() has set it.
     */
    @Override
    public boolean u(Map<String, Object> objectMap, Map<String, Object> objectMap1, com.bytedance.sdk.component.oe.u.u_2 componentRequest) {
        if (actionType != 0) {
            ln();
        } else {
            u();
            f();
            z();
            // oz() runs last, after the bridge and clients exist.
            oz();
        }
        return true;
    }

    /**
     * Registers an empty callback object on endCardParam, so it has a non-null listener; returns
     * when endCardParam is null.
     */
    private void oz() {

        if (endCardParam == null) {
            return;
        }
        endCardParam.u(new com.bytedance.sdk.openadsdk.core.lb.u.z.u() {});
    }

    /**
     * The order here matters. ci and lb must exist before the jq is built, because the jq receives
     * both. um() must run before it(), because it() reads endCardUrl, which um() builds.
     */
    public void f() {
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        // The same JSON object is passed to the tracker constructor and then filled through ci.u
        // with a key and the value 2.
        JSONObject json = new JSONObject();
        ci = new com.bytedance.sdk.openadsdk.core.xz.x(eventTag, materialMeta, json);
        ci.u(json, decrypt_string.decrypt(new int[]{36626, 101, 119, 112, 100, 123, 119, 101, 77, 97, 125, 103, 96, 113, 119}), 2);
        // lb is tied to materialMeta and the view; both boolean setters are applied before the
        // source label is chosen.
        lb = new com.bytedance.sdk.openadsdk.core.xz.it(materialMeta, view).f(true);
        lb.u(true);
        um();
        // it() is checked first, so a URL carrying its query parameter wins over isReward; only
        // when both fail is the third label used.
        String source = it() ? decrypt_string.decrypt(new int[]{47498, 230, 235, 228, 238, 227, 228, 237, 250, 235, 237, 239, 213, 239, 228, 238, 233, 235, 248, 238}) : isReward ? decrypt_string.decrypt(new int[]{22253, 159, 136, 154, 140, 159, 137, 178, 136, 131, 137, 142, 140, 159, 137}) : decrypt_string.decrypt(new int[]{63557, 35, 48, 41, 41, 54, 38, 55, 32, 32, 43, 26, 32, 43, 33, 38, 36, 55, 33});
        lb.u(source);

        // An empty anonymous subclass of jq, configured by the chained setters below.
        it = new jq(activity) {};
        // The chain passes the size provider i, the pause and resume callbacks m, the tracker ci,
        // the close button and yj to the bridge.
        it.f(view).u(materialMeta).f(materialMeta.qa()).z(materialMeta.lz()).z(isReward ? 7 : 5).u(i).it(com.bytedance.sdk.openadsdk.core.a.jq.c(materialMeta)).u(view).f(com.bytedance.sdk.openadsdk.core.oe.z.ns.u(materialMeta)).u(ci).u(eventTag).u(extraMap).u(m).u(closeButton).u(yj);
        // Registers r_2, which sets xz_3 and replays buffered clicks when the page reports its
        // load result.
        it.u(r_2);
    }

    /**
     * Size provider for the bridge. When the view is gone or not yet measured, so its size is 0 or
     * less, it falls back to the screen size; for example, a measured height of 0 returns
     * iu.ci(activity).
     */
    protected com.bytedance.sdk.openadsdk.core.c.u i = new com.bytedance.sdk.openadsdk.core.c.u() {
        @Override
        public int u() {
            SSWebView view = null;
            if (EndCardWebComponent.this.webViewRef != null) {
                view = EndCardWebComponent.this.webViewRef.get();
            }
            int height = -1;
            if (view != null) {
                height = view.getMeasuredHeight();
            }
            return height > 0 ? height : iu.ci((Context) EndCardWebComponent.this.activity);
        }

        @Override
        public int f() {
            SSWebView view = null;
            if (EndCardWebComponent.this.webViewRef != null) {
                view = EndCardWebComponent.this.webViewRef.get();
            }
            int width = -1;
            if (view != null) {
                width = view.getMeasuredWidth();
            }
            return width > 0 ? width : iu.it((Context) EndCardWebComponent.this.activity);
        }
    };

    /**
     * Builds endCardUrl from w.lb(materialMeta). An empty result stays empty and is not passed to
     * the final transform. The orientation piece is added only when orientation is 1.
     * endCardHeight, endCardWidth and rate are appended as plain text; for example, a rate of 1.5
     * appends "1.5".
     */
    private void um() {
        // w.lb may return an empty or null string; TextUtils.isEmpty treats both as empty, so all
        // later appends are skipped and endCardUrl keeps that value.
        endCardUrl = w.lb(materialMeta);
        float rate = materialMeta.wm();
        if (!TextUtils.isEmpty(endCardUrl)) {
            if (orientation == 1) {
                // The contains check picks which of two orientation pieces is appended.
                if (endCardUrl.contains(decrypt_string.decrypt(new int[]{5956, 123}))) {
                    endCardUrl += decrypt_string.decrypt(new int[]{36413, 27, 82, 79, 84, 88, 83, 73, 92, 73, 84, 82, 83, 0, 77, 82, 79, 73, 79, 92, 84, 73});
                } else {
                    endCardUrl += decrypt_string.decrypt(new int[]{12259, 220, 140, 145, 138, 134, 141, 151, 130, 151, 138, 140, 141, 222, 147, 140, 145, 151, 145, 130, 138, 151});
                }
            }

            // The check is made again after the orientation append. That way it sees anything the
            // first append added, and the prefix of the size piece depends on the updated
            // endCardUrl.
            if (endCardUrl.contains(decrypt_string.decrypt(new int[]{5956, 123}))) {
                // Height, width and rate are concatenated as text; a height of 1920, a width of
                // 1080 and a rate of 1.5 give their decimal forms in that order.
                endCardUrl += decrypt_string.decrypt(new int[]{1913, 95, 17, 28, 16, 30, 17, 13, 68}) + endCardHeight + decrypt_string.decrypt(new int[]{32807, 1, 80, 78, 67, 83, 79, 26}) + endCardWidth + decrypt_string.decrypt(new int[]{54525, 219, 156, 142, 141, 152, 158, 137, 162, 143, 156, 137, 148, 146, 192}) + rate;
            } else {
                endCardUrl += decrypt_string.decrypt(new int[]{1315, 28, 75, 70, 74, 68, 75, 87, 30}) + endCardHeight + decrypt_string.decrypt(new int[]{32807, 1, 80, 78, 67, 83, 79, 26}) + endCardWidth + decrypt_string.decrypt(new int[]{54525, 219, 156, 142, 141, 152, 158, 137, 162, 143, 156, 137, 148, 146, 192}) + rate;
            }
            // The transform runs only on a non-empty URL, after all pieces are appended.
            endCardUrl = com.bytedance.sdk.openadsdk.core.component.reward.ln.u.u(endCardUrl);
        }
    }

    public void z() {
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        // The client receives the bridge and lb so the base class can route page events to them.
        x_3 = new com.bytedance.sdk.openadsdk.core.widget.u.it(activity, it, materialMeta.qa(), lb) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The older callback tries the cached image lookup first, without checking
                // materialMeta.
                WebResourceResponse imageIntercept = EndCardWebComponent.this.u(url);
                if (imageIntercept != null) {
                    return imageIntercept;
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    if (EndCardWebComponent.this.materialMeta == null) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    // Cached images are answered before the qg() check. With a null materialMeta,
                    // the image lookup is skipped entirely.
                    WebResourceResponse imageIntercept = EndCardWebComponent.this.u(url);
                    if (imageIntercept != null) {
                        return imageIntercept;
                    }
                    if (TextUtils.isEmpty(EndCardWebComponent.this.materialMeta.qg())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    // Only requests that pass the qg() check and match no cached image are
                    // counted.
                    EndCardWebComponent.this.missedImageCount++;
                    return super.shouldInterceptRequest(view, url);
                } catch (Throwable e) {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors clear noLoadError. lastErrorCode and lastErrorMessage are
                // still overwritten by subresource errors, so they hold the last error of any kind.
                if (request.isForMainFrame()) {
                    EndCardWebComponent.this.noLoadError.set(false);
                }
                if (EndCardWebComponent.this.ci != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Below Android M the JSON stays empty, but it is still passed to ci.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            jsonObject.put(decrypt_string.decrypt(new int[]{63557, 38, 42, 33, 32}), error.getErrorCode());
                            jsonObject.put(decrypt_string.decrypt(new int[]{11783, 106, 116, 96}), error.getDescription());
                        }
                        EndCardWebComponent.this.ci.u(jsonObject);
                    } catch (JSONException ignored) {
                    }
                }
                EndCardWebComponent.this.lastErrorCode = error.getErrorCode();
                EndCardWebComponent.this.lastErrorMessage = String.valueOf(error.getDescription());
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The legacy callback clears noLoadError for any failing URL, since it has no
                // main-frame flag.
                EndCardWebComponent.this.noLoadError.set(false);
                EndCardWebComponent.this.lastErrorCode = errorCode;
                EndCardWebComponent.this.lastErrorMessage = description;
                if (EndCardWebComponent.this.ci != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            jsonObject.put(decrypt_string.decrypt(new int[]{5309, 222, 210, 217, 216}), errorCode);
                            jsonObject.put(decrypt_string.decrypt(new int[]{54579, 94, 64, 84}), description);
                        }
                        EndCardWebComponent.this.ci.u(jsonObject);
                    } catch (JSONException ignored) {
                    }
                }
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (EndCardWebComponent.this.ci != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Below Lollipop the JSON sent to ci stays empty.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            jsonObject.put(decrypt_string.decrypt(new int[]{44558, 109, 97, 106, 107}), errorResponse.getStatusCode());
                            jsonObject.put(decrypt_string.decrypt(new int[]{38968, 85, 75, 95}), errorResponse.getReasonPhrase());
                        }
                        EndCardWebComponent.this.ci.u(jsonObject);
                    } catch (JSONException ignored) {
                    }
                }
                // Only an HTTP error for the exact URL in endCardUrl updates lastErrorCode and
                // lastErrorMessage. Errors for other resources are only forwarded to ci.
                if (EndCardWebComponent.this.endCardUrl.equals(String.valueOf(request.getUrl()))) {
                    if (request.isForMainFrame()) {
                        EndCardWebComponent.this.noLoadError.set(false);
                    }
                    // errorResponse is checked for null only inside the URL match; the JSON step
                    // above calls it without a check.
                    if (errorResponse != null) {
                        EndCardWebComponent.this.lastErrorCode = errorResponse.getStatusCode();
                        EndCardWebComponent.this.lastErrorMessage = decrypt_string.decrypt(new int[]{57450, 5, 4, 56, 15, 9, 15, 3, 28, 15, 14, 34, 30, 30, 26, 47, 24, 24, 5, 24});
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (EndCardWebComponent.this.ci != null) {
                    // ci.x() marks the page finish before the base class handles it.
                    EndCardWebComponent.this.ci.x();
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (EndCardWebComponent.this.ci != null) {
                    // ci.ln() marks the page start before the base class handles it.
                    EndCardWebComponent.this.ci.ln();
                }
                super.onPageStarted(webView, url, bitmap);
            }
        };
        // The client is set before the settings and chrome client, so the first load already uses
        // it.
        view.setWebViewClient(x_3);
        u(view);
        view.setBackgroundColor(Color.WHITE);
        view.setDisplayZoomControls(false);
        // The chrome client gets the bridge and lb; its progress override only calls the base
        // method.
        view.setWebChromeClient(new com.bytedance.sdk.openadsdk.core.widget.u.z(it, lb) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
        view.setDownloadListener(downloadListener);
    }

    /**
     * Applies the shared web settings and view tweaks; a null view is ignored.
     */
    protected void u(SSWebView view) {
        if (view == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.widget.u.f.u(activity)
                .u(false)
                .f(false)
                .u(view);
        // oz.u gets the view, a value from sc_2 and a value derived from materialMeta by r.ci.
        oz.u(view, sc_2.f, r.ci(materialMeta));
        iu.u((com.bytedance.sdk.component.xz.u) view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the page mix secure and insecure content as the platform
            // allows.
            view.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android N the view uses no extra layer.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }


    /**
     * Returns false when endCardUrl is null or cannot be parsed. It also returns false for an
     * opaque URI, where getQueryParameterNames throws and the exception is caught.
     */
    protected boolean it() {
        if (endCardUrl == null) {
            return false;
        }
        try {
            return Uri.parse(endCardUrl).getQueryParameterNames().contains(decrypt_string.decrypt(new int[]{64178, 193, 218, 221, 197, 237, 222, 211, 220, 214, 219, 220, 213, 194, 211, 213, 215}));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads endCardUrl at most once. urlLoaded is set only after the load call. If the view is
     * gone, urlLoaded stays false, so a later call can still load.
     */
    public void ci() {
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        if (urlLoaded) {
            return;
        }
        // urlLoaded is set only after view.u has been called with endCardUrl.
        view.u(endCardUrl);
        urlLoaded = true;
    }

    /**
     * Makes the view visible. When showType is 1 it starts fully transparent; when showType is 2 it
     * slides in. The jq is then told the view is shown, playing, not paused and playable.
     */
    public void ln() {
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }

        // The view becomes visible before the alpha and slide changes, so the slide animates a
        // visible view.
        iu.u(view, View.VISIBLE);
        if (showType == 1) {
            iu.u(view, 0.0F);
        }
        if (showType == 2) {
            uy();
        }
        if (it != null) {
            // Tells the bridge a value derived from materialMeta, with false as the second
            // argument, before the three state messages below.
            it.u(com.bytedance.sdk.openadsdk.core.a.jq.c(materialMeta), false);
        }
        u(true);
        f(true);
        u(false, true);
    }

    /**
     * Sends a playing state to the page as 1 or 0; skipped when the bridge is missing or the
     * activity is finishing.
     */
    public void u(boolean isPlaying) {
        if (it == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{24291, 149, 138, 134, 148, 176, 151, 130, 151, 150, 144}), isPlaying ? 1 : 0);
            it.u(decrypt_string.decrypt(new int[]{59447, 65, 94, 82, 64, 86, 85, 91, 82, 116, 95, 86, 89, 80, 82}), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the pause and playable flags as JSON booleans under one message name, with the same
     * guards as above.
     */
    public void u(boolean pause, boolean playable) {
        if (it == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{32263, 98, 105, 99, 100, 102, 117, 99, 88, 106, 114, 115, 98}), pause);
            json.put(decrypt_string.decrypt(new int[]{60802, 231, 236, 230, 225, 227, 240, 230, 221, 241, 234, 237, 245}), playable);
            it.u(decrypt_string.decrypt(new int[]{56308, 145, 154, 144, 151, 149, 134, 144, 171, 151, 155, 154, 128, 134, 155, 152, 171, 145, 130, 145, 154, 128}), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the visibility flag straight to the bridge; errors are printed and swallowed.
     */
    public void f(boolean visible) {
        if (it == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            it.ln(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uy() {
        // Returns when another slide is already running, so p is left as it was.
        if (p.getAndSet(true)) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        try {
            float height = iu.ci((Context) activity);
            // Animates one view property from the screen height to 0 over 1000 ms; on a 2000-pixel
            // screen the view starts 2000 pixels away and ends at rest.
            ObjectAnimator ani = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{50577, 229, 227, 240, 255, 226, 253, 240, 229, 248, 254, 255, 200}), height, 0);
            ani.setInterpolator(new AccelerateDecelerateInterpolator());
            ani.setDuration(1000);
            ani.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing p here lets a later slide run.
                    EndCardWebComponent.this.p.set(false);
                }
            });
            ani.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends click and release coordinates and the click area to the page once it has loaded;
     * before that, only the last set of values is kept.
     */
    public void u(double clickX, double clickY, double upX, double upY, String clickArea) {
        if (it == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Keeps the values until the page has loaded.
        if (!xz_3) {
            this.sc = clickX;
            this.a = clickY;
            // Values are stored by role, so the replay in r_2 passes them back in the parameter
            // order.
            this.jq_2 = upY;
            this.gi = upX;
            this.iu_2 = clickArea;
            cc = true;
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{63306, 50}), clickX);
            json.put(decrypt_string.decrypt(new int[]{6890, 147}), clickY);
            json.put(decrypt_string.decrypt(new int[]{23992, 207, 209, 220, 204, 208}), upX);
            json.put(decrypt_string.decrypt(new int[]{13965, 229, 232, 228, 234, 229, 249}), upY);
            json.put(decrypt_string.decrypt(new int[]{44722, 196, 219, 214, 215, 221, 244, 192, 211, 223, 215, 249, 215, 203}), clickArea);
            it.u(decrypt_string.decrypt(new int[]{56929, 4, 15, 5, 2, 0, 19, 5, 53, 19, 0, 15, 18, 7, 14, 19, 12}), json);
        } catch (JSONException ignored) {
        }
    }

    // Answers matching requests with a cached bitmap encoded as PNG.
    private WebResourceResponse u(String url) {
        // Only URLs starting with this prefix are looked up; any other URL returns null so the
        // caller uses default handling.
        String prefix = decrypt_string.decrypt(new int[]{1320, 75, 91, 66, 75, 68, 65, 77, 70, 92, 65, 69, 79, 18, 7, 7});
        if (url.startsWith(prefix)) {
            // String.replace swaps every occurrence of the prefix, not only the leading one. The
            // remainder is the key looked up in cachedImages.
            String name = url.replace(prefix, decrypt_string.decrypt(new int[]{34013}));
            // A missing bitmap also returns null, which leaves the request to the base client.
            Bitmap bitmap = cachedImages.get(name);
            if (bitmap != null) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The bitmap is encoded as PNG into memory each time it is requested.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                byte[] imageByte = bao.toByteArray();
                ByteArrayInputStream inputStream = new ByteArrayInputStream(imageByte);
                // The response carries a fixed MIME type and encoding and streams the encoded
                // bytes.
                return new WebResourceResponse(decrypt_string.decrypt(new int[]{20288, 52, 37, 56, 52, 111, 40, 52, 45, 44}), decrypt_string.decrypt(new int[]{17726, 107, 106, 120, 19, 6}), inputStream);
            }
        }
        return null;
    }

    /**
     * Records the current wall-clock time in lb; does nothing before f() has created it.
     */
    public void x() {
        if (lb != null) {
            lb.u(System.currentTimeMillis());
        }
    }

    /**
     * When activity.e() is a dr, the view slides out. Otherwise it is hidden at once, with no
     * animation.
     */
    public void lb() {
        // The slide-out path needs no webViewRef check here because st() makes its own.
        if (activity.e() instanceof com.bytedance.sdk.openadsdk.core.component.reward.ci.dr) {
            st();
            return;
        }
        if (webViewRef == null) {
            return;
        }
        SSWebView view = webViewRef.get();
        // Hides the view at once with no animation.
        iu.u(view, View.GONE);
    }

    /**
     * Slides the view from 0 to the screen height over 1000 ms and only then hides it. While uy()
     * is still running, p is set and this call returns, so the view is not hidden.
     */
    private void st() {
        if (p.getAndSet(true)) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        final SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        float height = iu.ci((Context) activity);
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{1123, 23, 17, 2, 13, 16, 15, 2, 23, 10, 12, 13, 58}), 0, height);
        ani.setInterpolator(new AccelerateDecelerateInterpolator());
        ani.setDuration(1000);
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only when the animation ends, then p is cleared.
                iu.u(view, View.GONE);
                EndCardWebComponent.this.p.set(false);
            }
        });
        ani.start();
    }

    /**
     * Drops the tracker; later load results, errors and page events are no longer reported.
     */
    public void dr() {
        ci = null;
    }

    /**
     * Resume step: resumes the view, then re-sends the state the page should have from the current
     * visibility. A visible view is reported as shown, playing and not paused; otherwise as
     * hidden, stopped and paused.
     */
    public void oe() {
        SSWebView view = null;
        if (webViewRef != null) {
            view = webViewRef.get();
        }
        if (view != null) {
            view.Q_();
        }
        if (it != null) {
            it.sc();
            // The state messages are sent only while the view still exists, although it.sc() runs
            // either way.
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    it.ln(true);
                    u(true);
                    u(false, true);
                } else {
                    it.ln(false);
                    u(false);
                    u(true, false);
                }
            }
        }
        if (lb != null) {
            lb.z();
        }
        if (x_3 != null) {
            x_3.f(false);
        }
    }

    /**
     * Pause step: pauses the view and always reports the page as hidden, not playing and paused,
     * whatever its visibility.
     */
    public void d() {
        SSWebView view = null;
        if (webViewRef != null) {
            view = webViewRef.get();
        }
        if (view != null) {
            view.R_();
        }
        if (it != null) {
            it.a();
            it.ln(false);
            u(false);
            u(true, false);
        }
        if (x_3 != null) {
            x_3.z();
        }
    }

    /**
     * Forwards to lb.it() when lb exists.
     */
    public void xz() {
        if (lb != null) {
            lb.it();
        }
    }

    /**
     * The view goes to both r.u calls before view.u(). Clearing webViewRef afterwards makes every
     * later method that reads the view return early. cachedImages is emptied last.
     */
    public void ns() {
        // Destroy step: each part is released only if it exists, so calling it twice does no harm
        // to the null checks.
        SSWebView view = null;
        if (webViewRef != null) {
            view = webViewRef.get();
        }
        if (view != null) {
            com.bytedance.sdk.openadsdk.core.r.u(activity, view);
            com.bytedance.sdk.openadsdk.core.r.u(view);
            view.u();
        }
        if (webViewRef != null) {
            webViewRef.clear();
        }

        if (it != null) {
            it.gi();
        }

        if (ci != null) {
            // The tracker is given true and then c(), in that order.
            ci.u(true);
            ci.c();
        }

        if (lb != null) {
            lb.ci();
        }
        // Emptied last, so requests arriving during teardown can still be answered.
        cachedImages.clear();
    }

    /**
     * Resumes the view, restores full opacity and attaches the progress forwarder; returns when
     * the view is gone.
     */
    public void p() {
        if (webViewRef == null) {
            return;
        }
        SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        view.Q_();
        // WebView.resumeTimers acts on all WebViews in the process, not only this one. The alpha
        // of 1 undoes the 0 that ln() sets when showType is 1.
        view.getWebView().resumeTimers();
        iu.u(view, 1.0F);
        ag();
    }

    /**
     * Registers a progress listener that reads it at call time, so progress stops being forwarded
     * once it is null.
     */
    private void ag() {
        if (it == null) {
            return;
        }
        it.u(new SSWebView.f() {
            @Override
            public void u(int progress) {
                if (EndCardWebComponent.this.it != null) {
                    EndCardWebComponent.this.it.u(progress);
                }
            }
        });
    }

    /**
     * i(), m(), c() and b() each forward one event to the tracker and do nothing once dr() has
     * cleared it.
     */
    public void i() {
        if (ci == null) {
            return;
        }
        ci.dr();
    }

    public void m() {
        if (ci == null) {
            return;
        }
        ci.d();
    }

    public void c() {
        if (ci == null) {
            return;
        }
        ci.xz();
    }

    public void b() {
        if (ci == null) {
            return;
        }
        // z() is called before it() on the tracker.
        ci.z();
        ci.it();
    }

    /**
     * Loads a fixed string through the view instead of endCardUrl; returns when the view is gone.
     */
    public void t() {
        if (webViewRef == null) {
            return;
        }
        SSWebView view = webViewRef.get();
        if (view == null) {
            return;
        }
        view.u(decrypt_string.decrypt(new int[]{20939, 170, 169, 164, 190, 191, 241, 169, 167, 170, 165, 160}));
    }

    /**
     * Pause and resume callbacks given to the bridge: u() calls R_() and f() calls S_() on the
     * current view, each skipped when the view is gone.
     */
    protected com.bytedance.sdk.openadsdk.core.c.dr m = new com.bytedance.sdk.openadsdk.core.c.dr() {
        @Override
        public void u() {
            SSWebView view = null;
            if (EndCardWebComponent.this.webViewRef != null) {
                view = EndCardWebComponent.this.webViewRef.get();
            }
            if (view == null) {
                return;
            }
            view.R_();
        }

        @Override
        public void f() {
            SSWebView view = null;
            if (EndCardWebComponent.this.webViewRef != null) {
                view = EndCardWebComponent.this.webViewRef.get();
            }
            if (view == null) {
                return;
            }
            view.S_();
        }
    };

}
