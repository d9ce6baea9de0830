/*
 * Turns an ad response or a cached position into an ad request and sends it through `Requester`,
 * then reports the view exposure and dispatches event 105 on the host. The constructor builds one
 * `ActionConfirmPresenter` for the ad, and both request paths use it as the callback.
 * `handleAdResponse` picks between direct execution and the confirm path by the response's action
 * type. `handleCacheResult` first registers the ad in `AdCacheManager` and reads the position id
 * back from there. Both entry points need a non-null host `adId`, and they clear the host view
 * before they do any work.
 */
package com.qq.e.comm.plugin.action2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.ad.VideoAd;
import com.qq.e.comm.plugin.device.AdCacheManager;
import com.qq.e.comm.plugin.device.tracker.AdTracker;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.dispatch.Requester;
import com.qq.e.comm.plugin.dispatch.confirm.AdConfirmPresenter;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmPresenter;
import com.qq.e.comm.plugin.dispatch.AdLoadInfo.RequestBuilder;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewExposureReporter;

public class AdActionHandler {
  private static final String TAG = "c";
  private final Context context;
  private final VideoAd adData;
  private final AdHost cacheManager;
  private final DownloadConfirmPresenter adRequest;
  /**
   * Set only by `handleCacheResult` from the `AdCacheManager` lookup; `handleAdResponse` uses a
   * local of the same name instead.
   */
  private String posId;
  ADListener adListener;

  public AdActionHandler(Context context, AdHost cacheManager, VideoAd iAd) {
    this.context = context;
    this.cacheManager = cacheManager;
    this.adData = iAd;
    // The presenter gets this handler and the host so it can call back into them, and it is bound
    // to the same ad before it is stored as the request callback.
    AdConfirmPresenter presenter = new ActionConfirmPresenter(this, context, cacheManager);
    presenter.bindAd(iAd);
    this.adRequest = presenter;
  }

  void setAdListener(ADListener adListener) {
    this.adListener = adListener;
  }

  void handleAdResponse(AdResponse adInfo) {
    // The result code is set before the `adId` check, so it stays 200 even when the method returns
    // early.
    cacheManager.setResultCode(200);
    // With no ad id nothing is requested, reported or dispatched; only a warning carrying the id
    // is logged.
    if (cacheManager.adId == null) {
      Logger.warn(TAG, decrypt_string.decrypt(new int[]{3588, 65, 124, 116, 118, 97, 119, 119, 69, 96, 64, 101, 112, 101, 71, 107
          , 106, 112, 118, 107, 104, 104, 97, 118, 36, 103, 104, 109, 103, 111, 36, 97, 118, 118, 107, 118, 36, 36
          , 105, 69, 96, 82, 109, 97, 115, 71, 107, 106, 112, 118, 107, 104, 104, 97, 118, 62, 36}) + cacheManager.adId);
      return;
    }
    cacheManager.setView(null);
    String posId = adInfo.posId;
    RequestBuilder builder = new RequestBuilder(adData).setPosId(posId).setTargetUrl(adInfo.targetUrl)
        .setPackageName(adInfo.packageName).setAppName(adInfo.appName).setExtra(adInfo.extra);
    // Action types 1, 2 and 3 skip confirmation. For example, type 4 goes through
    // `Requester.execute`, and that path replaces the earlier extra with `confirmExtra` and adds
    // the confirm message.
    if (isSuccessCode(adInfo.actionType)) {
      Requester.executeDirectly(builder.build(), adRequest);
    } else {
      Requester.execute(builder.setExtra(adInfo.confirmExtra).setConfirmMessage(adInfo.confirmMessage).build(),
          adRequest);
    }
    // Exposure and event 105 follow the hand-off on both paths, so they happen whichever path was
    // taken.
    ViewExposureReporter.reportView(cacheManager.getView(), adData, posId);
    cacheManager.dispatch(105, new Object[0]);
  }

  public void handleCacheResult(String posId) {
    // Logs both the position id and the ad id so a null or empty value can be seen, then returns
    // without touching the cache.
    if (TextUtils.isEmpty(posId) || cacheManager.adId == null) {
      Logger.warn(TAG, decrypt_string.decrypt(new int[]{25011, 246, 203, 195, 193, 214, 192, 192, 242
              , 215, 247, 210, 199, 210, 240, 220, 221, 199, 193,220, 223, 223, 214, 193, 147, 208, 223, 218, 208, 216, 147, 214, 193, 193
              , 220, 193, 147, 195, 210, 193, 210, 222, 192, 137, 147}) + posId + decrypt_string.decrypt(new int[]{28068,
          132, 201, 229, 192, 242, 205, 193, 211, 231, 203, 202, 208, 214, 203, 200, 200, 193
          , 214, 158, 132}) + cacheManager.adId);
      return;
    }
    cacheManager.setView(null);
    // The ad goes into the shared cache keyed by the host view before the tracker lookup, so the
    // lookup on the next line can find what was just stored.
    AdCacheManager.getInstance().put(cacheManager.getView(), adData, posId);
    AdTracker tracker = AdCacheManager.getInstance().getTracker(cacheManager.getView());
    if (tracker != null) {
      tracker.setState(2);
    }
    // The position id used from here on is the one the cache returns for the view, not the
    // parameter, and it is kept in the field.
    this.posId = AdCacheManager.getInstance().getPosId(cacheManager.getView());
    // Action type 2 is fixed here, and this path always uses `Requester.execute`, even though
    // `isSuccessCode` would accept type 2.
    Requester.execute(new RequestBuilder(adData).setPosId(this.posId).setActionType(2).build(),
        adRequest);
    ViewExposureReporter.reportView(cacheManager.getView(), adData, this.posId);
    cacheManager.dispatch(105, new Object[0]);
  }

  /**
   * True only for 1, 2 or 3; 0, negatives and anything above 3 return false.
   */
  private boolean isSuccessCode(int code) {
    return code == 1 || code == 2 || code == 3;
  }
}
