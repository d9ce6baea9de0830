/*
 * Handles app-download ad clicks on top of BaseAdActionHandler. createDownloadListener fills the
 * caller's map with the download model id, a fixed value of 2, an event config copied with the
 * ad's JSON and the download controller. It then either hands off to handleWithMode, returning
 * null, or, when the controller is in mode 2, returns a listener that reacts to market failures.
 * When the auto-download flag is set, a market interceptor is also installed or cleared from the
 * ad's market data. Item clicks either go back over bridge call 17 with the download scene set to
 * 1, or open a page through PageNavigator.
 */
package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.click.BaseClickAction;
import com.bytedance.sdk.openadsdk.core.oe.bridge.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.oe.reward.RewardController;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.bytedance.sdk.openadsdk.core.lb.u.u.navigation.PageNavigator;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.common.decrypt_string;
import com.ss.android.downloadad.api.download.MarketInterceptor;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.util.HashMap;
import java.util.Map;

public class AppDownloadHandler extends BaseAdActionHandler {
    private AdDownloadController downloadController;
    private DownloadModel downloadModel;
    /**
     * Stores every argument into the base-class fields, with rewardChecker becoming
     * complianceManager. Nothing is checked here; isConfigValid later rejects a null controller or
     * model before any base-class check.
     */
    public AppDownloadHandler(AdModel adData, Context context, String tag, RewardController rewardChecker,
                              String adId, AdDownloadController downloadController, DownloadModel downloadModel) {
        this.downloadController = downloadController;
        this.downloadModel = downloadModel;
        this.adData = adData;
        this.context = context;
        this.tag = tag;
        this.complianceManager = rewardChecker;
        this.adId = adId;
    }

    @Override
    IDownloadButtonClickListener createDownloadListener(Map<String, Object> paramMap) {
        // The config built from the tag is copied together with adData.toJson(), and the copy is
        // what goes into the map.
        DownloadEventConfig eventConfig = AdDownloadHelper.createEventConfigBuilder(tag).build();
        DownloadEventConfig config = AdDownloadHelper.copyEventConfig(eventConfig, adData.toJson());
        long downloadId = downloadModel.getId();
        // These puts change the map object the caller passed in, so the caller's map holds the id,
        // the value 2, the config and the controller afterwards.
        paramMap.put(decrypt_string.decrypt(new int[]{32324, 45, 32}), downloadId);
        paramMap.put(decrypt_string.decrypt(new int[]{37815, 214, 212, 195, 222, 216, 217, 232, 195, 206, 199, 210, 232, 213, 194, 195, 195, 216, 217}), 2);
        paramMap.put(decrypt_string.decrypt(new int[]{57635, 71, 76, 84, 77, 79, 76, 66, 71, 102, 85, 70, 77, 87, 96, 76, 77, 69, 74, 68}), config);
        paramMap.put(decrypt_string.decrypt(new int[]{46885, 65, 74, 82, 75, 73, 74, 68, 65, 102, 74, 75, 81, 87, 74, 73, 73, 64, 87}), downloadController);

        // Outside mode 2, handling goes to handleWithMode as an app click and null is returned,
        // which makes dispatchDownload stop before its compliance check and posting.
        if (!isDirectDownloadMode()) {
            handleWithMode(paramMap, true);
            return null;
        }
        // In direct mode the returned listener does nothing on handleComplianceDialog; only a
        // market failure triggers further work.
        IDownloadButtonClickListener listener = new IDownloadButtonClickListener() {
            @Override
            public void handleComplianceDialog(boolean isGranted) {
            }

            @Override
            public void handleMarketFailedComplianceDialog() {
                if (paramMap != null) {
                    if (downloadController != null) {
                        // Setting mode 0 first matters: createComplianceStrategy reads
                        // isDirectDownloadMode, so it now yields an in-page or default checker
                        // instead of the direct-download one.
                        downloadController.setDownloadMode(0);
                        complianceManager.setCallback(createComplianceStrategy());
                        paramMap.remove(decrypt_string.decrypt(new int[]{56181, 17, 26, 2, 27, 25, 26, 20, 17, 55, 0, 1, 1, 26, 27, 54, 25, 28, 22, 30, 57, 28, 6, 1, 16, 27, 16, 7}));
                        // If the compliance flow takes over the click, stop here; otherwise fall
                        // back to mode-based handling as an app click.
                        if (tryShowCompliance(null, null, paramMap)) {
                            return;
                        }
                        handleWithMode(paramMap, true);
                    }
                }
            }
        };
        // The listener is both stored in the map through AdDownloadHelper and returned to
        // dispatchDownload.
        AdDownloadHelper.putClickListener(paramMap, listener);
        return listener;
    }

    @Override
    protected boolean isConfigValid() {
        // The controller and model are checked before the base-class checks, so a handler missing
        // either fails even when every base field is set.
        if (downloadController == null) {
            return false;
        }
        if (downloadModel == null) {
            return false;
        }
        return super.isConfigValid();
    }

    @Override
    void setAutoDownloadEnabled(boolean enable) {
        // Without a controller nothing happens, not even the interceptor setup.
        if (downloadController == null) {
            return;
        }
        // The interceptor is configured before the flag is set; any Throwable from either step is
        // swallowed, so a failure can leave the flag unchanged.
        try {
            configureMarketInterceptor();
            downloadController.setEnableOppoAutoDownload(enable);
        } catch (Throwable e) {
        }
    }

