/*
 * Builds a swipe-through reward page whose root is an empty transparent frame and whose layout is
 * a SwiperLayout bounded by the minScale to maxScale range. loadPages fills a list of SwiperItem
 * pages: the first entry is the current ad and later entries are parsed from the model's getSw
 * JSON. setupPageListener hands that list to the layout and turns scrolling on. The lifecycle
 * overrides forward pause, resume, start and release to the layout's playback. The per-tick
 * countdown is switched off, remaining counts come straight from RequestConfig limits, and the
 * report hooks add the corner-info type of the item currently on screen.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.component.reward.action.EndCardDialogComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardPopupComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.SwiperLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperItem;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.frequency2.AdSettings;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.RequestConfig;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwiperRewardPage extends BaseRewardComponent {
    
    /**
     * Pages in display order. loadPages adds the current ad before any other page, and
     * getCurrentItemIndex looks items up by the layout's current index.
     */
    private final List<SwiperItem> swiperItems = new ArrayList<>();
    /**
     * Never reassigned in this class, so the remaining count and remaining duration equal the
     * plain limits and the progress stays zero.
     */
    private int topOffset = 0;


    public SwiperRewardPage(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }


    /**
     * Later overrides cast layoutBase straight to SwiperLayout. This method must therefore run
     * before pauseCurrentPage, onPause, onVisibilityChanged, resumeCurrentPage or
     * getCurrentItemIndex are used.
     */
    @Override
    public LayoutBase createLayout(boolean portrait) {
        SwiperLayout swiperLayout = new SwiperLayout(activity,adModel,portrait);
        swiperLayout.setScaleRange(new float[]{minScale,maxScale});
        layoutBase = swiperLayout;
        return layoutBase;
    }

    /**
     * The root holds no content of its own: it fills the parent, stays transparent and carries a
     * fixed view id.
     */
    @Override
    public View createRootView() {
        FrameLayout layout = new FrameLayout(activity);
        layout.setId(2114387959);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.TRANSPARENT);
        return layout;
    }


    /**
     * Gives null instead of throwing when layoutBase is unset or is another layout type;
     * setupPageListener checks for this before handing over the items.
     */
    private SwiperLayout getSwiperLayout() {
        if (layoutBase instanceof SwiperLayout) return (SwiperLayout) layoutBase;
        return null;
    }

    @Override
    public void pauseCurrentPage() {
        // After the base pause, the swiper's own playback is paused as well.
        super.pauseCurrentPage();
        ((SwiperLayout)layoutBase).pausePlayback();
    }

    @Override
    public void applyDisplayConfig() {
        controlPanel.setCloseButtonVisible(false);
        controlPanel.setDislikeEnabled(false);
        controlPanel.setSoundVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SwiperLayout)layoutBase).pausePlayback();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Visibility toggles the swiper's playback: becoming visible resumes it, becoming hidden
        // pauses it.
        if (isVisible) {
            ((SwiperLayout)layoutBase).resumePlayback();
        } else {
            ((SwiperLayout)layoutBase).pausePlayback();
        }
    }

    @Override
    public void loadPages() {
        // The base pages load first. The current ad then becomes a swiper item created with the
        // true flag, which no later item gets.
        super.loadPages();

        //添加当前的广告
        SwiperItem mainItem = new SwiperItem(activity,adModel, itemWidth, isLandscape(),true);
        mainItem.setPageListener(pageListener);
        swiperItems.add(mainItem);

        //添加后续广告
        if(!PlayConfig.hasConfig(adModel)) return;
        // Without a play config only the current ad is shown. Parsing finishes before any extra
        // item is added, so a JSONException on, say, the second of three entries leaves just the
        // current ad in the list.
        try {
            JSONArray swiperArray = new JSONArray(adModel.getSw());
            List<AdModel> modes = new ArrayList<>();
            for (int i = 0; i < swiperArray.length(); i++) {
                AdModel model = AdModelParser.parse(swiperArray.getJSONObject(i));
                modes.add(model);
            }

            ArrayList<AdModel> list = new ArrayList<>();
            list.add(adModel);
            list.addAll(modes);
            // The check sees the current ad followed by every parsed one, and when it returns
            // false no extra items are added. For example, two parsed entries give three pages
            // only when hasIncomplete is true, otherwise one.
            if (!PlayConfig.hasIncomplete(list)) {
                return;
            }

            //添加swiper
            for (int j = 0; j < modes.size(); j++) {
                SwiperItem item = new SwiperItem(activity,modes.get(j), itemWidth, isLandscape(),false);
                item.setPageListener(pageListener);
                swiperItems.add(item);
            }

        } catch (JSONException e) {
             e.printStackTrace();
        }

    }

    @Override
    protected void setupPageListener() {
        // Scrolling is turned on and the layout receives whatever loadPages has put in the list by
        // then.
        layoutBase.setScrollEnabled(true);
        if (getSwiperLayout() != null){
            getSwiperLayout().setItems(swiperItems);
        }
        activity.setTopBarState(false, true);
    }

    @Override
    public void onPageClose() {
        super.onPageClose();
        // Release is guarded by a type check, so closing also works when no SwiperLayout was
        // created.
        if (layoutBase instanceof SwiperLayout){
            ((SwiperLayout)layoutBase).release();
        }
    }

    @Override
    protected int getRemainingCount() {

        // With topOffset fixed at 0 this is the count limit itself; a limit of 5 gives 5.
        return RequestConfig.getCountLimit(adModel) - topOffset;
    }

    /**
     * Empty, so neither the base tick nor any per-second countdown runs for this page.
     */
    @Override
    protected void onTick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (layoutBase instanceof SwiperLayout){
            ((SwiperLayout)layoutBase).startPlayback();
        }
    }

    @Override
    protected int getRemainingDuration(boolean isIncrement) {
        // true returns the count-based figure, and false returns the duration limit minus
        // topOffset, which is the limit itself.
        if (isIncrement) return getRemainingCount();
        return RequestConfig.getDurationLimit(adModel) - topOffset;
    }

    @Override
    protected int getProgress() {
        return topOffset;
    }

    @Override
    public void setAudioMuted(boolean muted) {
        super.setAudioMuted(muted);
    }

    @Override
    public boolean isSkipEnabled() {
        return false;
    }

    @Override
    public RewardPopupComponent.PopupResult createRewardDialog(DialogListener listener) {
        // Playback pauses before the end-card dialog is built. The wrapping listener resumes it on
        // dismiss and on reward, but not on cancel. The caller's listener may be null, in which
        // case only these local steps run.
        activity.pauseVideo();

        RewardPopupComponent dialog = new EndCardDialogComponent(activity,adModel);
        dialog.setData(getEndCardData());
        return dialog.createResult(new DialogListener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                if (listener != null) listener.onDismiss();
                activity.resumeVideo();
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onCancel();
            }

            @Override
            public void onReward() {
                super.onReward();
                if (listener != null) listener.onReward();
                activity.resumeVideo();
                // Each reward also records a tracker event, in addition to whatever the caller's
                // listener does.
                activity.getEventTracker().track(decrypt_string.decrypt(new int[]{14927, 61, 42, 56, 46, 61, 43, 16, 61, 42, 59, 46, 38, 33, 16, 43, 38, 46, 35, 32, 40, 16, 33, 42, 55, 59}), 0, decrypt_string.decrypt(new int[]{65068}));
            }
        });
    }



    @Override
    public void releasePages() {
        super.releasePages();
        // The layout is released before every swiper item is destroyed.
        layoutBase.release();
        if (swiperItems != null){
            for (DrawPageItem item : swiperItems) {
                item.destroy();
            }
        }
    }

    @Override
    public boolean isEndCardEnabled() {
        return true;
    }

    @Override
    public int getPageLimit() {
       return getPageType(adModel);
    }

    @Override
    public void fillExtras(Map<String, Object> extras) {
        super.fillExtras(extras);

        // The corner-info type of the current item goes into extras here, into the JSON in
        // fillJson and into info in fillInfo, each under its own key string.
        Integer width = getCurrentItemIndex();
        extras.put(decrypt_string.decrypt(new int[]{1921, 243, 228, 231, 243, 228, 242, 233, 222, 239, 244, 236}), width);
    }

    @Override
    public void fillJson(JSONObject json) {
        super.fillJson(json);
        try {
            String encrypt = decrypt_string.decrypt(new int[]{36124, 110, 121, 122, 110, 121, 111, 116, 67, 114, 105, 113});
            Integer width = getCurrentItemIndex();
            json.put(encrypt, width);
        } catch (JSONException e) {
            // A put failure is only logged, leaving json with whatever the base method added.
            e.printStackTrace();
        }

    }

    @Override
    public void fillInfo(Map<String, Object> info) {
        super.fillInfo(info);
        Integer width = getCurrentItemIndex();
        info.put(decrypt_string.decrypt(new int[]{38606, 188, 171, 168, 188, 171, 189, 166, 145, 160, 187, 163}), width);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
    }

    @Override
    public void resumeCurrentPage() {
        super.resumeCurrentPage();
        ((SwiperLayout)layoutBase).resumePlayback();
    }

    /**
     * Returns the PlayConfig type from the current item's corner info. Any missing step gives 0:
     * no layout, an index outside the list (say 3 with two items), or a null item, model or
     * config.
     */
    private int getCurrentItemIndex() {
        SwiperLayout layout = (SwiperLayout) layoutBase;
        if (layout == null) return 0;
        int index = layout.getCurrentIndex();
        if (index < 0 || index >= swiperItems.size()) return 0;
        SwiperItem item = swiperItems.get(index);
        if (item == null) return 0;
        AdModel model = item.getAdModel();
        if (model == null) return 0;
        PlayConfig config = model.getCornerInfo();
        if (config == null) return 0;
        return config.getType();
    }

    /**
     * Returns 11 for every model; getPageLimit reports this value.
     */
    public static int getPageType(AdModel model) {
        return 11;
    }

    //检测是否有效 -- 通用
    public static boolean isValidForDisplay(AdModel model) {
        // Returns true only for a non-null model that has a play config while AdSettings has its
        // slot id key disabled. A model with a play config and an enabled key is reported twice,
        // as a request and as an ad event, and then rejected. A model without a play config is
        // rejected without any report.
        if (model == null) return false;

        if (PlayConfig.hasPlayConfig(model)) {
            //判断命中次数
            if (!AdSettings.getInstance().isKeyEnabled(String.valueOf(AppUtils.getSlotId(model)))) return true;

            //上报--媒体频控
            JSONObject requestExtra = new JSONObject();
            try {
                requestExtra.put(decrypt_string.decrypt(new int[]{50757, 38, 44, 33}), model.getHashKey());
            } catch (JSONException e) {
                // A put failure is only logged, and the request report still goes out with
                // whatever the extra object holds.
                e.printStackTrace();
            }
            // The same tag string names both the request report and the ad event.
            String tag = decrypt_string.decrypt(new int[]{51174, 148, 131, 128, 148, 131, 149, 142, 185, 139, 135, 158});
            ReportManager.getInstance().reportRequest(model, tag, requestExtra);

            //上报 -- adEvent
            AdEventReporter.reportEvent(model, AppUtils.getEventTag(model), tag, (org.json.JSONObject) null);
        }

        return false;
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public boolean isFullscreenForced() {
        return false;
    }
}
