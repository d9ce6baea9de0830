/*
 * Renders a rounded progress bar as a download button and keeps its text and progress in step with
 * an app package's status. The ad arrives through attribute index 7 and is bound once in onBind.
 * bindAdInfo reads the package key, button texts and starting status, then registers with
 * ApkManager, whose callbacks are reposted through ThreadUtil.post to reportProgress.
 * reportProgress maps each status to a text and a rate, updates two change flags and writes fields
 * into a JSON object passed to loader.setData. The view re-registers the listener on attach and
 * drops it on detach.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AppConfig;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.ui.RoundProgressBar;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.support.ImageColorLoader;

import org.json.JSONObject;

class DownloadButtonComponent extends BaseComponent<DownloadButtonComponent.DownloadButtonView>
    implements ApkStatusListener {
  /**
   * Set by attribute index 5. When true, the text for statuses 4 and 128 gets the clamped rate
   * appended.
   */
  private boolean showPercent = false;
  /**
   * Makes bindAdInfo run at most once per component, however many times onBind is called after an
   * ad is set.
   */
  private boolean bindDone = false;
  /**
   * 上次上报的状态类别，0 或 1，变化时才重新写入对应字段
   */
  private int networkFlag = 0;

  /**
   * Becomes 1 only while the status is 4 and 0 otherwise; updateStateFlag changes it and reports
   * whether it changed.
   */
  private int stateFlag = 0;
  /**
   * Set by attribute index 7 and read in onBind.
   */
  private AdData pendingItem;
  /**
   * These five keys name the fields written into reportData; attribute index 6 replaces all of
   * them with a fixed prefix followed by a suffix.
   */
  private String textKey = decrypt_string.decrypt(new int[]{37168, 84, 67, 100, 72, 68});
  private String progressKey = decrypt_string.decrypt(new int[]{13899, 47, 27, 57, 36});
  private String networkKey =
      decrypt_string.decrypt(new int[]{7541, 17, 6, 33, 13, 1, 35, 28, 6});
  private String flagKey = decrypt_string.decrypt(new int[]{40778, 36, 37, 56, 30, 50, 62, 28, 35, 57});
  private String stateKey = decrypt_string.decrypt(new int[]{36217, 23, 22, 23, 28, 61, 21, 47, 16, 10});

  /**
   * Holds AdDetail.getAdId(). It is the key for ApkManager status lookup and listener
   * registration, and it is compared with packageName in onStatusChanged.
   */
  private String downloadUrl;
  private AppConfig buttonTexts;

  /**
   * Both objects are created on first use and reused afterwards. Fields written once, such as the
   * flag fields, stay in later payloads until they are overwritten.
   */
  private JSONObject reportPayload;
  private JSONObject reportData;

  private DownloadButtonComponent(RenderContext context) {
    super(context);
  }

  @Override
  protected DownloadButtonView createView(RenderContext context) {
    DownloadButtonView componentView = new DownloadButtonView(context.getContext());
    // A maximum of 100 matches reportProgress, which sets 100 for finished states and clamps
    // downloading progress to 0 through 99.
    componentView.setMaxProgress(100);
    componentView.setProgressColor(
        ValueParser.parseColor(ExprParser.toConstant(decrypt_string.decrypt(new int[]{56811, 200, 221, 221, 173, 173, 173, 173, 173, 173}))));
    componentView.setBackgroundColor(
        ValueParser.parseColor(ExprParser.toConstant(decrypt_string.decrypt(new int[]{3094, 53, 37, 37, 80, 80, 80, 80, 80, 80}))));
    return componentView;
  }

  @Override
  protected void onBind() {
    super.onBind();
    // Binding needs both an onBind call and an ad from attribute index 7. If the ad is set after
    // onBind has run, it is bound on the next onBind call.
    if (pendingItem != null && !bindDone) {
      bindAdInfo(pendingItem);
      bindDone = true;
    }
  }

  private void bindAdInfo(AdData adInfo) {
    // The listener is registered only after downloadUrl is non-empty, so onStatusChanged can call
    // equals on it without a null check.
    if (!adInfo.isBannerAd()) return;
    // Ads without an extra loader get no status binding and no listener.
    if (adInfo.getExtraLoader() != null) {
      AdDetail adDetail = adInfo.getExtraLoader();
      downloadUrl = adDetail.getAdId();
      if (TextUtils.isEmpty(downloadUrl)) {
        return;
      }
      buttonTexts = adInfo.getBidInfo();
      // After this call, the content URL is the text reportProgress shows for statuses 0, 16 and
      // 64.
      buttonTexts.setAppId(adInfo.getContentUrl());
      // The first report uses AdDetail's package state as the status and ApkManager's package
      // status as the rate. It runs before the listener is registered.
      reportProgress(adDetail.getPackageState(), ApkManager.getInstance().getPackageStatus(downloadUrl));
      ApkManager.getInstance().registerListener(downloadUrl, this);
    }
  }

  @Override
  public void onStatusChanged(String packageName, final int status, final int progress, long totalSize) {
    // Callbacks for other packages are ignored; totalSize is never used.
    if (!downloadUrl.equals(packageName)) {
      return;
    }
    // status and progress are captured as finals, and reportProgress runs inside the posted
    // Runnable rather than directly on the callback's thread.
    ThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        reportProgress(status, progress);
      }
    });
  }

  private void reportProgress(int status, int rate) {
    String text;
    // Statuses 0, 16 and 64 show getAppId, 1 shows the summary and 8 the package name, all with
    // rate forced to 100. Statuses 4 and 128 show the app name with a clamped rate, and 32 shows
    // getIconUrl with the rate unchanged. Any other code gives null text, so nothing is written.
    switch (status) {
      case 0:
        text = buttonTexts.getAppId();
        rate = 100;
        break;
      case 1:
        text = buttonTexts.getSummary();
        rate = 100;
        break;
      case 8:
        text = buttonTexts.getPackageName();
        rate = 100;
        break;
      case 4:
      case 128:
        // Worked examples: 150 becomes 99, -5 becomes 0 and 42 stays 42, so a download in progress
        // never shows 100.
        rate = (rate > 99) ? 99 : Math.max(rate, 0);
        if (!showPercent) {
          text = buttonTexts.getAppName();
        } else {
          // With rate 42, the text is the app name, a fixed string, 42 and a second fixed string
          // joined in that order.
          text = buttonTexts.getAppName() + decrypt_string.decrypt(new int[]{37226, 74}) + rate + decrypt_string.decrypt(new int[]{7808, 165});
        }
        break;
      case 16:
        text = buttonTexts.getAppId();
        rate = 100;
        break;
      case 32:
        text = buttonTexts.getIconUrl();
        break;
      case 64:
        text = buttonTexts.getAppId();
        rate = 100;
        break;
      default:
        text = null;
        break;
    }
    // Returning here skips both flag updates, so the next status that does produce text still sees
    // the change in category.
    if (TextUtils.isEmpty(text) || loader == null) {
      return;
    }
    if (reportPayload == null) {
      reportPayload = new JSONObject();
    }
    if (reportData == null) {
      reportData = new JSONObject();
    }
    try {
      // Example: starting from 0, status 4 moves networkFlag to 1, which writes flagKey 2 and
      // networkKey 0, and moves stateFlag to 1, which writes stateKey 2. A later status 8 leaves
      // networkFlag at 1 and resets stateFlag to 0, writing stateKey 0. An initial status of 0
      // writes no flag fields.
      if (updateNetworkFlag(status)) {
        if (networkFlag == 0) {
          reportData.putOpt(flagKey, 0);
          reportData.putOpt(networkKey, 2);
        } else if (networkFlag == 1) {
          reportData.putOpt(flagKey, 2);
          reportData.putOpt(networkKey, 0);
        }
      }
      if (updateStateFlag(status)) {
        if (stateFlag == 0) {
          reportData.putOpt(stateKey, 0);
        } else if (stateFlag == 1) {
          reportData.putOpt(stateKey, 2);
        }
      }
      reportData.putOpt(textKey, text);
      reportData.putOpt(progressKey, rate);
      // reportData is nested under one fixed key, and the same two objects go to loader.setData on
      // every call.
      reportPayload.putOpt(decrypt_string.decrypt(new int[]{26749, 25, 17, 52, 19, 27, 18}), reportData);
      loader.setData(reportPayload);
    } catch (Exception ignore) {
    }

  }

  /**
   * 更新状态类别，发生变化时返回true，否则返回false
   */
  private boolean updateNetworkFlag(int status) {
    switch (status) {
      // These three statuses are the same ones that show getAppId with rate 100; every other
      // status falls into category 1.
      case 0:
      case 16:
      case 64: {
        if (networkFlag == 0) {
          return false;
        }
        networkFlag = 0;
        return true;
      }
      default: {
        if (networkFlag == 1) {
          return false;
        }
        networkFlag = 1;
        return true;
      }
    }
  }

  /**
   * 更新下载中标志，1 表示下载中，0 表示其他状态；发生变化时返回true，否则返回false
   */
  private boolean updateStateFlag(int status) {
    // Only status 4 counts here. Status 128 shares the downloading text but leaves stateFlag at 0.
    if (status == 4) {
      if (stateFlag == 1) {
        return false;
      }
      stateFlag = 1;
    } else {
      if (stateFlag == 0) {
        return false;
      }
      stateFlag = 0;
    }
    return true;
  }

  @Override
  public void onIntChanged(int value) {
    view.setBackgroundColor(value);
  }

  @Override
  protected boolean bindAttr(String key, ActionArgs value) {
    int index;
    // The hashCode switch only narrows the choice; equals confirms the key, because different
    // strings can share a hash. Keys that do not match fall to index -1 and go to super.bindAttr.
    switch (key.hashCode()) {
      case -2058910792:
        if (key.equals(decrypt_string.decrypt(new int[]{26198, 52, 63, 56, 50, 18, 55, 34, 55, 5, 35, 48, 48, 63,
            46}))) {
          index = 6;
        } else {
          index = -1;
        }
        break;
      case -1780721904:
        if (key.equals(decrypt_string.decrypt(new int[]{58719, 61, 62, 45, 28, 48, 51, 48, 45}))) {
          index = 1;
        } else {
          index = -1;
        }
        break;
      case -1169023802:
        if (key.equals(decrypt_string.decrypt(new int[]{28392, 137, 140, 165, 135, 140, 141, 132}))) {
          index = 7;
        } else {
          index = -1;
        }
        break;
      case -1001078227:
        if (key.equals(decrypt_string.decrypt(new int[]{29854, 238, 236, 241, 249, 236, 251, 237, 237}))) {
          index = 0;
        } else {
          index = -1;
        }
        break;
      case 632070269:
        if (key.equals(decrypt_string.decrypt(new int[]{32164, 212, 214, 203, 195, 214, 193, 215, 215, 227, 214,
            197, 192, 205, 193, 202, 208}))) {
          index = 4;
        } else {
          index = -1;
        }
        break;
      case 939293290:
        if (key.equals(decrypt_string.decrypt(new int[]{40213, 119, 116, 103, 87, 114, 71, 116, 113, 124, 96, 102}))) {
          index = 2;
        } else {
          index = -1;
        }
        break;
      case 1823658654:
        if (key.equals(decrypt_string.decrypt(new int[]{46802, 176, 179, 160, 128, 189, 167, 188, 182, 151, 188,
            179, 176, 190, 183}))) {
          index = 3;
        } else {
          index = -1;
        }
        break;
      case 1851310235:
        if (key.equals(decrypt_string.decrypt(new int[]{62483, 96, 123, 124, 100, 67, 97, 124, 116, 97, 118, 96,
            96, 67, 118, 97, 112, 118, 125, 103}))) {
          index = 5;
        } else {
          index = -1;
        }
        break;
      default:
        index = -1;
        break;
    }
    switch (index) {
      case 0: {
        // This sets progress directly and is later overwritten by any reportProgress call.
        view.setProgress(value.asInt());
      }
      break;
      case 1: {
        bindProgressColor(value);
      }
      break;
      case 2: {
        // The corner radius expression is evaluated against the attrs x and y offsets and the
        // result is cast to float.
        view.setCornerRadius((float) value.toExprResult().resolve(attrs.getOffsetX(),
            attrs.getOffsetY()));
      }
      break;
      case 3: {
        view.setRoundEnds(value.asInt() > 0);
      }
      break;
      case 4: {
        // The colors are resolved through a callback, so the gradient is applied when onValues
        // fires, not when this method returns.
        ValueParser.resolveColorArray(value, getContext().getEventHandler(),
            new ValueParser.ValuesCallback() {
          @Override
          public void onValues(Object[] colorArray) {
            view.setGradientColors(colorArray);
          }
        });
      }
      break;
      case 5: {
        showPercent = (value.asInt() > 0);
      }
      break;
      case 6: {
        // A null or empty suffix keeps the current keys. A non-empty one rebuilds all five keys,
        // each as a fixed prefix plus the suffix.
        String subfix = value.toString();
        if (!TextUtils.isEmpty(subfix)) {
          textKey = decrypt_string.decrypt(new int[]{44522, 142, 153, 190, 146, 158}) + subfix;
          progressKey = decrypt_string.decrypt(new int[]{31175, 163, 151, 181, 168}) + subfix;
          networkKey = decrypt_string.decrypt(new int[]{37864, 140, 155, 188, 144, 156, 190, 129, 155}) + subfix;
          flagKey = decrypt_string.decrypt(new int[]{21412, 202, 203, 214, 240, 220, 208, 242, 205, 215}) + subfix;
          stateKey = decrypt_string.decrypt(new int[]{35169, 15, 14, 15, 4, 37, 13, 55, 8, 18}) + subfix;
        }
      }
      break;
      case 7: {
        // The value must hold an AdData or the cast throws. It is only stored here and is bound in
        // onBind.
        pendingItem = (AdData) value.getValue();
      }
      break;
      default :
        return super.bindAttr(key, value);
    }
    // Returning true marks the key as handled, so BaseComponent never sees it.
    return true;
  }

  @Override
  protected void loadRemote(final String url) {
    // An empty url is ignored. Otherwise, the color ImageColorLoader reports becomes the progress
    // color.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    ImageColorLoader.loadColor(getContext().getEventHandler(), url, new ImageColorLoader.ColorCallback() {
      @Override
      public void onColor(int color) {
        view.setProgressColor(color);
      }
    });
  }

  protected void bindProgressColor(ActionArgs foreColor) {
    ValueParser.resolveColor(foreColor, getContext().getEventHandler(), new ValueParser.IntCallback() {
      @Override
      public void onResult(int result) {
        view.setProgressColor(result);
      }
    });
  }

  /**
   * The view starts with round ends on, which attribute index 3 can turn off. It forwards
   * visibility changes to its component and ties listener registration to whether it is attached
   * to a window.
   */
  static class DownloadButtonView extends RoundProgressBar
      implements com.qq.e.dl.layout.ComponentView<DownloadButtonComponent> {
    private DownloadButtonComponent owner;

    public DownloadButtonView(Context context) {
      super(context);
      setRoundEnds(true);
    }

    @Override
    public void setComponent(DownloadButtonComponent owner) {
      this.owner = owner;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      if (owner != null) {
        owner.onVisibilityChanged(changedView, visibility);
      }
    }

    @Override
    protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The singleton ApkManager holds the listener only while the view is in a window. The one
      // from bindAdInfo or an earlier attach is taken off first, so it is held once.
      if (owner != null && !TextUtils.isEmpty(owner.downloadUrl)) {
        ApkManager.getInstance().unregisterListener(owner.downloadUrl, owner);
        ApkManager.getInstance().registerListener(owner.downloadUrl, owner);
      }
    }

    @Override
    protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // After detaching, ApkManager stops calling this component until the view is attached again,
      // when the listener is re-registered.
      if (owner != null && !TextUtils.isEmpty(owner.downloadUrl)) {
        ApkManager.getInstance().unregisterListener(owner.downloadUrl, owner);
      }
    }
  }

  /**
   * Because the constructor is private, this factory is how the layout system creates the
   * component.
   */
  static class ComponentFactory implements AbstractComponent.Factory {
    @Override
    public AbstractComponent create(RenderContext context) {
      return new DownloadButtonComponent(context);
    }
  }
}