    // Installs a market interceptor when the ad carries a usable market record, otherwise clears it.
    private void configureMarketInterceptor() {
        // Each early return below leaves whatever interceptor the controller already had; only the
        // final else branch clears it.
        if (adData == null) {
            return;
        }
        // The signature key is also the lookup key into AdRecordStore; an empty key ends setup.
        String downloadUrl = adData.getSignatureKey();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Builds with VERSION_CODE below 6400 never touch the interceptor.
        if (SdkConstants.VERSION_CODE < 6400) {
            return;
        }
        String rit = adData.getProgressInfo();
        String rs = adData.getHashKey();
        AdRecordHandler adHander = AdRecordStore.get(downloadUrl, AdRecordHandler.class);
        // An interceptor is set only when a handler is registered for the key, market info is
        // non-empty and market mode equals 1; any other combination clears it with null.
        if (adHander != null && !TextUtils.isEmpty(adData.getMarketInfo()) && adData.getMarketMode() == 1) {
            downloadController.setDownloadMarketInterceptor(new MarketInterceptor() {
                @Override
                public Map<String, Object> interceptObmMarket(Map<String, Object> param) {
                    if (param != null) {
                        LogUtils.debug(decrypt_string.decrypt(new int[]{40234, 82, 77, 73, 117, 78, 69, 73}), decrypt_string.decrypt(new int[]{60504, 55, 52, 60, 120, 49, 54, 44, 61, 42, 21, 57, 42}));
                        // When no landing page is open, the jump entry is forced to false before
                        // it is read, so needJump is false then; otherwise the caller's value
                        // passes through unchanged.
                        if (!isLandingPageOpen) {
                            param.put(decrypt_string.decrypt(new int[]{11507, 154, 128, 172, 145, 134, 135, 135, 156, 157}), false);
                        }
                        Object needJump = param.get(decrypt_string.decrypt(new int[]{11507, 154, 128, 172, 145, 134, 135, 135, 156, 157}));
                        // The stored handler gets code 100 and the whole map, then BaseClickAction
                        // receives the jump value plus the progress and hash strings captured from
                        // the ad.
                        adHander.handle(100, param);
                        BaseClickAction.handle(param, needJump, rit, rs);
                    } else {
                        // A null param is reported with the two ad strings, and null is returned
                        // as it came in.
                        ReportManager.getInstance().reportObjects(false, false, decrypt_string.decrypt(new int[]{8113, 196, 210, 217, 208, 216, 223, 145, 193, 208, 195, 208, 220, 145, 216, 194, 145, 223, 196, 221, 221}), rit, rs);
                    }
                    return param;
                }
            });
        } else {
            LogUtils.info(decrypt_string.decrypt(new int[]{43723, 179, 172, 168, 148, 175, 164, 168}), decrypt_string.decrypt(new int[]{41422, 189, 161, 163, 171, 186, 166, 167, 160, 169, 238, 167, 160, 184, 175, 162, 167, 170}));
            downloadController.setDownloadMarketInterceptor(null);
        }
    }

    @Override
    boolean isDirectDownloadMode() {
        // Without a controller the handler never counts as direct, so dispatch takes the
        // handleWithMode path.
        if (downloadController == null) {
            return false;
        }
        int downloadMode = downloadController.getDownloadMode();

        return downloadMode == 2;
    }

    @Override
    OnItemClickListener createItemClickListener(Map<String, Object> paramMap, ParamBuilder<String, Object> paramBuilder) {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller) {
                // In page mode, or for the first media-info type, the event config in the map gets
                // download scene 1, one entry is removed from the builder that sendEvent built,
                // and the same bridge call 17 is sent again. A missing or wrongly typed config
                // does nothing.
                if (inPageMode || adData.isMediaInfoType1()) {
                    Object config = paramMap.get(decrypt_string.decrypt(new int[]{58798, 202, 193, 217, 192, 194, 193, 207, 202, 235, 216, 203, 192, 218, 237, 193, 192, 200, 199, 201}));
                    if (config instanceof DownloadEventConfig) {
                        ((DownloadEventConfig) config).setDownloadScene(1);
                        paramBuilder.remove(decrypt_string.decrypt(new int[]{4483, 234, 247, 230, 238, 192, 239, 234, 224, 232, 207, 234, 240, 247, 230, 237, 230, 241}));
                        bridge.call(17, BridgeHelper.create().put(0, paramBuilder).build(), Void.class);
                    }
                } else {
                    // Otherwise a page opens through PageNavigator, with extras enabled and a code
                    // mapped from the tag, using an empty map.
                    PageNavigator deepLinkHandler = new PageNavigator(adData, context, tag, AppUtils.mapNameToCode(tag));
                    deepLinkHandler.setNeedExtras(true);
                    deepLinkHandler.handle(new HashMap<>());
                }
            }
        };
    }

    @Override
    IDownloadButtonClickListener createComplianceCallback(AdMeta adMeta, Map<String, Object> paramMap) {
        return new IDownloadButtonClickListener() {
            @Override
            public void handleComplianceDialog(boolean isGranted) {
                if (isGranted) {
                    if (tryShowCompliance(adMeta, null, paramMap)) {
                        return;
                    }
                }
                handleResult(null, paramMap);
            }

            @Override
            public void handleMarketFailedComplianceDialog() {

            }
        };
    }
}
