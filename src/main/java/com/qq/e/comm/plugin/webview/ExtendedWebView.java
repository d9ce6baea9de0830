/*
 * A WebView subclass that hosts ad and landing pages. The constructor appends to the user agent,
 * enables JavaScript, removes three named script interfaces, applies cache and storage settings,
 * and hands downloads to an outside activity. A bridge set through setBridge gets one invocation
 * on the first layout and feeds a ResultDispatcher with visibility changes; destroy and
 * resetForRecovery replace it with a bridge that does nothing. Page events reach a
 * ChromeResultListener through the WebViewClient built in setChromeListener and through the
 * JsWebChromeClient. The APK status listener follows attach and detach, and an optional toolbar
 * overlay hides or shows as the page scrolls.
 */
package com.qq.e.comm.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.JumpConfigUtil;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.action.model.ActionData;
import com.qq.e.comm.plugin.action.model.WebViewObserver;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.JsInvocation;
import com.qq.e.comm.plugin.urlaction.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ExtendedWebView extends WebView implements AdWebView,
    ScrollControl {

  /**
   * Static, so every instance posts this same invocation. onLayout posts it once, on the first
   * layout that runs while a bridge is set.
   */
  private static final JsInvocation defaultMessage =
      new JsInvocation(decrypt_string.decrypt(new int[]{59430, 81, 67, 68, 80, 79, 67, 81, 106, 71, 95, 73, 83,
          82}), null);

  /**
   * destroy and resetForRecovery install this bridge so later calls do not reach the old one. The
   * add methods return the bridge itself, so chained calls still work. Posts are dropped, and
   * every processResponse call returns code 1000.
   */
  private static final ActionHandler noopBridge = new ActionHandler() {
    @Override
    public ActionHandler addProcessor(String actionId, ActionProcessor processor) {
      return this;
    }

    @Override
    public void handleUrl(String actionId) {

    }

    @Override
    public void postEvent(ActionEvent actionEvent) {

    }

    @Override
    public ActionHandler addHandler(AbstractAction action) {
      return this;
    }

    @Override
    public void postInvocation(JsInvocation jsInvocation) {

    }

    @Override
    public Result<String> processResponse(String url) {
      return new Result<>(1000, decrypt_string.decrypt(new int[]{36857}));
    }
  };
  /**
   * Null until setBridge runs. After destroy or resetForRecovery it holds noopBridge, never null.
   */
  private ActionHandler bridge;
  private BrowserToolbar overlay;

  private boolean overlayEnabled;
  private boolean destroyed;

  private ApkStatusListener downloadTask;
  /**
   * Built around the bridge in setBridge. Setting it to null stops onVisibilityChanged from
   * scheduling anything.
   */
  private ResultDispatcher visibilityTracker;
  private boolean pausedState;
  private WebViewWrapper.LayoutListener layoutListener;
  private WebViewWrapper.LoadListener loadListener;
  private boolean adTouchable;
  private List<WebViewObserver> observers = new ArrayList<WebViewObserver>();

  /**
   * Set on the first post and never cleared, so each instance posts defaultMessage at most once.
   */
  private boolean bridgeReady = false;
  /**
   * Guards against registering downloadTask twice when the view is attached again. unregister
   * clears it.
   */
  private boolean registered = false;
  /**
   * While false, onScrollChanged pins the vertical offset to 0. It starts as true.
   */
  private boolean scrollEnabled = true;
  private JsWebChromeClient chromeClient;
  private ChromeResultListener chromeListener;

  /**
   * wrapContext is static because it must run before super() finishes. resumeTimers resumes
   * JavaScript timers for every WebView in the process, not only this one.
   */
  public ExtendedWebView(Context context) {
    super(wrapContext(context));
    appendUserAgent();
    getSettings().setJavaScriptEnabled(true);
    configureSecurity();
    configureSettings();
    // The URL is only handed to an activity when the intent resolves; otherwise the download is
    // silently ignored. Outside an Activity context, FLAG_ACTIVITY_NEW_TASK is required, because
    // startActivity throws without it.
    setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                  String mimetype, long contentLength) {
        Intent i = new Intent(decrypt_string.decrypt(new int[]{25030, 167, 168, 162, 180, 169, 175, 162, 232,
            175, 168, 178, 163, 168, 178, 232, 167, 165, 178, 175, 169, 168, 232, 144, 143, 131, 145}));
        i.setData(Uri.parse(url));
        if (i.resolveActivity(PluginManager.getInstance().getContext().getPackageManager()) != null) {
          if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          context.startActivity(i);
        }
      }
    });
    resumeTimers();
  }

  /**
   * Only on API 21 and 22 is the context replaced, by a configuration context built from an empty
   * Configuration. Every other level gets the caller's context back unchanged.
   */
  private static Context wrapContext(Context context) {
    int sdk = Build.VERSION.SDK_INT;
    if (sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1) {
      return context.createConfigurationContext(new Configuration());
    } else {
      return context;
    }
  }

  /**
   * Idempotent. A second call while registered does nothing, so repeated attaches register the
   * listener once.
   */
  private void register() {
    if (!registered) {
      registered = true;
      ApkManager.getInstance().registerListener(downloadTask);
    }
  }

  /**
   * Any exception is logged and swallowed, so settings after the failing call keep their defaults.
   * The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes, and file access is switched off.
   */
  @SuppressWarnings("deprecation")
  private void configureSettings() {
    try {
      String cacheDir = FileUtil.getAppCacheDir(getContext()).getAbsolutePath();
      WebSettings settings = getSettings();
      settings.setAllowFileAccess(false);
      settings.setAppCachePath(cacheDir);
      settings.setAppCacheMaxSize(8 * 1024 * 1024);
      settings.setAppCacheEnabled(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
      settings.setDomStorageEnabled(true);
    } catch (Throwable e) {
      Logger.logErrorWithTag(decrypt_string.decrypt(new int[]{45761, 134, 133, 149, 150, 164, 163, 151, 168,
              164, 182}),
          decrypt_string.decrypt(new int[]{45017, 186, 184, 186, 177, 188}), e);
    }
  }

  private void configureSecurity() {
    removeUnsafeInterfaces();
    getSettings().setSavePassword(false);
  }

  /**
   * Removes any Java objects exposed to page script under three fixed names. Removing a name that
   * was never added has no effect.
   */
  private void removeUnsafeInterfaces() {
    removeJavascriptInterface(decrypt_string.decrypt(new int[]{36195, 16, 6, 2, 17, 0, 11, 33, 12, 27, 41, 2, 21,
        2, 33, 17, 10, 7, 4, 6, 60}));
    removeJavascriptInterface(decrypt_string.decrypt(new int[]{5250, 227, 225, 225, 231, 241, 241, 235, 224, 235,
        238, 235, 246, 251}));
    removeJavascriptInterface(decrypt_string.decrypt(new int[]{33671, 230, 228, 228, 226, 244, 244, 238, 229, 238,
        235, 238, 243, 254, 211, 245, 230, 241, 226, 245, 244, 230, 235}));
  }

  /**
   * The platform user agent gets a fixed suffix followed by the device id. Every request from this
   * view then carries that id.
   */
  private void appendUserAgent() {
    WebSettings settings = getSettings();
    settings.setUserAgentString(settings.getUserAgentString() + decrypt_string.decrypt(new int[]{34153, 73})
        + decrypt_string.decrypt(new int[]{47024, 247, 244, 228, 253, 223, 210, 227, 244, 251})
        + decrypt_string.decrypt(new int[]{27559, 136}) + DeviceIdUtil.getDeviceId());
  }

  /**
   * Runs whatever the registered flag says and resets it, so the next attach registers again.
   */
  private void unregister() {
    registered = false;
    ApkManager.getInstance().unregisterListener(downloadTask);
  }

  /**
   * A null client is ignored, and the current client stays in place.
   */
  public void setClient(WebViewClient client) {
    if (client != null) {
      this.setWebViewClient(client);
    }
  }

  public void setDownloadTask(ApkStatusListener downloadTask) {
    this.downloadTask = downloadTask;
  }

  /**
   * The current chromeListener, which may still be null, is passed on before the client is
   * installed. The overridden setWebChromeClient lets JsWebChromeClient instances through without
   * the check.
   */
  public void setChromeClient(JsWebChromeClient client) {
    if (client != null) {
      this.chromeClient = client;
      client.setListener(chromeListener);
      this.setWebChromeClient(client);
    }
  }

  /**
   * Each call replaces the WebViewClient. Whichever of setChromeClient and setChromeListener runs
   * first, the chrome client ends up holding the latest listener.
   */
  @Override
  public void setChromeListener(ChromeResultListener listener) {
    this.chromeListener = listener;
    // the page's start, finish and errors reach the listener through the web view's client
    setClient(new WebPageBase(listener));
    if (chromeClient != null) {
      chromeClient.setListener(listener);
    }
  }

  public void setLayoutListener(WebViewWrapper.LayoutListener layoutListener) {
    this.layoutListener = layoutListener;
  }

  @Override
  public WebViewWrapper.LoadListener getLoadListener() {
    return loadListener;
  }

  @Override
  public void setAdTouchable(boolean touchable) {
    this.adTouchable = touchable;
  }

  /**
   * When adTouchable is set, each ACTION_DOWN asks the parent chain not to intercept the gesture.
   * A scrolling container then cannot take the gesture over. The event is still handled normally.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (adTouchable && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return super.onTouchEvent(event);
  }

  /**
   * Also replaces the ResultDispatcher with one wrapping the new bridge. JsWebChromeClient keeps
   * its own bridge, set through its own setBridge.
   */
  public void setBridge(ActionHandler bridge) {
    this.bridge = bridge;
    this.visibilityTracker = new ResultDispatcher(bridge);
  }

  /**
   * Observers run in the order they were added, on the calling thread. An observer added twice is
   * called twice.
   */
  public void notifyObservers(ActionData actionData) {
    if (observers != null) {
      for (WebViewObserver observer : observers) {
        observer.onAction(actionData);
      }
    }
  }

  public void addObserver(WebViewObserver observer) {
    observers.add(observer);
  }

  @Override
  public void evaluate(String script) {
    evaluate(script, null);
  }

  /**
   * On API 19 and above, the result comes back through evaluateJavascript. Below that, the script
   * is loaded as a URL with a fixed prefix and the callback gets a fixed value at once, since that
   * path returns no result. If an exception is thrown, it is logged and the callback is not
   * called.
   */
  @Override
  public void evaluate(String script, ValueCallback<String> callback) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        evaluateJavascript(script, callback);
      } else {
        loadUrl(decrypt_string.decrypt(new int[]{57183, 53, 62, 41, 62, 44, 60, 45, 54, 47, 43, 101}) + script);
        if (callback != null) {
          callback.onReceiveValue(decrypt_string.decrypt(new int[]{25144}));
        }
      }
    } catch (Throwable e) {
      Logger.logError(decrypt_string.decrypt(new int[]{41606, 209, 227, 228, 208, 239, 227, 241, 166, 227, 240,
          231, 234, 243, 231, 242, 227, 204, 231, 240, 231, 213, 229, 244, 239, 246, 242, 166, 195, 254, 229, 227,
          246, 242, 239, 233, 232}), e);
    }
  }

  public ActionHandler getBridge() {
    return bridge;
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public WebView getWebView() {
    return this;
  }

  /**
   * The banner path tunes the viewport, databases, geolocation and autoplay but leaves the layer
   * type alone. The other path only picks the layer type: hardware on API 19 and above, software
   * below.
   */
  public void configureForAd(boolean isBanner) {
    if (isBanner) {
      WebSettings set = getSettings();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      setInitialScale(100);
      set.setLoadWithOverviewMode(true);
      set.setUseWideViewPort(true);
      set.setSupportMultipleWindows(false);
      set.setSaveFormData(false);

      // The result of mkdirs is not checked, so the path is used even if the directory could not
      // be made.
      File dir = FileUtil.getContextCacheDir(getContext());
      if (!dir.exists()) {
        dir.mkdirs();
      }
      String dbPath = dir.getAbsolutePath();
      set.setDatabaseEnabled(true);
      set.setDatabasePath(dbPath);

      set.setGeolocationEnabled(true);
      set.setGeolocationDatabasePath(dbPath);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        set.setMediaPlaybackRequiresUserGesture(false);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
      } else {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
    }
  }

  /**
   * Consuming ACTION_MOVE stops drags and scrolls from reaching the page, while down and up still
   * pass, so taps work. Long clicks are consumed, so no selection or context menu appears.
   */
  public void disableInteraction() {
    this.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
      }
    });
    this.setVerticalScrollBarEnabled(false);
    this.setHorizontalScrollBarEnabled(false);
    this.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
  }

  /**
   * Does nothing below API 17.
   */
  public void setMediaGestureRequired(boolean isRequired) {
    WebSettings settings = getSettings();
    if (settings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      settings.setMediaPlaybackRequiresUserGesture(isRequired);
    }
  }

  /**
   * A second call returns at once. destroyed is set only after super.destroy succeeds, so if any
   * step throws, the flag stays false and a later call tries again.
   */
  @Override
  public void destroy() {
    try {
      if (destroyed) {
        return;
      }
      // page is cleared unless the config flag is set on API 23 and below
      if (!(JumpConfigUtil.isSkipEnabled()
          && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)) {
        loadUrl(decrypt_string.decrypt(new int[]{2373, 36, 39, 42, 48, 49, 127, 39, 41, 36, 43, 46}));
      }
      ViewParent parent = getParent();
      if (parent != null && parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(this);
      }
      if (visibilityTracker != null) {
        visibilityTracker = null;
      }
      // Callbacks that arrive after destroy, such as onLayout, then reach a bridge that ignores
      // them.
      bridge = noopBridge;
      removeAllViews();
      super.destroy();
      destroyed = true;
    } catch (final Throwable e) {
      Logger.logError(decrypt_string.decrypt(new int[]{50979, 116, 70, 65, 117, 74, 70, 84, 3, 71, 70, 80, 87,
          81, 76, 90, 3, 102, 91, 64, 70, 83, 87, 74, 76, 77}), e);
    }
  }

  /**
   * Each call with true builds a new toolbar. It is added to the parent only in
   * onAttachedToWindow, so enabling it after attach shows nothing until the next attach. With
   * false, scrolling and attach stop using the overlay. Its callbacks only log.
   */
  public void enableOverlay(boolean enabled) {
    overlayEnabled = enabled;
    if (enabled) {
      overlay = new BrowserToolbar(getContext(), this);
      overlay.setListener(new BrowserToolbar.ToolbarListener() {
        @Override
        public void onForward() {
          Logger.logMessage(decrypt_string.decrypt(new int[]{971, 140, 143, 159, 156, 174, 169, 157, 162, 174,
                  188}),
              decrypt_string.decrypt(new int[]{20981, 154, 155, 187, 144, 141, 129, 182, 153, 156, 150, 158}));
        }

        @Override
        public void onBack() {
          Logger.logMessage(decrypt_string.decrypt(new int[]{24142, 9, 10, 26, 25, 43, 44, 24, 39, 43, 57}),
              decrypt_string.decrypt(new int[]{29733, 74, 75, 117, 87, 64, 102, 73, 76, 70, 78}));
        }

        @Override
        public void onShow() {
          Logger.logMessage(decrypt_string.decrypt(new int[]{27095, 144, 147, 131, 128, 178, 181, 129, 190, 178,
                  160}),
              decrypt_string.decrypt(new int[]{19725, 98, 99, 94, 101, 98, 122}));
        }

        @Override
        public void onDismiss() {
          Logger.logMessage(decrypt_string.decrypt(new int[]{46791, 128, 131, 147, 144, 162, 165, 145, 174, 162,
                  176}),
              decrypt_string.decrypt(new int[]{6871, 184, 185, 147, 190, 164, 186, 190, 164, 164}));
        }
      });
    }
  }

  public void setPaused(boolean paused) {
  }

  public boolean isPaused() {
    return pausedState;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /**
   * Prepares the view for reuse. The new client takes over from the one built in
   * setChromeListener. On API 26 and above, when the render process crashed, it destroys the
   * pooled views, reports 9130001 and returns true, so the app is not killed. Any other
   * render-process loss gets the default handling.
   */
  public void resetForRecovery() {
    this.setWebViewClient(new WebViewClient() {
      @Override
      public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null && detail.didCrash()) {
          WebViewPool.getInstance().destroyWebViews(view);
          ReportManager.report(9130001, null, 1);
          return true;
        }
        return super.onRenderProcessGone(view, detail);
      }
    });

    // Null passes the whitelist in setWebChromeClient without being reported.
    this.setWebChromeClient(null);
    this.chromeClient = null;
    this.chromeListener = null;
    this.adTouchable = false;
    this.bridge = noopBridge;
    this.visibilityTracker = null;
  }

  /**
   * Exceptions from the platform are logged and not rethrown, so callers such as destroy keep
   * going.
   */
  @Override
  public void loadUrl(String url) {
    try {
      super.loadUrl(url);
    } catch (Throwable e) {
      Logger.logError(decrypt_string.decrypt(new int[]{1513, 190, 140, 139, 191, 128, 140, 158, 201, 133, 134,
          136, 141, 188, 155, 133, 201, 172, 145, 138, 140, 153, 157, 128, 134, 135}), e);
    }
  }

  /**
   * The overlay is added only when the parent is a FrameLayout and the overlay has no parent yet,
   * so attaching again does not add it twice.
   */
  @Override
  protected void onAttachedToWindow() {
    Logger.log(decrypt_string.decrypt(new int[]{57165, 2, 35, 26, 40, 47, 27, 36, 40, 58, 12, 57, 57, 44, 46, 37,
        40, 41, 25, 34, 26, 36, 35, 41, 34, 58}));
    super.onAttachedToWindow();
    if (downloadTask != null) {
      register();
    }
    if (overlayEnabled) {
      if (overlay != null && overlay.getParent() == null) {
        ViewGroup parent = ((ViewGroup) getParent());
        if (parent instanceof FrameLayout) {
          parent.addView(overlay);
        }
      }
    }
  }


  /**
   * Unregisters only when a download task is set. The cleared flag lets the next attach register
   * again.
   */
  @Override
  protected void onDetachedFromWindow() {
    Logger.log(decrypt_string.decrypt(new int[]{5847, 152, 185, 128, 178, 181, 129, 190, 178, 160, 147, 178, 163,
        182, 180, 191, 178, 179, 145, 165, 184, 186, 128, 190, 185, 179, 184, 160}));
    super.onDetachedFromWindow();
    if (downloadTask != null) {
      unregister();
    }
  }

  /**
   * If setBridge runs after the first layout, the next layout posts the message. The layout
   * listener is told about every layout, not just the first.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (!bridgeReady && bridge != null) {
      bridgeReady = true;
      bridge.postInvocation(defaultMessage);
    }

    if (layoutListener != null) {
      layoutListener.onLayout();
    }
  }

  /**
   * While scrolling is disabled, super is skipped and the view is forced back to top 0. Otherwise
   * a downward scroll, for example oldt 100 to t 140, hides the overlay. An upward scroll (140 to
   * 100), or a change where t equals oldt, shows it.
   */
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    if (!scrollEnabled) {
      scrollTo(l, 0);
    } else {
      super.onScrollChanged(l, t, oldl, oldt);
      if (!overlayEnabled || overlay == null) {
        return;
      }
      if (t > oldt) {
        overlay.hide();
      } else {
        overlay.show();
      }
    }

  }

  /**
   * This also fires when an ancestor changes visibility. The tracker gets VISIBLE, INVISIBLE or
   * GONE as passed in.
   */
  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibilityTracker != null) {
      visibilityTracker.schedule(visibility);
    }
  }

  // whitelist WebChromeClient
  @Override
  public void setWebChromeClient(WebChromeClient client) {
    boolean allowed = true;
    // Null and JsWebChromeClient always pass. Any other client is reported (9130004, with its
    // toString) and installed only when the stored int under a fixed key is 0. A missing key
    // defaults to 1, so the client is rejected and the previous one stays.
    if (client != null && !(client instanceof JsWebChromeClient)) {
      String clsName = client.toString();
      ReportManager
          .reportWithParams(
              9130004, null, 0,
              new ReportParams()
                  .put(decrypt_string.decrypt(new int[]{51624, 197, 219, 207}), clsName));
      allowed = PluginManager.getInstance().getStateStore()
              .getInt(decrypt_string.decrypt(new int[]{19362, 203, 209, 213, 193, 193}), 1)
          == 0;
    }
    if (allowed) {
      super.setWebChromeClient(client);
    }
  }

}
