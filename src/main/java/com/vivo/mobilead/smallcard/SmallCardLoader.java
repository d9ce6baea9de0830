/*
 * Loads one small-card ad: once an ad item exists, materialLoad checks it has something to render,
 * collects material URLs and submits a request whose listener is this loader. On material success
 * it builds a SmallCard view, wires render, close, click and exposure callbacks, then binds the
 * ad. Render outcome goes to the MonitorListener; readiness, shows and clicks go to the card
 * listener. Exposure registers a click callback and reports the show, with part of the reporting
 * either immediate or delayed through TaskStatusReceiver under a task keyed by exposureTime, which
 * close, click and destroy later cancel or pause.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdResource;
import com.vivo.ad.config.AdSize;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.ad.config.TrackTouchInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeAdTracker;
import com.vivo.mobilead.parser.ConfigHolder;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureListener;
import com.vivo.mobilead.util.AdClickChecker;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ClickDispatcher;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TaskStatusReceiver;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.click.AdClickRegistry;
import com.vivo.mobilead.util.click.ClickCallback;
import com.vivo.mobilead.util.click.ClickEvent;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自渲染小卡片加载类
 */
public class SmallCardLoader extends AbstractAdLoader {
    // 卡片容器视图
    protected SmallCard cardView;
    // 自渲染小卡片 Listener
    private VivoNativeSmallCardListener cardListener;
    // 自渲染小卡片广告请求参数
    private AdParams cardParams;
    // 当前上下文
    private Context hostContext;
    /**
     * Key of the delayed-exposure task; stays 0 until an exposure schedules one.
     */
    private long exposureTime;
    /**
     * Told of render success with the view and ad, or of failure from rejected items and failed
     * rendering.
     */
    private MonitorListener loadCallback;

    /**
     * Only stores references; no request starts here.
     */
    public SmallCardLoader(Context context, AdParams adParams, VivoNativeSmallCardListener listener, MonitorListener loadListener) {
        super(context, adParams);
        this.hostContext = context;
        this.cardParams = adParams;
        this.cardListener = listener;
        this.loadCallback = loadListener;
    }

