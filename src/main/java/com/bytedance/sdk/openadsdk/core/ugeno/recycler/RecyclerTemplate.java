/*
 * Drives a recycler-based ad view built from two exposure items that share the ad model's JSON. It
 * reports each item's exposure once, keyed by the data's hash code. Showing an item plays the
 * video child whose name carries that item's position, and hiding it pauses the same child.
 * updateIndex keeps the current index and, when the root widget is a RecyclerComponent, posts a
 * scroll to position 0 and adds an adapter item that writes the formatted index into a text
 * widget. onItemShow calls updateIndex(0) at most once per instance. Clicks and load-more requests
 * go to inherited handlers, and most video callbacks do nothing or return 0.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;
import com.bytedance.adsdk.ugeno.exposure.RecyclerAdapter;
import com.bytedance.adsdk.ugeno.exposure.RecyclerComponent;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.utils.LogUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoBaseView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecyclerTemplate extends UgenoBaseView  {
    /**
     * Replaced with a new list on every createTemplates call.
     */
    private List<ExposureItem> dataList;
    /**
     * Last value passed to updateIndex, which may be negative; onItemShow auto-starts only while
     * it is 0 or less.
     */
    private int currentIndex;
    /**
     * Set after the first auto-start so that onItemShow triggers updateIndex(0) at most once.
     */
    private boolean autoStarted;


    public RecyclerTemplate(Context context, ViewGroup parentGroup, AdContext adContext, AdModel adModel, String tag, int disPlayType) {
        super(context, parentGroup, adContext, adModel, tag, disPlayType);
    }

    @Override
    public List<ExposureItem> createTemplates() {
        // Both items wrap the same adJson object and differ only in their int argument; the first
        // lands at index 0 and the second at index 1.
        dataList = new ArrayList<>();
        final JSONObject adJson = adModel.toJson();
        ExposureItem exposureItem = new ExposureItem(adJson, -1221270899);
        dataList.add(0, exposureItem);
        exposureItem = new ExposureItem(adJson, -2134548432);
        dataList.add(exposureItem);
        return dataList;
    }

    @Override
    public void onClickResult(int state, int success) {
        // Any positive success value marks a click by setting clickCount to 1; the state argument
        // is ignored.
        if (success > 0) {
            clickCount.set(1);
        }
    }

    @Override
    public void onVideoError(int i, String s) {

    }

    @Override
    public void onOrientationChanged(int orientation) {

    }

    /**
     * No playback is tracked here, so this and the other video getters return 0.
     */
    @Override
    public int getVideoProgress() {
        return 0;
    }


    @Override
    public int getVideoState() {
        return 0;
    }


    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void releaseVideo() {

    }

    @Override
    public long getVideoPosition() {
        return 0;
    }


    @Override
    public void onItemExposed(BaseView widget, int position, View dynamicWidget, ExposureItem item) {
        if (item != null && item.getData() != null) {
            // Items whose data share a hash code share a key, so only the first of them is
            // reported.
            int key = item.getData().hashCode();
            // each item is reported only once
            if (flags.get(key) == null || !flags.containsKey(key) || !flags.get(key)) {
                String msg = decrypt_string.decrypt(new int[]{43568, 67, 88, 95, 71, 16, 91, 85, 73, 16, 13, 16})
                        + key
                        + decrypt_string.decrypt(new int[]{53606, 93, 70, 22, 9, 21, 15, 18, 15, 9, 8, 70, 91, 70}) + position;
                LogUtils.log(decrypt_string.decrypt(new int[]{29958, 85, 110, 105, 118, 86, 103, 97, 99, 79, 104, 96, 106, 103,
                        114, 99, 116}), msg);
                reportExposure(item.getData());
                // The flag is set only after reportExposure, which blocks any later report for
                // this key.
                flags.put(key, true);
            }
        }
    }

    @Override
    public long getActualPlayDuration() {
        return 0;
    }


    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoReset() {

    }


    public void updateIndex(final int index) {
        this.currentIndex = index;
        // A negative index is still stored, but no scroll or adapter work is done.
        if (index < 0) {
            return;
        }
        // The formatted text is captured by the adapter item below, so every bind of that item
        // shows this index.
        final String text = String.format(decrypt_string.decrypt(new int[]{41135, 118240, 76135, 138, 203, 121213, 127808, 79913, 78206, 130734}), index);
        if (rootWidget instanceof RecyclerComponent) {
            // scroll back to position 0 once the list is idle
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != rootWidget) {
                        // Any exception here, including a failed cast of the view to RecyclerView,
                        // is swallowed and the scroll is skipped.
                        try {
                            RecyclerView recyclerView = (RecyclerView) ((RecyclerComponent)rootWidget).getView();
                            // Scroll state 0 is RecyclerView's idle state, so a list that is
                            // scrolling or settling is left alone.
                            if (recyclerView.getScrollState() != 0 || recyclerView.p()) {
                                return;
                            }
                            ((RecyclerComponent)rootWidget).scrollTo(0, decrypt_string.decrypt(new int[]{57708, 4, 9, 13, 8, 9, 30}));
                        } catch (Exception e) {
                        }
                    }
                }
            });
            ((RecyclerComponent)rootWidget).addAdapterItem(new RecyclerAdapter.AdapterItem() {
                @Override
                public void onBind(RecyclerView.st holder, int i) {
                    // Assumes the adapter hands out ItemViewHolder instances; another holder type
                    // would throw a ClassCastException here.
                    RecyclerAdapter.ItemViewHolder vh = (RecyclerAdapter.ItemViewHolder) holder;
                    BaseView baseView = vh.getWidget().findWidgetById(decrypt_string.decrypt(new int[]{9523, 80, 92, 70, 93, 71, 108, 87, 92, 68, 93}));
                    // A missing widget, or one that is not a TextWidget, is left untouched.
                    if (baseView instanceof TextWidget) {
                        TextWidget ugenoText = (TextWidget) baseView;
                        ugenoText.setText(text);
                    }
                }
            });
        }
    }

    @Override
    public void setPauseFromExpressView(boolean hasWindowFocus) {

    }

    @Override
    public void onSlide(float fromX, float fromY, float toX, float toY, int enterSource) {

    }

    @Override
    public void setMute(boolean mute) {

    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void onItemShow(BaseView<View> widget) {
        if (widget == null) {
            return;
        }
        // For example, the first show of a widget with the matching name while currentIndex is 0
        // calls updateIndex(0) and sets autoStarted, and every later show skips this block.
        if (currentIndex <= 0) {
            if (!autoStarted && TextUtils.equals(widget.getName(), decrypt_string.decrypt(new int[]{47434, 34, 47, 43, 46, 47, 56}))) {
                updateIndex(0);
                autoStarted = true;
            }
        }

        LogUtils.log(decrypt_string.decrypt(new int[]{22451, 224, 219, 220, 195, 227, 210, 212, 214, 250, 221, 213, 223, 210, 199, 214, 193}), decrypt_string.decrypt(new int[]{51288, 55, 54, 25, 59, 44, 49, 46, 61}));
        // Without dynamic data, no position is known and no video is started.
        JSONObject json = widget.getDynamicData();
        if (json == null) {
            return;
        }
        // The position defaults to 0 when absent, and the video child's name is the decrypted
        // prefix followed by that number, so position 2 looks up the prefix plus "2".
        int position = json.optInt(decrypt_string.decrypt(new int[]{32357, 12, 8, 4, 2, 0, 58, 8, 10, 1, 0}));
        BaseView<View> videoWidget = widget.findChildByName(decrypt_string.decrypt(new int[]{65435, 237, 242, 255, 254, 244, 196}) + position);
        if ((Object) videoWidget instanceof VideoComponent) {
            VideoComponent videoComponent = (VideoComponent) (Object) videoWidget;
            // Extra parameters are handed over before play so that playback starts with them.
            videoComponent.setExtraParams(extraParams);
            videoComponent.play();
        }
    }

    @Override
    public void onItemHide(BaseView<View> widget) {
        if (widget == null) {
            return;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{41562, 9, 50, 53, 42, 10, 59, 61, 63, 19, 52, 60, 54, 59, 46, 63, 40}), decrypt_string.decrypt(new int[]{55675, 20, 21, 63, 30, 58, 24, 15, 18, 13, 30}));
        JSONObject json = widget.getDynamicData();
        if (json == null) {
            return;
        }
        // Same lookup as in onItemShow, so the child started on show is the one paused on hide.
        int position = json.optInt(decrypt_string.decrypt(new int[]{17671, 110, 106, 102, 96, 98, 88, 106, 104, 99, 98}));
        BaseView<View> videoWidget = widget.findChildByName(decrypt_string.decrypt(new int[]{27945, 95, 64, 77, 76, 70, 118}) + position);
        if ((Object) videoWidget instanceof VideoComponent) {
            ((VideoComponent) (Object) videoWidget).pause();
        }
    }

    @Override
    public void onLoadMore(BaseView<View> omBaseView) {
        // Delegates to the inherited loadMore with the widget that requested more items.
        loadMore(omBaseView);
    }

    @Override
    public void onVideoEvent(int type) {

    }

    @Override
    public void onItemClick(BaseView baseView) {
        if (baseView == null) {
            return;
        }
        // The click's ad model comes from the clicked widget's own dynamic data; if parsing
        // returns null, the click is ignored.
        AdModel adModel = AdModelParser.parse(baseView.getDynamicData());
        if (adModel != null) {
            handleClick(adModel, baseView);
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int i) {

    }
}
