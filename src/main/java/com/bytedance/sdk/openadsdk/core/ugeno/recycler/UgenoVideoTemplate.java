/*
 * Loads ads for a Ugeno video template, builds a single exposure item from the ad model, renders
 * it through UgenoJsonLoader, and links the list's callbacks to a VideoComponent found inside each
 * attached view. loadData sends the request through either PlayableHelper or AdRequests. While
 * retryCount is positive, its callback retries by calling loadData again; after that it reports a
 * render failure with code -1, -2 or -3. A WeakHandler on the main looper runs an idle tip: an
 * idle scroll or startRetryTimer posts message 10081 after 5 s, which shows the tip and then
 * repeats a toast through 10082 every 6 s while retrying is true. Scrolling, reportPlayStart and
 * onRelease cancel both messages, and the paused flag is kept so a component attached later gets
 * the current state.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.net2.AdRequests;
import com.bytedance.sdk.openadsdk.core.playable.PlayableHelper;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoBaseView;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoJsonLoader;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ugeno 视频模板加载器
 */
public class UgenoVideoTemplate extends UgenoBaseView implements WeakHandler.HandlerCallback {

    /**
     * Only onViewAttached assigns this; onViewDetached calls onDetach on the child it finds but
     * leaves this reference in place.
     */
    private VideoComponent videoComponent; // 视频组件实例
    /**
     * Kept so that a VideoComponent attached after setPaused receives the same value in
     * onViewAttached.
     */
    private boolean paused = false; // ExpressView 暂停标记

    /**
     * Messages posted here are delivered to handleMsg on the main thread; only codes 10081 and
     * 10082 are used.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), this); // 业务逻辑处理Handler
    /**
     * The first reportPlayStart sets this to false, and every later call returns before building a
     * payload.
     */
    private boolean statsSent = true; // 为 true 时尚未上报，仅上报一次
    private AdCallback adListener2; // 广告回调监听器
    /**
     * Set to true when 10081 shows the tip. While it is true, 10082 keeps re-posting itself, and
     * the next non-idle scroll state hides the tip and resets it.
     */
    private AtomicBoolean retrying = new AtomicBoolean(); // 停留提示是否正在进行
    /**
     * Captured at construction; reportPlayStart sends it alongside the time of that call.
     */
    private long createTime = System.currentTimeMillis(); // 记录视图创建时间

    public UgenoVideoTemplate(Context context, ViewGroup container, AdContext contextData, AdModel model, String imageKey, int materialType) {
        super(context, container, contextData, model, imageKey, materialType);
    }

