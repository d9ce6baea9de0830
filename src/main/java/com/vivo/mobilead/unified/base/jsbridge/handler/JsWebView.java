/*
 * A WebView that shows an ad landing page and exchanges messages with it over a JavaScript bridge.
 * loadContent resets the page state and installs a web client that records page finish and load
 * errors. It then registers a JsBridge whose listener stores callback ids from the page, forwards
 * video commands to a VideoBridge, starts or stops a ShakeManager and reports tracking and
 * conversion results, and finally loads the landing URL. Every outgoing message goes through
 * sendJsEvent, which posts a script call on mainHandler. Visibility is recomputed in several
 * window callbacks into the shared visible flag; each change drives the shake helper and, once the
 * page has registered, a visibility response, while MediaCallback events are forwarded under the
 * video callback id.
 */
package com.vivo.mobilead.unified.base.jsbridge.handler;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.TrackConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.click.ShakeableNativeView;
import com.vivo.ad.click.ShakeAction;
import com.vivo.ad.click.ShakeManager;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.base.BaseBooleanView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ReportInfo;
import com.vivo.mobilead.unified.base.template.callback.ComponentCallback;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdPartyReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JsWebView extends BaseBooleanView implements IView, MediaCallback {
    /**
     * A new bridge is created by each loadContent call; release only clears its listener.
     */
    private JsBridge jsBridge;
    /**
     * Set by a web client load error or by ad data that fails to parse; nothing in this class
     * resets it, loadContent included.
     */
    private boolean loadError;
    /**
     * Last visibility passed to dispatchVisibility; each newly computed value is compared with it
     * so that only changes are dispatched.
     */
    private boolean visible;
    /**
     * Becomes true once onGetAdsData has sent parsed ad data to the page; isPageReady needs it
     * together with pageLoaded.
     */
    private boolean ready;
    private boolean pageLoaded;
    private ConvertListener convertListener;
    private ComponentCallback interactionListener;
    /**
     * Callback id the page gave when it registered for visibility changes; null until then, and
     * loadContent clears it.
     */
    private String callbackEvent;

    /**
     * Play time threshold taken from onRequestVideoCallback; a value of zero or below disables the
     * one-time threshold response.
     */
    private long skipOffset;
    /**
     * Callback id that receives the one-time threshold response.
     */
    private String progressEvent;
    /**
     * Callback id for video state responses; while it is null, the video callbacks send no state
     * message.
     */
    private String videoEvent;
    /**
     * Limits the threshold response to one send per onRequestVideoCallback, which resets it.
     */
    private boolean progressFired;
    /**
     * Latest playTime from onVideoProgress; completion, pause, resume and error report this value.
     */
    private long playPosition;

    /**
     * Every script that sendJsEvent runs is posted through this handler.
     */
    private Handler mainHandler;

    /**
     * Set through setJSVideoBridge and cleared by release; each bridge callback checks it for null
     * before use.
     */
    private VideoBridge videoBridge;

    /**
     * Created lazily by onStartWobbleObserver; onCloseWobbleObserver and release stop it and drop
     * it.
     */
    private ShakeManager shakeHelper;

    public JsWebView(Context context, boolean setAsWebContentsDebuggingEnabled) {
        super(context, setAsWebContentsDebuggingEnabled);
        // A Handler built without a Looper binds to the constructing thread's looper, so that
        // thread is where sendJsEvent runs its scripts.
        mainHandler = new Handler();
        // Until the first progress callback, completion, pause, resume and error report -1 as the
        // position.
        playPosition = -1;
    }

    /**
     * This and the other IView methods forward to the matching View methods, so a caller holding
     * this object as an IView can measure and lay it out.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    public boolean getLoadError() {
        return loadError;
    }

    /**
     * True only after the page has finished loading and a successful onGetAdsData reply has been
     * sent since the last loadContent; the two may happen in either order.
     */
    public boolean isPageReady() {
        return pageLoaded && ready;
    }

    /**
     * Detaches the view from a ViewGroup parent and drops the bridge listener, the video bridge,
     * the shake helper and the convert listener. interactionListener and the stored callback ids
     * are kept, and the WebView is not destroyed here.
     */
    public void release() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }

        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        if (shakeHelper != null) {
            // The helper is stopped before the reference is dropped, so detection ends rather than
            // just losing its owner.
            shakeHelper.stop();
            shakeHelper = null;
        }
        convertListener = null;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counts as visible only when the view is VISIBLE, its window has focus and is VISIBLE,
        // and the view is attached; onWindowFocusChanged and onWindowVisibilityChanged use the
        // same test.
        boolean newVisible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        // Dispatching only on change keeps repeated callbacks from sending duplicate visibility
        // messages or restarting the shake helper.
        if (newVisible != visible) {
            visible = newVisible;
            dispatchVisibility(newVisible);
        }
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always counts as hidden, so a visible view sends HIDDEN once and stops shake
        // detection.
        boolean newVisible = false;
        if (newVisible != visible) {
            visible = newVisible;
            dispatchVisibility(newVisible);
        }
    }

    /**
     * Each video callback sends a RESPONSE holding EventData JSON under videoEvent; completion,
     * pause and error carry the last known playPosition.
     */
    @Override
    public void onVideoCompletion() {
        if (videoEvent != null) {
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.COMPLETE, playPosition).toJson())).setCallbackId(
                    videoEvent));
        }
    }

    @Override
    public void onVideoPause() {
        if (videoEvent != null) {
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.PAUSE, playPosition).toJson())).setCallbackId(
                    videoEvent));
        }
    }

    @Override
    public void onVideoResume() {
        if (videoEvent != null) {
            // Resume reaches the page as a PROGRESS event at the last known position, not as a
            // separate event name.
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.PROGRESS, playPosition).toJson())).setCallbackId(
                    videoEvent));
        }
    }

    @Override
    public void onVideoStart() {
        if (videoEvent != null) {
            // Start is reported as PROGRESS at position 0 whatever playPosition holds.
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.PROGRESS, 0).toJson())).setCallbackId(
                    videoEvent));
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // The passed visibility is checked in addition to the formula used by the other window
        // callbacks.
        super.onVisibilityChanged(changedView, visibility);
        // Checks the visibility passed in for the changed view, which may be an ancestor, and
        // this view's own getVisibility().
        boolean newVisible = visibility == View.VISIBLE && getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newVisible != visible) {
            visible = newVisible;
            dispatchVisibility(newVisible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The test reads hasWindowFocus() after super rather than the parameter, so it uses the
        // same formula as the other visibility callbacks.
        super.onWindowFocusChanged(hasWindowFocus);
        boolean newVisible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newVisible != visible) {
            visible = newVisible;
            dispatchVisibility(newVisible);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int windowVisibility) {
        super.onWindowVisibilityChanged(windowVisibility);
        boolean newVisible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newVisible != visible) {
            visible = newVisible;
            dispatchVisibility(newVisible);
        }
    }

    /**
     * Sends an EVENT rather than a RESPONSE, under a fixed callback id, with a one-field data
     * object holding isForeground. Any exception while building or sending it is swallowed, so on
     * failure nothing reaches the page.
     */
    public void setActivityForeground(boolean isForeground) {
        try {
            JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{58597, 132, 129, 179, 140, 150, 140, 135, 137, 128})
                    , isForeground);
            JsMessageBuilder builder = new JsMessageBuilder();
            builder.setCallbackId(decrypt_string.decrypt(new int[]{54182, 195, 222, 214, 212, 195, 213, 213, 231, 194, 245, 206, 201, 209})).setType(JsMessageBuilder.MessageType.EVENT).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, data));
            sendJsEvent(builder);
        } catch (Exception e) {
        }
    }

    public void setInteractionListener(ComponentCallback interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setJSVideoBridge(VideoBridge jsVideoBridge) {
        videoBridge = jsVideoBridge;
    }

    public void setOnAdsConvertListener(ConvertListener convertListener) {
        this.convertListener = convertListener;
    }

    @Override
    public void onVideoStop() {
        if (videoEvent != null) {
            // Stop is reported at position 0.
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.STOP, 0).toJson())).setCallbackId(
                    videoEvent));
        }
    }

    // Starts or stops shake detection and tells the page about the new visibility.
    private void dispatchVisibility(boolean newVisible) {
        // When a helper exists, it is activated and started on visible, and deactivated and
        // stopped on hidden.
        if (shakeHelper != null) {
            if (newVisible) {
                shakeHelper.setActive(true);
                shakeHelper.start();
            } else {
                shakeHelper.setActive(false);
                shakeHelper.stop();
            }
        }

        // The page hears about visibility only after registering through
        // onRegisterVisibilityStateChange; changes made before that are not replayed.
        if (callbackEvent != null) {
            JsMessageBuilder builder = new JsMessageBuilder();
            builder.setCallbackId(callbackEvent);
            builder.setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.VisibleData(newVisible ? JsMessageBuilder.VisibleState.VISIBLE : JsMessageBuilder.VisibleState.HIDDEN).toJson()));
            builder.setType(JsMessageBuilder.MessageType.RESPONSE);
            sendJsEvent(builder);
        }
    }

    /**
     * Returns at once when adInfo or its landing info is null. isCookieAccess, an inherited field,
     * is set from the control info's auto-play flag and passed to AdWebViewClient.
     */
    public void loadContent(final AdInfo adInfo, ViewGroup parentView, final String positionId) {
        if (adInfo == null || adInfo.getLandingInfo() == null) {
            return;
        }
        isCookieAccess = adInfo.getControlInfo() != null && adInfo.getControlInfo().isAutoPlay();

        // The reset makes isPageReady false until the new page finishes and asks for ad data;
        // loadError is left unchanged.
        pageLoaded = false;
        ready = false;
        callbackEvent = null;
        setBackgroundColor(Color.TRANSPARENT);


        setWebViewClient(new AdWebViewClient(this.getContext(), this, this, isCookieAccess, false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pageLoaded is set after super has handled the finished page.
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                // Besides setting loadError, the failure is reported with this ad and position
                // through ReportUtil.
                ReportUtil.reportLightComponentsError(adInfo, positionId, 4, 2);
            }
        });

        // A fresh bridge for each load; the listener below captures the adInfo and positionId of
        // this call.
        jsBridge = new JsBridge();

        jsBridge.setListener(new JsBridge.Listener() {

            @Override
            public void onSetVideoState(final JsMessage message) {
                // Video commands from the page are posted through TaskExecutor rather than run on
                // the thread that delivers the bridge call.
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject args = message.getParams();
                        // The state defaults to -1; 0 pauses, 1 resumes, and any other value, a
                        // missing key included, does nothing.
                        int playState = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10212, 151, 144, 133, 144, 129}), args, -1);
                        if (playState == 0) {
                            if (videoBridge != null) {
                                videoBridge.onPause();
                            }
                        } else if (playState == 1) {
                            if (videoBridge != null) {
                                videoBridge.onResume();
                            }
                        }
                    }
                });
            }

            @Override
            public void onSendTrack(JsMessage message) {
                JSONObject args = message.getParams();
                // The event name and data object come from the same params object.
                String eventName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{65083, 87, 90, 89, 94, 87}), args);
                JSONObject eventData = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{43272, 120, 105, 122, 105, 101, 123}), message.getParams());
                // When the data object is absent, a fixed fallback string is reported in place of
                // its JSON text.
                String eventArgs = eventData != null ? eventData.toString() : decrypt_string.decrypt(new int[]{52682});
                // Sent as a TRACK event for this ad and position, with the last two arguments
                // null.
                ThirdPartyReporter.reportEvent(adInfo, ReportInfo.EventType.TRACK, positionId, eventName, eventArgs, null, null);
            }

            @Override
            public void onReducePlayTime(final JsMessage message) {
                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject args = message.getParams();
                        if (args != null) {
                            String key = decrypt_string.decrypt(new int[]{52173, 191, 168, 169, 184, 174, 168, 137, 184, 191, 172, 185, 164, 162, 163});
                            // Seeks only when the key is present, the value is not negative and a
                            // video bridge is set. optInt returns 0 for a value that is not a
                            // number, so a text value such as "abc" seeks to 0.
                            if (args.has(key)) {
                                int playTime = args.optInt(key);
                                if (videoBridge != null && playTime >= 0) {
                                    videoBridge.onSeek(playTime);
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onCloseWobbleObserver(JsMessage message) {
                // A later onStartWobbleObserver builds a new helper after this.
                if (shakeHelper != null) {
                    shakeHelper.stop();
                    shakeHelper = null;
                }
            }

            @Override
            public void onCloseWebview(JsMessage message) {
                // Only the video bridge is released; the WebView itself stays loaded.
                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onStartWobbleObserver(JsMessage message) {
                // A helper is built only when none exists, so repeated start requests keep the
                // current one.
                if (shakeHelper == null) {
                    shakeHelper = new ShakeManager(getContext());
                    shakeHelper.setShakeType(3);

                    // The track config is applied only when the splash ad info and its track info
                    // are both present.
                    AdBaseInfo adBaseInfo = adInfo.getSplashAd();
                    if (adBaseInfo != null) {
                        TrackConfig config = adBaseInfo.getTrackInfo();
                        if (config != null) {
                            shakeHelper.setConfig(config);
                        }
                    }
                    ShakeAction shakeAction = new ShakeAction(getContext(), adBaseInfo, shakeHelper, new ShakeableNativeView(getContext()), new ComponentCallback() {
                        @Override
                        public void onShake(AdModel adModel) {
                            // On a shake, the page gets an EVENT with an empty data object under a
                            // fixed callback id, and then interactionListener is told.
                            JsMessageBuilder builder = new JsMessageBuilder().setCallbackId(decrypt_string.decrypt(new int[]{35335, 112, 104, 101, 101, 107, 98, 68, 102, 107, 107, 101, 102, 100, 108})).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JSONObject())).setType(JsMessageBuilder.MessageType.EVENT);
                            sendJsEvent(builder);

                            if (interactionListener != null) {
                                interactionListener.onShake(adModel);
                            }
                        }

                        @Override
                        public void onSlide(View view, AdModel adModel) {
                        }
                    }, null, false);
                    shakeHelper.setShakeAction(shakeAction);

                    // Starts at once only when the view is already visible; otherwise
                    // dispatchVisibility starts it on the next change to visible.
                    if (visible) {
                        shakeHelper.setActive(true);
                        shakeHelper.start();
                    }
                }
            }

            @Override
            public void onRequestVideoCallback(JsMessage message) {
                // Each request re-arms the one-time threshold response. With skipOffset 5000,
                // progress at 4900 sends nothing, 5000 sends the response once, and later progress
                // sends no more.
                progressFired = false;
                skipOffset = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{1221, 177, 172, 168, 160}), message.getParams());
                // The page receives the threshold response under the callback id of this request.
                progressEvent = message.getCallbackId();
            }

            @Override
            public void onRegisterVisibilityStateChange(JsMessage message) {
                callbackEvent = message.getCallbackId();
            }

            @Override
            public void onGetAdsData(JsMessage message) {
                String ads;
                // When the landing info is null, a fixed fallback string is parsed in place of the
                // ads JSON.
                if (adInfo.getLandingInfo() != null) {
                    ads = adInfo.getLandingInfo().getAdsJson();
                } else {
                    ads = decrypt_string.decrypt(new int[]{1059});
                }

                JsMessageBuilder builder = null;

                try {
                    // The parsed ads object is wrapped under a single key; a parse failure jumps
                    // to the error reply.
                    JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{883, 22, 11, 7, 22, 29, 0, 26, 28, 29}),
                                    new JSONObject(ads));

                    builder = new JsMessageBuilder().setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, data)).setType(JsMessageBuilder.MessageType.RESPONSE).setCallbackId(message.getCallbackId());
                    sendJsEvent(builder);
                    // ready is set only after the reply is queued, so isPageReady also needs the
                    // page to have asked for its data.
                    ready = true;
                } catch (JSONException e) {
                    // The ad data could not be parsed: answer with an error and mark the load as failed.
                    builder = new JsMessageBuilder().setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.ERROR, null)).setType(JsMessageBuilder.MessageType.RESPONSE).setCallbackId(message.getCallbackId());
                    sendJsEvent(builder);

                    loadError = true;
                }
            }

            @Override
            public void onAdsConvert(final JsMessage message) {
                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject data = message.getParams();
                        // A status of 0 is passed on as converted; any other value is passed on as
                        // not converted.
                        int status = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13036, 143, 128, 133, 143, 135, 173, 158, 137, 141}), data);
                        if (convertListener != null) {
                            convertListener.onConvertResult(status == 0);
                        }
                    }
                });
            }

            @Override
            public void onRegisterVideoStateChange(JsMessage jsMessage) {
                // From now on every video callback answers under this id; a new registration
                // replaces the old one.
                videoEvent = jsMessage.getCallbackId();
            }
        });

        // The bridge is registered before loadUrl so that the page being loaded can reach it under
        // this fixed name.
        addJavascriptInterface(jsBridge, decrypt_string.decrypt(new int[]{10777, 119, 120, 109, 112, 111, 124, 94, 117, 118, 123, 120, 117}));

        // The page URL is taken from getApkUrl of the landing info.
        this.loadUrl(adInfo.getLandingInfo().getApkUrl());
    }

    // Hands the message to the page's JavaScript on the handler's thread.
    public void sendJsEvent(JsMessageBuilder builder) {
        // A null builder is ignored.
        if (builder == null) {
            return;
        }

        // Posting even from the handler's own thread keeps scripts in the order sendJsEvent was
        // called, since a Handler runs its posts first in, first out.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The script is a fixed prefix, the builder's JSON and a fixed suffix; the result
                // callback is null, so any return value is dropped.
                evaluateJavascript(decrypt_string.decrypt(new int[]{55866, 80, 91, 76, 91, 73, 89, 72, 83, 74, 78, 0, 112, 105, 120, 72, 83, 94, 93, 95, 20, 101, 82, 91,
                            84, 94, 86, 95, 119, 95, 73, 73, 91, 93, 95, 124, 72, 85, 87, 123,
                            74, 74, 18}) + builder.toJson()
                            + decrypt_string.decrypt(new int[]{31073, 72, 90}), null);
            }
        });
    }

    @Override
    public void onVideoError(int code, int extra, String message) {
        if (videoEvent != null) {
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.ERROR, playPosition).toJson())).setCallbackId(
                    videoEvent));
        }
    }

    @Override
    public void onVideoProgress(long playTime, long progressTime) {
        // The position is stored before any send, so a later pause, completion or error reports
        // it.
        playPosition = playTime;
        if (videoEvent != null) {
            sendJsEvent(new JsMessageBuilder().setType(JsMessageBuilder.MessageType.RESPONSE).setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, new JsMessageBuilder.EventData(JsMessageBuilder.EventName.PROGRESS, playTime).toJson())).setCallbackId(
                    videoEvent));
        }
        if (!progressFired && progressEvent != null) {
            // With skipOffset at 3000, a playTime of 2999 sends nothing and 3000 fires; a
            // skipOffset of zero or less never fires.
            if (skipOffset > 0 && playTime >= skipOffset) {
                progressFired = true;

                // The threshold response carries null data.
                sendJsEvent(new JsMessageBuilder().setParam(new JsMessageBuilder.Param(JsMessageBuilder.ParamType.DATA, null)).setCallbackId(progressEvent).setType(JsMessageBuilder.MessageType.RESPONSE));
            }
        }
    }

    /**
     * Buffering and prepared events send nothing to the page.
     */
    @Override
    public void onVideoBuffering(int what) {

    }

    @Override
    public void onVideoPrepared() {

    }

    /**
     * Receives true only when the page's status value is 0.
     */
    public interface ConvertListener {
        void onConvertResult(boolean converted);
    }

    /**
     * Receives video commands from the page: onSeek gets only non-negative times, and
     * onCloseWebview calls release.
     */
    public interface VideoBridge {
        void onPause();

        void onResume();

        void onSeek(int playTime);

        void release();
    }
}