    /**
     * After the base teardown, unregistering the click callback and cancelling the exposure task
     * run on the executor rather than the calling thread; with no exposure scheduled, cancelTask
     * receives 0.
     */
    @Override
    public void destroy() {
        super.destroy();
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdClickRegistry.unregister(adItemData);
                TaskStatusReceiver.getInstance().cancelTask(exposureTime);
            }
        });
    }

    /**
     * Returns false without a request when no ad item exists or when hasRenderableContent finds
     * nothing, the latter also raising error 40219 through onFailed. Otherwise it submits a
     * request and returns true, with the outcome arriving later through onMaterialSuccess or
     * onMaterialFailed.
     */
    @Override
    protected boolean materialLoad(long timeout) {
        if (adItemData == null) {
            return false;
        }

        // Runs before the content check, so ids are attached even to items that are then rejected.
        IdUtils.attachIds(adItemData, null);

        if (!hasRenderableContent(adItemData)) {
            onFailed(new AdError(40219, decrypt_string.decrypt(new int[]{43819, 116618, 117794, 128340, 130913, 120331, 117883, 87079,
                    128465, 73861, 80614, 73982}), reqId, adItemData.getDescription(), adItemData.getCategoryIds()));
            return false;
        }


        // Sources are exclusive: a non-empty report link yields the report info URL alone;
        // otherwise the image info's permissions, then its tags, skipping empty entries, then the
        // tracking URL are collected in that order.
        List<String> urls = new ArrayList<>();
        if (adItemData.getReportInfo() != null && !TextUtils.isEmpty(adItemData.getReportInfo().getLink())) {
            urls.add(adItemData.getReportInfo().getUrl());
        } else {
            AdTrackingInfo trackingInfo = adItemData.getImageInfo();
            if (trackingInfo != null) {
                List<String> permissions = trackingInfo.getPermissions();
                if (permissions != null && !permissions.isEmpty()) {
                    for (String url : trackingInfo.getPermissions()) {
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    }
                }

                List<String> tags = trackingInfo.getTags();
                if (tags != null && !tags.isEmpty()) {
                    for (String url : trackingInfo.getTags()) {
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    }
                }
            }

            String trackUrl = AdReportHelper.getTrackUrl(adItemData);
            if (!TextUtils.isEmpty(trackUrl)) {
                urls.add(trackUrl);
            }
        }
        // With no URLs, a request goes out with a fixed 10000 ms timeout and this loader as its
        // listener, and the method still returns true.
        if (urls.isEmpty()) {
            // Here the request list holds at most the tracking URL, and only when it is non-empty.
            List<String> list = new ArrayList<>();
            String trackUrl = AdReportHelper.getTrackUrl(adItemData);
            if (!TextUtils.isEmpty(trackUrl)) {
                list.add(trackUrl);
            }
            ThreadManager.submit(AdRequestBuilder.builder().timeout(10000L)
                    .adInfo(adItemData).urls(list).listener(this));
        } else {
            // cached is true only when the item has no cache info; this branch uses the caller's
            // timeout instead of the fixed 10000 ms.
            boolean cached = true;
            if (adItemData.getCacheInfo() != null) {
                cached = false;
            }
            ThreadManager.submit(AdRequestBuilder.builder()
                    .adInfo(adItemData).timeout(timeout).urls(urls)
                    .cached(cached).listener(this));
        }
        return true;
    }

    /**
     * Adds a loadCallback failure notice after the base handling, so a rejected item also reaches
     * the MonitorListener.
     */
    @Override
    public void onFailed(AdError adError) {
        super.onFailed(adError);
        if (this.loadCallback != null) {
            this.loadCallback.onFailure();
        }
    }

    @Override
    public void onMaterialFailed(AdError error) {
        super.onMaterialFailed(error);
    }

    /**
     * A new SmallCard replaces cardView on each success; every listener is set before bind, and
     * onAdReady fires only after bind returns.
     */
    @Override
    public void onMaterialSuccess(final AdInfo adInfo) {
        super.onMaterialSuccess(adInfo);
        this.cardView = new SmallCard(this.hostContext);
        this.cardView.setVivoNativeSmallCardListener(this.cardListener);
        this.cardView.setExposureListener(this.exposureListener);
        this.cardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderResult(boolean success) {
                // Without a loadCallback the render result is dropped.
                if (loadCallback != null) {
                    if (success) {
                        loadCallback.onSuccess(cardView, adInfo);
                    } else {
                        loadCallback.onFailure();
                    }
                }
            }
        });
        cardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config's closed flag lets the close report go out once; repeated close
                // clicks, or a missing config, only cancel the exposure task again.
                if (adInfo != null && adInfo.getConfig() != null
                        && !adInfo.getConfig().isClosed()) {
                    adInfo.getConfig().setClosed(true);
                    ReportUtil.reportAdClosed(adInfo, adParams.getSourceAppend(), getReportAdType(), -1, -1, 13);
                }
                TaskStatusReceiver.getInstance().cancelTask(exposureTime);
            }
        });
        cardView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View clickedView, AdModel adModel) {
                if (adInfo == null) {
                    return;
                }

                // 任一校验命中则不处理此次点击
                if (AdClickChecker.isClickBlocked(adModel, adInfo)) {
                    return;
                }
                if (AdClickChecker.isClickBlocked(clickedView, adInfo)) {
                    return;
                }


                // A click pauses rather than cancels the delayed exposure task, and registers the
                // click callback for this ad again.
                TaskStatusReceiver.getInstance().pauseTask(exposureTime);
                AdClickRegistry.register(adInfo, clickCallback);
                AdModel model = CommonReportParams.createClickModel(adInfo, adModel, clickedView, cardView);
                adInfo.updateNetworkType();
                model.setDeeplink(adParams.getSourceAppend()).setAppPkgName(getReportAdType())
                        .setBackUrlInfo(adParams.getBackUrlInfo())
                        .setColumnCount(1).setRowCount(renderType);
                // Stays 0 when ViewUtils.isAdAllowed rejects the model, and the click is then
                // still reported with zero duration.
                int duration = 0;

                if (ViewUtils.isAdAllowed(adInfo, model)) {
                    duration = ClickDispatcher.dispatch(context, adInfo, model);
                }

                // Areas 2 and 9 additionally record the click through AdLayoutHelper with fixed
                // arguments 5 and 1.
                if (model.area == 2 || model.area == 9) {
                    AdLayoutHelper.recordClick(hostContext, adInfo, 5, 1);
                }

                TrackTouchInfo touchInfo = new TrackTouchInfo(adInfo.getFeedAd());
                touchInfo.setTouchX(model.downRatio);
                touchInfo.setTouchY(model.upRatio);
                model.setDuration(duration);
                ReportUtil.reportAdClick(adInfo, model);
                ReportUtil.reportModuleClick(adInfo, model);
                // The click event passes raw down and up coordinates and fills the four slots that
                // the exposure event uses for position and size with -999.
                ReportUtil.reportAdThirdPartyEvent(adInfo, RequestUrls.EventType.CLICK_EVENT, model.downX, model.downY, model.upX, model.upY, touchInfo, -999, -999, -999, -999, adParams.getSourceAppend(), model.adConfig, model.toJsonString());
                // onAdClick fires after all reports, including when dispatch was skipped.
                if (cardListener != null) {
                    cardListener.onAdClick();
                }
            }
        });
        this.cardView.bind(adInfo, this.cardParams);
        if (this.cardListener != null) {
            this.cardListener.onAdReady();
        }
    }

    /**
     * Registered click events are handled only when the base-class context is an Activity;
     * otherwise they are ignored.
     */
    private final ClickCallback clickCallback = new ClickCallback() {
        @Override
        public void onClick(ClickEvent event) {
            if (context instanceof Activity) {
                AdClickRegistry.handleClick(event, adItemData, (Activity) context);
            }
        }
    };

    /**
     * If either the location or size array has fewer than two entries, all four values stay 0; the
     * size pair is passed where reportExposure expects width and height.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            AdClickRegistry.register(adItemData, clickCallback);
            int location[] = ScreenUtil.getLocation(cardView);
            int size[] = ScreenUtil.getSize(cardView);
            int xInLayout = 0;
            int yInLayout = 0;
            int onScreenX = 0;
            int onScreenY = 0;
            if (location.length > 1 && size.length > 1) {
                xInLayout = location[0];
                yInLayout = location[1];
                onScreenX = size[0];
                onScreenY = size[1];
            }
            reportExposure(CommonReportParams.createAdModel(cardView), adItemData, xInLayout, yInLayout, onScreenX, onScreenY);
            NativeAdTracker.onAdShown();
            if (cardListener != null) {
                cardListener.onAdShow();
            }
        }
    };

    /**
     * The show report always goes out at once. The DSP and third-party exposure reports go out at
     * once only when there is no control config or its loop count is 0; otherwise they run later
     * from a task scheduled on the card view with the item's control info. Module exposure is
     * reported in both cases right after that choice, not after the delayed reports.
     */
    private void reportExposure(final AdModel adModel, final AdInfo adInfo, final int x, final int y, final int width, final int height) {
        AdConfig config = adInfo.getControlInfo();
        ReportUtil.reportAdShow(adModel, adInfo, x, y,
                width, height, getReportAdType(), adParams.getSourceAppend(), 1);
        if (config == null || config.getLoopCount() == 0) {
            ReportUtil.reportAdDsp(adModel, adInfo, x, y,
                    width, height, getReportAdType(), adParams.getSourceAppend(), 1);
            ReportUtil.reportAdThirdPartyEvent(adInfo, RequestUrls.EventType.DSP_EVENT, -999, -999, -999, -999, x, y, width, height, adParams.getSourceAppend(), null, adModel == null ? null : adModel.toJsonString());
        } else {
            // This timestamp becomes the task key used by close, click and destroy; it is also
            // stored on the view under tag 538120228 and copied into the item's delay and end
            // times and the ad's end time.
            exposureTime = System.currentTimeMillis();
            cardView.setTag(538120228, exposureTime);
            adItemData.setDelayTime(exposureTime);
            adItemData.setEndTime(exposureTime);
            adInfo.setEndTime(exposureTime);
            TaskStatusReceiver.getInstance().scheduleTask(cardView, adItemData.getControlInfo(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportAdDsp(adModel, adInfo, x, y,
                            width, height, getReportAdType(), adParams.getSourceAppend(), 1);
                    ReportUtil.reportAdThirdPartyEvent(adInfo, RequestUrls.EventType.DSP_EVENT, -999, -999, -999, -999, x, y, width, height, adParams.getSourceAppend(), null, adModel == null ? null : adModel.toJsonString());
                }
            }, adInfo);
        }
        ReportUtil.reportModuleExposure(adInfo, adModel, ConfigHolder.ModuleType.MODULE_TYPE);
    }

    /**
     * Writes a creative-type value chosen by whether getRefreshInterval equals 54, and in that
     * case also page height and width when a page config exists. Returns without writing when the
     * map, the ad or its control info is null.
     */
    public static void putCreativeType(AdInfo adInfo, Map<String, String> report) {
        if (report == null || adInfo == null || adInfo.getControlInfo() == null) {
            return;
        }
        int isVideo = adInfo.getRefreshInterval() == 54 ? 1 : 0;
        String creativeType = isVideo != 0 ? decrypt_string.decrypt(new int[]{23886, 127}) :
                decrypt_string.decrypt(new int[]{23283, 195});
        report.put(decrypt_string.decrypt(new int[]{59093, 187, 180, 161, 188, 163, 176, 150, 180, 167, 177, 148, 177, 144, 173, 165, 186}), creativeType);
        AdSize pageConfig = adInfo.getControlInfo().getPageConfig();

        if (isVideo != 0 && pageConfig != null) {
            String pageHeight = String.valueOf(pageConfig.getHeight());
            report.put(decrypt_string.decrypt(new int[]{1668, 247, 236, 235, 243, 209, 244, 208, 237, 233, 225}), pageHeight);
            String pageWidth = String.valueOf(pageConfig.getWidth());
            report.put(decrypt_string.decrypt(new int[]{41493, 113, 124, 102, 101, 121, 116, 108, 81, 96, 103, 116, 97, 124, 122, 123}), pageWidth);
        }
    }

    /**
     * Same logic as putCreativeType, but writes under different keys with different values.
     */
    public static void putCreativeTypeDetail(AdInfo adInfo, Map<String, String> report) {
        if (report == null || adInfo == null || adInfo.getControlInfo() == null) {
            return;
        }
        int isVideo = adInfo.getRefreshInterval() == 54 ? 1 : 0;
        String creativeType = isVideo != 0 ? decrypt_string.decrypt(new int[]{12620, 125}) :
                decrypt_string.decrypt(new int[]{5868, 220});
        report.put(decrypt_string.decrypt(new int[]{60798, 23, 13, 48, 31, 10, 23, 8, 27, 61, 31, 12, 26, 63, 26}), creativeType);
        AdSize pageConfig = adInfo.getControlInfo().getPageConfig();
        if (isVideo != 0 && pageConfig != null) {
            String pageHeight = String.valueOf(pageConfig.getHeight());
            report.put(decrypt_string.decrypt(new int[]{29009, 34, 57, 62, 38, 4, 33, 5, 56, 60, 52}), pageHeight);
            String pageWidth = String.valueOf(pageConfig.getWidth());
            report.put(decrypt_string.decrypt(new int[]{59789, 233, 228, 254, 253, 225, 236, 244, 201, 248, 255, 236, 249, 228, 226, 227}), pageWidth);
        }
    }

    /**
     * Has no null checks and writes no page size, so adInfo and report must be non-null.
     */
    public static void putCreativeTypeOnly(AdInfo adInfo, Map<String, String> report) {
        int isVideo = adInfo.getRefreshInterval() == 54 ? 1 : 0;
        String creativeType = isVideo != 0 ? decrypt_string.decrypt(new int[]{23255, 230}) : decrypt_string.decrypt(new int[]{30862, 190});
        report.put(decrypt_string.decrypt(new int[]{39169, 111, 96, 117, 104, 119, 100, 66, 96, 115, 101, 64, 101, 66, 109, 104, 98, 106}), creativeType);
    }

    /**
     * Accepts the ad on the first source found: a report link, non-empty image tags, then by
     * category, where 2, 5, 6, 12 or style nine need a native info URL, 8 needs a video URL, and
     * any other category needs a click URL. Image permissions alone do not count, although
     * materialLoad collects them.
     */
    private boolean hasRenderableContent(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }

        if (adInfo.getReportInfo() != null && !TextUtils.isEmpty(adInfo.getReportInfo().getLink())) {
            return true;
        }

        if (adInfo.getImageInfo() != null
                && adInfo.getImageInfo().getTags() != null
                && !adInfo.getImageInfo().getTags().isEmpty()) {
            return true;
        }

        if (adInfo.getAdCategory() == 2
                || adInfo.getAdCategory() == 5
                || adInfo.getAdCategory() == 6
                || adInfo.getAdCategory() == 12
                || adInfo.isStyleNine()) {
            com.vivo.ad.config.BaseAd nativeInfo = adInfo.getNativeInfo();
            if (nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getUrl())) {
                return true;
            }
        } else if (adInfo.getAdCategory() == 8) {
            AdResource videoInfo = adInfo.getVideoInfo();
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl())) {
                return true;
            }
        } else if (!TextUtils.isEmpty(adInfo.getClickUrl())) {
            return true;
        }

        return false;
    }

    /**
     * Bid price errors trigger no callback from this loader.
     */
    @Override
    protected void callbackBidPriceError() {

    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportAdType() {
        return decrypt_string.decrypt(new int[]{62308, 80});
    }
}