    /**
     * 加载广告数据，失败时按剩余次数重试
     */
    @Override
    public void loadData() {
        // limit is recomputed on every call, including each retry made from the callback or the
        // catch block.
        try {
            limit = UgenoUtils.getLoadCount(adModel);
            JSONObject adRequest = this.adModel.getExtraJson();
            // A new callback is built on each call. An empty or null list and an outright failure
            // share the retry rule but report -2 and -3 respectively, and only the failure path
            // also notifies adListener.
            adListener2 = new AdCallback() {
                @Override
                public void onResult(boolean success, List<AdModel> adModels, boolean additionAd) {
                    if (success) {
                        if (adModels != null && adModels.size() > 0) {
                            handleAdList(adModels);
                        } else {
                            // Example: with retryCount at 2, the first empty response decrements
                            // it to 1 and reloads, the second decrements it to 0 and reloads, and
                            // the third reports -2.
                            if (retryCount.get() <= 0) {
                                if (renderCallback != null) {
                                    renderCallback.onRenderFail(-2);
                                }
                            } else {
                                // The logged count is the value before the decrement below.
                                String msg = decrypt_string.decrypt(new int[]{47123, 124, 125, 82, 119, 95, 124, 114, 119, 118, 119, 41, 51, 97, 118, 103, 97, 106, 51}) + retryCount.get();
                                String tag = decrypt_string.decrypt(new int[]{7016, 42, 9, 27, 13, 56, 9, 15, 13, 33, 6, 14, 4, 9, 28, 13, 26});
                                Log.d(tag, msg);
                                retryCount.decrementAndGet();
                                // Re-entering loadData re-reads the load count and sends a fresh
                                // request with a fresh callback.
                                loadData(); // 递归调用自身，尝试再次加载广告数据
                            }
                        }
                    } else {
                        if (retryCount.get() <= 0) {
                            // Once retries are used up, adListener gets code -3 with a fixed
                            // message, then renderCallback gets -3 if set.
                            adListener.onRenderFail(-3, decrypt_string.decrypt(new int[]{26411, 74, 79, 11, 70, 78, 95, 74, 11, 66, 69, 77, 68, 11, 71, 68, 74, 79, 11, 77, 74, 66, 71}));
                            if (renderCallback != null) {
                                renderCallback.onRenderFail(-3);
                            }
                        } else {
                            String msg = decrypt_string.decrypt(new int[]{47123, 124, 125, 82, 119, 95, 124, 114, 119, 118, 119, 41, 51, 97, 118, 103, 97, 106, 51}) + retryCount.get();
                            String tag = decrypt_string.decrypt(new int[]{7016, 42, 9, 27, 13, 56, 9, 15, 13, 33, 6, 14, 4, 9, 28, 13, 26});
                            Log.d(tag, msg);
                            retryCount.decrementAndGet();
                            loadData(); // 递归调用自身，尝试再次加载广告数据
                        }
                    }
                }
            };
            // 模板配置缺失时也先交给 PlayableHelper 处理
            boolean supportOffline = true;
            // If the model, its native template or its config is null, supportOffline stays true
            // and PlayableHelper is still tried. Otherwise it is true only when the config's int
            // flag equals 1, and a missing flag defaults to 0, which gives false.
            if (this.adModel != null && this.adModel.getNativeTemplate() != null && this.adModel.getNativeTemplate().getConfig() != null) {
                JSONObject nativeVideo = this.adModel.getNativeTemplate().getConfig();
                boolean isHighPerf = nativeVideo.optInt(decrypt_string.decrypt(new int[]{29443, 118, 112, 102, 92, 100, 109, 103, 92, 115, 113, 102, 101, 102, 119, 96, 107}), 0) == 1;
                supportOffline = isHighPerf ? true : false;
            }
            // 未被 PlayableHelper 处理时走常规请求
            if (!supportOffline || !PlayableHelper.getInstance().tryLoad(this.adModel, adListener2)) {
                // Runs when supportOffline is false or tryLoad returns false; the request carries
                // the extra JSON read at the top of this method.
                AdRequests.loadAd(this.adModel, adRequest, adListener2, this.adModel.getRewardInfo());
            }
        } catch (Exception e) {
            // An exception from building or sending the request follows the same retry-or-fail
            // rule, failing with code -3 and the exception's message.
            if (retryCount.get() <= 0) {
                adListener.onRenderFail(-3, e.getMessage());
                if (renderCallback != null) {
                    renderCallback.onRenderFail(-3);
                }
            } else {
                String msg = decrypt_string.decrypt(new int[]{44632, 55, 54, 25, 60, 20, 55, 57, 60, 61, 60, 98, 120, 42, 61, 44, 42, 33, 120}) + retryCount.get();
                String tag = decrypt_string.decrypt(new int[]{36127, 93, 126, 108, 122, 79, 126, 120, 122, 86, 113, 121, 115, 126, 107, 122, 109});
                Log.d(tag, msg);
                retryCount.decrementAndGet();
                loadData(); // 递归调用自身，尝试再次加载广告数据
            }
        }

    }

    /**
     * 处理加载到的广告数据列表，构建并加载模板。
     *
     * @param adModels 广告模型列表
     */
    private void handleAdList(List<AdModel> adModels) {
        // requestedCount and totalCount both take the list size and are assigned before
        // calcRemainingCount sets loadedCount.
        int requestedCount = adModels.size();
        this.requestedCount = requestedCount;
        int totalCount = adModels.size();
        this.totalCount = totalCount;
        loadedCount = calcRemainingCount();

        // The message embeds loadedCount between two fixed texts.
        String msg = decrypt_string.decrypt(new int[]{60033, 114089, 121489}) + loadedCount + decrypt_string.decrypt(new int[]{32424, 85689, 78309, 65990, 75692, 127347, 128740, 124460, 128351, 70378});
        LogUtils.debug(decrypt_string.decrypt(new int[]{39800, 58, 25, 11, 29, 40, 25, 31, 29, 49, 22, 30, 20, 25, 12, 29, 10}), msg);
        // handleAdList is only called with a non-empty list, so get(0) cannot throw; a null first
        // element leaves extraJson unchanged.
        AdModel firstAd = adModels.get(0);
        if (firstAd != null) {
            this.extraJson = firstAd.getExtraJson();
        }
        // renderList is replaced by the built templates, and that same list is passed to
        // renderJson once the JSON for renderData arrives.
        renderList = buildTemplates(adModels);
        UgenoJsonLoader.load(renderData, new UgenoJsonLoader.JsonCallback() {
            @Override
            public void onLoaded(JSONObject json) {
                // A null JSON ends the load with code -1 on both listeners, and no retry is
                // attempted from here.
                if (json != null) {
                    renderJson(json, renderList);  // 渲染json
                } else {
                    adListener.onRenderFail(-1, decrypt_string.decrypt(new int[]{20635, 239, 254, 246, 235, 247, 250, 239, 254, 187, 242, 245, 253, 244, 187, 247, 244, 250, 255, 187, 253, 250, 242, 247}));
                    if (renderCallback != null) {
                        renderCallback.onRenderFail(-1);
                    }
                }
            }
        });
    }

    /**
     * 设置 ExpressView 暂停状态并同步到视频组件
     *
     * @param paused true: 暂停; false: 恢复
     */
    public void setPaused(boolean paused) {
        // Stored even when no component is attached yet, so onViewAttached can apply it later.
        this.paused = paused;
        if (videoComponent != null) {
            videoComponent.setExpressPaused(paused);
        }
    }

    /**
     * 创建模板列表
     *
     * @return 包含模板的列表
     */
    @Override
    public List<ExposureItem> createTemplates() {
        // Builds exactly one item: the ad model's JSON with the Ugeno extra object added under a
        // fixed key.
        renderList = new ArrayList<>();
        JSONObject json = adModel.toJson();
        JSONObject extra = UgenoUtils.getUgenoExtra();
        String ugenoExtraKey = decrypt_string.decrypt(new int[]{13893, 32, 43, 51, 26, 44, 43, 35, 42});
        try {
            // If put throws, only the stack trace is printed and the item is still added without
            // the extra object.
            json.put(ugenoExtraKey, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every item from this method carries the same fixed integer alongside its JSON.
        renderList.add(new ExposureItem(json, -2134548432));
        return renderList;
    }


    /**
     * 视频播放进度回调，total 大于 0 时置位计数并记录日志。
     *
     * @param current 当前进度
     * @param total   总时长
     */
    @Override
    public void onVideoProgress(int current, int total) {
        // The total is logged on every call. A positive total sets clickCount to 1, nothing in
        // this class resets it, and onItemExposed needs that value before it reports.
        String msg = decrypt_string.decrypt(new int[]{48325, 170, 171, 150, 166, 183, 170, 169, 169, 160, 161, 82889, 229, 161, 188, 229, 248, 229}) + total;
        LogUtils.debug(decrypt_string.decrypt(new int[]{14937, 27, 56, 42, 60, 9, 56, 62, 60, 16, 55, 63, 53, 56, 45, 60, 43}), msg);
        if (total > 0) {
            clickCount.set(1);
        }
    }

    /**
     * RecyclerView 滑动状态回调。
     *
     * @param recyclerView 状态变化的列表
     * @param newState     新的滑动状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll states are ignored unless the idle tip is enabled for this ad model.
        boolean flag = UgenoUtils.isIdleTipEnabled(adModel);
        if(flag){
            handleScrollState(newState);
        }
    }

    /**
     * 处理滑动状态逻辑
     *
     * @param newState 滑动状态
     */
    public void handleScrollState(int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE; only the idle state schedules the tip, and only
        // while no tip is showing.
        if (newState == 0) {
            if (!retrying.get()) {
                // 停留 5s 后发送 10081
                handler.sendEmptyMessageDelayed(10081, 5000);
            }
        } else {
            // A dragging or settling state first hides a visible tip, then clears both pending
            // messages so neither the scheduled tip nor the repeating toast fires during a scroll.
            if (retrying.get()) {
                if (actionListener != null) {
                    actionListener.onTipHide();
                }
                retrying.set(false);
            }
            handler.removeMessages(10081);
            handler.removeMessages(10082);
        }
    }

    /**
     * 视图 Item 曝光处理逻辑。
     *
     * @param baseViews        基础视图列表
     * @param dataIndex        数据索引
     * @param view             曝光的 View
     * @param exposureItem     曝光模型
     */
    @Override
    public void onItemExposed(BaseView baseViews, int dataIndex, View view, ExposureItem exposureItem) {
        // Items without data are skipped with no logging or bookkeeping.
        if (exposureItem == null || exposureItem.getData() == null) {
            return;
        }
        // The data's hashCode is the key in flags, so each key is processed once.
        int key = exposureItem.getData().hashCode();
        // Passes when no entry exists or the stored value is false; after the put below, later
        // exposures with the same key do nothing.
        if (flags.get(key) == null || !flags.containsKey(key) || !flags.get(key)) {
            String msg = decrypt_string.decrypt(new int[]{24196, 247, 236, 235, 243, 164, 239, 225, 253, 164, 185, 164}) + key + decrypt_string.decrypt(new int[]{24327, 60, 39, 119, 104, 116, 110, 115, 110, 104, 105, 39, 58, 39}) + dataIndex;
            LogUtils.debug(decrypt_string.decrypt(new int[]{54635, 41, 10, 24, 14, 59, 10, 12, 14, 34, 5, 13, 7, 10, 31, 14, 25}), msg);
            // Each first exposure is passed to handleAdResponse before the load-more check.
            handleAdResponse(exposureItem.getData());
            // Reaching index loadedCount triggers loadMore; for example, with loadedCount 3,
            // exposing the item at dataIndex 3 asks for more.
            if (dataIndex == loadedCount) {
                loadMore(baseViews);
            }
            flags.put(key, true);
            // The payload holds the current time and a fixed value of 1; a put failure only prints
            // the trace.
            JSONObject js = new JSONObject();
            try {
                js.put(decrypt_string.decrypt(new int[]{40366, 218, 199, 195, 203, 221, 218, 207, 195, 222}), System.currentTimeMillis());
                js.put(decrypt_string.decrypt(new int[]{25721, 16, 10, 38, 10, 21, 16, 29, 28}), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent only after onVideoProgress has seen a positive total; otherwise the key is
            // still marked, and the event is never sent for that item.
            if (clickCount.get() == 1) {
                AdEventReporter.reportEvent(adModel, slotId, decrypt_string.decrypt(new int[]{2001, 164, 182, 180, 191, 190, 142, 178, 190, 184, 191, 142, 180, 146, 190, 188, 188, 180, 163, 178, 180, 142, 184, 162, 142, 162, 189, 184, 181, 180}), js);
            }
        }
    }

    /**
     * 视图附加回调，将暂停状态同步到视频组件
     *
     * @param view 附加的视图容器
     */
    @Override
    public void onViewAttached(BaseView<View> view) {
        // A null view is ignored before any logging.
        if (view == null) {
            return;
        }
        String msg = decrypt_string.decrypt(new int[]{29157, 138, 139, 164, 134, 145, 140, 147, 128, 102143, 197}) + view;
        LogUtils.debug(decrypt_string.decrypt(new int[]{40959, 189, 158, 140, 154, 175, 158, 152, 154, 182, 145, 153, 147, 158, 139, 154, 141}), msg);
        // Extract the dynamic data
        JSONObject data = view.getDynamicData();

        // Without dynamic data the component lookup is skipped and videoComponent keeps its
        // previous value.
        if (data == null) return;

        // The video child is found by a fixed name prefix plus an int read from the dynamic data,
        // which is 0 when the key is missing.
        int columnWidth = data.optInt(decrypt_string.decrypt(new int[]{46008, 209, 213, 217, 223, 221, 231, 213, 215, 220, 221}));
        BaseView<View> bv = view.findChildByName(decrypt_string.decrypt(new int[]{513, 119, 104, 101, 100, 110, 94}) + columnWidth);

        // A null or non-video child leaves videoComponent unchanged.
        if ((Object) bv instanceof VideoComponent) {
            videoComponent = (VideoComponent) (Object) bv;
            // The stored pause flag is applied before onAttach runs on the component.
            videoComponent.setExpressPaused(paused);
            videoComponent.onAttach();
        }
    }

    /**
     * 视图 Detach 回调，通知视频组件。
     *
     * @param view 分离的视图容器
     */
    @Override
    public void onViewDetached(BaseView<View> view) {
        if (view == null) {
            return;
        }
        // Logs a fixed message with a fixed tag before the lookup.
        LogUtils.debug(decrypt_string.decrypt(new int[]{56614, 100, 71, 85, 67, 118, 71, 65, 67, 111, 72, 64, 74, 71, 82, 67, 84}), decrypt_string.decrypt(new int[]{17783, 24, 25, 51, 18, 54, 20, 3, 30, 1, 18}));

        // Extract the dynamic data
        JSONObject data = view.getDynamicData();

        if (data == null) return;

        // Same name lookup as onViewAttached; onDetach is called on the found component, and the
        // videoComponent field is left as is.
        int columnWidth = data.optInt(decrypt_string.decrypt(new int[]{5889, 104, 108, 96, 102, 100, 94, 108, 110, 101, 100}));
        BaseView<View> bv = view.findChildByName(decrypt_string.decrypt(new int[]{26400, 86, 73, 68, 69, 79, 127}) + columnWidth);


        if ((Object) bv instanceof VideoComponent) {
            ((VideoComponent) (Object) bv).onDetach();
        }
    }


    /**
     * 解析广告数据并交给点击处理。
     *
     * @param view 包含点击 View 的 BaseView
     */
    @Override
    public void bindAdData(BaseView view) {
        // A null view is ignored without parsing.
        if (view == null) {
            return;
        }
        AdModel teAdModel;
        JSONObject jsonObject = view.getDynamicData();
        String adJsonKey = decrypt_string.decrypt(new int[]{25411, 54, 36, 38, 45, 28, 48, 54, 33, 28, 46, 38, 55, 34});
        // A nested object under a fixed key is preferred; without that key the whole dynamic data
        // is parsed as the ad model.
        if (jsonObject.has(adJsonKey)) {
            teAdModel = AdModelParser.parse(view.getDynamicData().optJSONObject(adJsonKey));
        } else {
            teAdModel = AdModelParser.parse(view.getDynamicData());
        }
        // A null parse result skips click handling.
        if (teAdModel != null) {
            handleClick(teAdModel, view);
        }
    }

    /**
     * 处理视频控制动作
     *
     * @param action 动作类型
     */
    @Override
    public void handleVideoAction(int action) {
        // Each action code is logged before the component check.
        String msg = decrypt_string.decrypt(new int[]{19566, 1, 0, 45, 6, 15, 0, 9, 11, 56, 7, 10, 11, 1, 61, 26, 15, 26, 11, 84, 78}) + action;
        String tag = decrypt_string.decrypt(new int[]{41376, 226, 193, 211, 197, 240, 193, 199, 197, 233, 206, 198, 204, 193, 212, 197, 210});
        LogUtils.debug(tag, msg);
        // With no attached component, the action is logged as an error and dropped.
        if (videoComponent == null) {
            String error = decrypt_string.decrypt(new int[]{63746, 109, 108, 65, 106, 99, 108, 101, 103, 84, 107, 102, 103, 109, 81, 118, 99, 118, 103, 46, 111, 84, 107, 102, 103, 109, 65, 109, 111, 114, 109, 108, 103, 108, 118, 34, 107, 113, 34, 108, 119, 110, 110, 34, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35});
            LogUtils.error(tag, error);
            return;
        }

        // Only 2 (play) and 3 (pause) act; any other code is only logged.
        if (action == 2) {
            videoComponent.play();
        } else if (action == 3) {
            videoComponent.pause();
        }
    }

    /**
     * 处理停留提示消息
     *
     * @param msg 消息对象
     */
    @Override
    public void handleMsg(Message msg) {
        // Codes other than 10081 and 10082 fall through with no effect.
        switch (msg.what) {
            case 10081: // 滑动停留检测
                // Without an actionListener, 10081 does nothing, retrying stays false and no
                // repeat is scheduled.
                if (actionListener != null) {
                    actionListener.onTipShow();
                    // retrying is set after onTipShow, then a toast is shown and 10082 is
                    // scheduled 6 s later.
                    retrying.set(true);
                    String text = decrypt_string.decrypt(new int[]{43927, 227, 227, 200, 242, 244, 248, 250, 250, 200, 231, 246, 240, 242, 200, 229, 242, 224, 246, 229, 243, 200, 228, 251, 254, 243, 242, 200, 227, 254, 231});
                    // The toast text is resolved through ResourceNameUtils from a fixed key.
                    showToast(ResourceNameUtils.getString(context, text));
                    handler.sendEmptyMessageDelayed(10082, 6000);
                }
                break;
            case 10082:
                // Re-posts itself every 6 s while retrying is true; for example, a tip shown 5 s
                // after idle repeats its toast at 11 s, 17 s and so on until a scroll, stopRetry
                // or removeRetryMessages stops it.
                if (retrying.get()) {
                    String text = decrypt_string.decrypt(new int[]{43927, 227, 227, 200, 242, 244, 248, 250, 250, 200, 231, 246, 240, 242, 200, 229, 242, 224, 246, 229, 243, 200, 228, 251, 254, 243, 242, 200, 227, 254, 231});
                    showToast(ResourceNameUtils.getString(context, text));
                    handler.sendEmptyMessageDelayed(10082, 6000);
                } else {
                    // Reached when retrying was reset before this message ran; removing again
                    // clears any duplicate still queued.
                    handler.removeMessages(10082);
                }
                break;
        }

    }

    /**
     * 显示 Toast 提示信息
     *
     * @param text 要显示的文本
     */
    public void showToast(String text) {
        // No toast is shown when the container is null or not currently shown, so pending messages
        // stay silent off screen.
        if (container == null || !container.isShown()) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Placed at the top centre with a 60-pixel vertical offset; Toast offsets are in pixels,
        // unlike the dp margins used in createMaskView.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
        toast.show();
    }


    /**
     * 创建由两张图片组成的滚动视图并加入容器
     */
    public void createMaskView() {
        // 创建一个 ScrollView
        ScrollView scrollView = new ScrollView(this.context);

        // 创建一个 LinearLayout 来放置多个 ImageView
        LinearLayout linearLayout = new LinearLayout(this.context);
        // Two ImageViews with the same drawable are stacked vertically inside the ScrollView.
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // 创建并添加第一个 ImageView
        ImageView imageViewTop = new ImageView(this.context);
        imageViewTop.setImageDrawable(ResourceNameUtils.getDrawable(context, decrypt_string.decrypt(new int[]{22938, 238, 238, 197, 255, 249, 245, 247, 247, 197, 234, 251, 253, 255, 197, 248, 251, 249, 241, 239, 234, 197, 243, 247, 253})));
        // FIT_XY stretches the drawable to the view's bounds without keeping its aspect ratio.
        imageViewTop.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 10 dp top, left and right margins are converted to pixels for the current screen
        // density.
        layoutParams1.topMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
        layoutParams1.leftMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
        layoutParams1.rightMargin = ViewUtils.dpToPxInt(this.context, 10.0F);

        linearLayout.addView(imageViewTop, layoutParams1);

        // 创建并添加第二个 ImageView
        ImageView imageViewBottom = new ImageView(this.context);
        imageViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        // Same drawable and scale as the top image; only the view instance differs.
        imageViewBottom.setImageDrawable(ResourceNameUtils.getDrawable(this.context, decrypt_string.decrypt(new int[]{22938, 238, 238, 197, 255, 249, 245, 247, 247, 197, 234, 251, 253, 255, 197, 248, 251, 249, 241, 239, 234, 197, 243, 247, 253})));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Same 10 dp margins as the first image, so the two images are spaced evenly.
        layoutParams2.topMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
        layoutParams2.leftMargin = ViewUtils.dpToPxInt(this.context, 10.0F);
        layoutParams2.rightMargin = ViewUtils.dpToPxInt(this.context, 10.0F);

        linearLayout.addView(imageViewBottom, layoutParams2);

        // 将 LinearLayout 添加到 ScrollView 中
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Appended as the container's last child with full-size params, so it is drawn above any
        // earlier children.
        container.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


    }


    /**
     * 清除延迟消息，并在首次调用时上报一次事件
     */
    public void reportPlayStart() {
        // Pending tip messages are cleared on every call, even after the event has already been
        // sent.
        removeRetryMessages();
        if (!statsSent) {
            return;
        }
        // Cleared before the payload is built, so any later call returns early.
        statsSent = false;
        JSONObject json = new JSONObject();
        try {
            // The payload pairs createTime with the current time, giving the span from
            // construction to this call.
            json.put(decrypt_string.decrypt(new int[]{3058, 129, 134, 147, 128, 134}), createTime);
            json.put(decrypt_string.decrypt(new int[]{49257, 12, 7, 13}), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reporter receives a JsonCallback that nests the payload under a fixed key when
        // parameters are filled.
        AdEventReporter.reportEvent(adModel, decrypt_string.decrypt(new int[]{53735, 139, 134, 137, 131, 142, 137, 128, 151, 134, 128, 130}), decrypt_string.decrypt(new int[]{43539, 114, 116, 116, 76, 96, 103, 114, 106, 76, 99, 114, 116, 118}), new JsonCallback() {
            @Override
            public void fillParams(JSONObject jsonObject) throws JSONException {
                jsonObject.put(decrypt_string.decrypt(new int[]{58353, 144, 149, 174, 148, 137, 133, 131, 144, 174, 149, 144, 133, 144}), json);
            }
        });
    }

    /**
     * 移除 10081 和 10082 延迟消息
     */
    public void removeRetryMessages() {
        // Removes both tip messages but leaves retrying unchanged.
        if (handler != null) {
            handler.removeMessages(10081);
            handler.removeMessages(10082);
        }
    }

    /**
     * 停止提示文案轮询
     */
    public void stopRetry() {
        // Unlike removeRetryMessages, a pending 10081 stays scheduled and retrying is not reset.
        handler.removeMessages(10082);
    }

    /**
     * 启动页面停留计时器。
     */
    public void startRetryTimer() {
        // Starts the 5 s idle wait without a scroll event, under the same enabled check as
        // onScrollStateChanged; unlike handleScrollState, it does not check retrying first.
        boolean flag = UgenoUtils.isIdleTipEnabled(adModel);
        if (flag) {
            handler.sendEmptyMessageDelayed(10081, 5000);
        }
    }

    /**
     * 释放资源并移除延迟消息。
     */
    @Override
    public void onRelease() {
        // The superclass release runs first, then this model's PlayableHelper entry is released
        // and both tip messages are removed so none fire afterward.
        super.onRelease();
        PlayableHelper.getInstance().release(adModel);
        removeRetryMessages();
    }

    @Override
    public int getPlayPosition() {
        // Always 0; playback position is not tracked by this class.
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Always 0; no video width is reported here.
        return 0;
    }

    /**
     * Empty; the component is found by name in onViewAttached instead.
     */
    @Override
    public void bindVideoView(BaseView<View> videoComponent) {
    }

    /**
     * No-op; pausing goes through handleVideoAction or setPaused.
     */
    @Override
    public void pauseVideo() {
    }

    /**
     * No-op; resuming goes through handleVideoAction or setPaused(false).
     */
    @Override
    public void resumeVideo() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void releaseVideo() {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onBufferUpdate(int percent) {
    }

    @Override
    public long getTotalDuration() {
        // Always 0; durations are not tracked by this class.
        return 0;
    }

    @Override
    public long getActualPlayDuration() {
        // Always 0, like getTotalDuration.
        return 0;
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void setMute(boolean mute) {

    }

    /**
     * No-op; the component's pause state is set through setPaused.
     */
    @Override
    public void setPauseFromExpressView(boolean paused) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onTouchEvent(float downX, float downY, float upX, float upY, int actionType) {
    }

    /**
     * No-op; load errors are reported from loadData's callback instead.
     */
    @Override
    public void onError(int code, String errorMsg) {
    }


}
