/*
 * Builds a list view from a template on the main thread and links its scroll, exposure, bind and
 * click callbacks to the listeners set on this renderer. renderViews hands the engine the ad
 * model, the data of at most three items and a new AdController as extras. It then finds a named
 * recycler child, gives it the items and refreshes the tree with the ad's JSON plus the first
 * item's data. Success or failure goes to both the ad context and the render callback. The express
 * view and item listener are copied into the controller at render time, while listener and
 * touchHandler are read from their fields each time a callback fires, so setting those later still
 * takes effect. As an ActionListener, onAction hides or shows a named view, forwards clicks and
 * sends a report for action index 1, and notifies the callback for index 10.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.list;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.ClickHandler;
import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.adsdk.ugeno.exposure.ExposureBinder;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;
import com.bytedance.adsdk.ugeno.exposure.RecyclerComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressView;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表视图的渲染控制
 */
public class ListRenderer implements ActionListener {

    private Context context;
    private AdContext adSlot;
    private TouchHandler touchHandler;
    /**
     * Replaced by a new controller on every render; null before the first one, which onAction
     * checks before sending through it.
     */
    private AdController adapter;
    /**
     * Recycler child found in rootView; null before rendering or when the lookup fails, and
     * getView returns it as is.
     */
    private BaseView listView;
    /**
     * Root of the built tree; handleEvent looks up hide and show targets in it.
     */
    private BaseView<View> rootView;
    private ListListener listener;
    private AdModel adInfo;
    private UgenoComponent itemListener;
    private ListCallback callback;
    private ExpressView expressView;
    private String viewTag;
    private int index;

    /**
     * 构造函数，初始化渲染器所需的上下文、广告位信息和广告信息。
     *
     * @param context 上下文
     * @param adSlot 广告位信息
     * @param adInfo 广告信息
     * @param viewTag 视图标签
     * @param index 索引
     */
    public ListRenderer(Context context, AdContext adSlot, AdModel adInfo, String viewTag, int index) {
        this.context = context;
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.viewTag = viewTag;
        this.index = index;
    }

    /**
     * 设置列表监听器
     *
     * @param listener 列表监听器
     */
    public void setListener(ListListener listener) {
        this.listener = listener;
    }

    /**
     * 设置回调函数
     *
     * @param callback 回调函数
     */
    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置触控处理器
     *
     * @param handler 触控处理器
     */
    public void setTouchHandler(TouchHandler handler) {
        this.touchHandler = handler;
    }

    /**
     * 加载数据，渲染视图
     * 
     * @param json 模板数据
     * @param items 视图项列表
     * @param renderCallback 渲染回调
     */
    public void loadData(final JSONObject json, final List<ExposureItem> items, final  RenderListener renderCallback) {
        // Building views needs the main thread: on it the render completes before loadData
        // returns; from any other thread it is posted and loadData returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            renderViews(json, items, renderCallback);
        } else {
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    renderViews(json, items, renderCallback);
                }
            });
        }
    }

    /**
     * 设置快速视图
     *
     * @param expressView 快速视图
     */
    public void setExpressView(ExpressView expressView) {
        this.expressView = expressView;
    }

    /**
     * 设置项目监听器
     *
     * @param listener 项目监听器
     */
    public void setItemListener(UgenoComponent listener) {
        this.itemListener = listener;
    }

    /**
     * 获取列表视图
     *
     * @return 列表视图
     */
    public BaseView getView() {
        return this.listView;
    }

    /**
     * 渲染视图，根据传入的 JSON 数据和视图项列表渲染视图
     *
     * @param json JSON 数据
     * @param items 视图项列表
     * @param renderCallback 渲染回调
     */
    private void renderViews(JSONObject json,final List<ExposureItem> items, final RenderListener renderCallback) {
        //创建视图构建器
        ViewBuilder viewBuilder = new ViewBuilder(this.context);
        // 构建RenderRequest，包含上下文和额外参数
        RenderRequest renderRequest = new RenderRequest();
        renderRequest.setContext(this.context);
        Map<String, Object> hashMapForExtra = new HashMap<>();
        hashMapForExtra.put(decrypt_string.decrypt(new int[]{4892, 119, 121, 101, 67, 113, 125, 104, 121, 110, 117, 125, 112}), adInfo);
        List urlInfo = new ArrayList<>();
        // The bound i <= 2 keeps at most the first three items: five items give indexes 0, 1 and
        // 2, two items give both, and null items give an empty list.
        for (int i = 0; items != null && i < items.size() && i <= 2; i++) {
           urlInfo.add(items.get(i).getData());
        }

        // The express view and item listener are read at this moment, so setting them after the
        // render does not reach this controller.
        adapter = new AdController(context);
        adapter.setExpressView(this.expressView);
        adapter.setItemListener(this.itemListener);
        adapter.setViewTag(viewTag);
        adapter.setIndex(index);
        hashMapForExtra.put(decrypt_string.decrypt(new int[]{13696, 235, 229, 249, 223, 228, 225, 244, 225, 223, 236, 233, 243, 244}), urlInfo);
        // 填充广告适配器到额外参数
        hashMapForExtra.put(decrypt_string.decrypt(new int[]{43162, 241, 255, 227, 197, 240, 233, 197, 245, 248, 240, 255, 249, 238}), adapter);

        renderRequest.setExtras(hashMapForExtra);

        // 调用模板引擎创建根视图
        viewBuilder.setTemplateSource(decrypt_string.decrypt(new int[]{8890, 219, 221, 221, 234, 219, 221, 223}), renderRequest);

        // createView may return null, which sends the render down the failure branch.
        this.rootView = viewBuilder.createView(json);


        // 如果执行正常去查找刷新的元素，然后渲染
        if (this.rootView != null && items != null && items.size() > 0) {
            this.listView = this.rootView.findChildByName(decrypt_string.decrypt(new int[]{16359, 149, 130, 132, 158, 132, 139, 130, 149, 184, 139, 134, 158, 136, 146, 147}));
            // If the child is missing or not a RecyclerComponent, items and scroll wiring are
            // skipped but the render still reports success.
            if (this.listView instanceof RecyclerComponent) {
                ((RecyclerComponent) listView).setItems(items);
                ((RecyclerComponent) listView).setListener(new RecyclerComponent.ExposureListener() {
                    // Each callback reads listener when it fires and does nothing while it is
                    // null.
                    @Override
                    public void onReachBottom() {
                        if (listener != null) {
                            listener.onLoadMore(listView);
                        }
                    }

                    @Override
                    public void onScrolled(int deltaX, int deltaY) {
                        if (listener != null) {
                            listener.onScrollDelta(deltaX, deltaY);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (listener != null) {
                            listener.onScrollStateChanged(recyclerView, newState);
                        }
                    }

                    @Override
                    public void onItemExposed(int position, View view, ExposureItem item) {
                        if (listener != null) {
                            listener.onItemExposed(listView, position, view, item);
                        }
                    }
                });

                ((RecyclerComponent) listView).setBinder(new ExposureBinder() {
                    @Override
                    public void onBind(BaseView<View> view) {
                        if (listener != null) {
                            listener.onItemShow(view);
                        }
                    }

                    @Override
                    public void onUnbind(BaseView<View> view) {
                        if (listener != null) {
                            listener.onItemHide(view);
                        }
                    }
                });
            }

            // Template clicks are forwarded to touchHandler as read at click time; with none set
            // they are dropped.
            viewBuilder.setClickHandler(new ClickHandler() {
                @Override
                public void onClick(BaseView component) {
                    if (touchHandler != null) {
                        touchHandler.onItemClick(component);
                    }
                }
            });
            viewBuilder.setRenderState(this);
            // The data starts from the ad model's JSON; only the first item's data is added, under
            // a key of its own.
            JSONObject dataJson = this.adInfo.toJson();
            if (items != null && items.size() > 0) {
                ExposureItem item = items.get(0);
                String key = decrypt_string.decrypt(new int[]{44219, 206, 220, 222, 213, 228, 200, 206, 217, 228, 214, 222, 207, 218});
                try {
                    dataJson.put(key, item.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the click handler and this renderer are handed to the builder, so the
            // refreshed tree has both.
            viewBuilder.refreshData(dataJson);
            // The ad hears of the render (time 0) only when it succeeded.
            if (this.adSlot != null) {
                this.adSlot.onRenderSuccess(0L);
            }
            if (renderCallback != null) {
                renderCallback.onSuccess(this.rootView);
            }
        } else {
            // Both failure reports use code -1.
            if (this.adSlot != null) {
                this.adSlot.onRenderFail(-1, decrypt_string.decrypt(new int[]{59728, 37, 55, 53, 62, 63, 112, 34, 53, 62, 52, 53, 34, 112, 54, 49, 57, 60}));
            }
            if (renderCallback != null) {
                renderCallback.onFail(-1, decrypt_string.decrypt(new int[]{49616}));
            }
        }
    }

    @Override
    public void onAction(TreeNode node, RequestParams params, RequestCallback callback) {
        if (node == null) {
            return;
        }
        // Only indexes 1 and 10 are handled; any other index is ignored.
        if (node.getIndex() == 1) {
            handleEvent(node, null, null);
        } else if(node.getIndex() == 10) {
            // With no callback set, index 10 does nothing, and the controller event is not sent
            // either.
            if (this.callback != null) {
                this.callback.onWidgetReady(node.getComponent());
                if (adapter != null) {
                    adapter.sendEvent(decrypt_string.decrypt(new int[]{6454, 65, 83, 84, 64, 95, 83, 65, 96, 95, 69, 95, 84, 90, 83}), null);
                }
            }
        }
    }

    /**
     * Needs a node that has both a component and JSON; optString returns an empty string for a
     * missing key, so the equals checks below need no null check.
     */
    private void handleEvent(TreeNode node, RequestParams params, RequestCallback callback) {
        if (node == null) {
            return;
        }
        if (node.getComponent() == null) {
            return;
        }
        JSONObject json = node.getJson();
        String event = json.optString(decrypt_string.decrypt(new int[]{2194, 230, 235, 226, 247}));
        String target = json.optString(decrypt_string.decrypt(new int[]{57256, 198, 199, 204, 205, 225, 204}));
        // Event values are checked in order: the first value hides the target, the second shows
        // it, and any other value, including empty, becomes an item click. A target that is not in
        // the tree changes nothing.
        if (event.equals(decrypt_string.decrypt(new int[]{20817, 62, 63, 21, 56, 34, 60, 56, 34, 34}))) {
            BaseView<View> view = this.rootView.findChildByName(target);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (event.equals(decrypt_string.decrypt(new int[]{17642, 133, 132, 185, 130, 133, 157}))) {
                BaseView<View> view2 = this.rootView.findChildByName(target);
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
            } else if (this.touchHandler != null) {
                this.touchHandler.onItemClick(node.getComponent());
            }
        }

        // Checked after the event branch, so a report is sent for a hide, a show or a click
        // whenever this value is non-empty.
        final String url = json.optString(decrypt_string.decrypt(new int[]{6453, 71, 80, 69, 90, 71, 65, 97, 76, 69, 80}));
        if (!TextUtils.isEmpty(url)) {
            // 执行上报
            ReportManager.getInstance().submitWithKey(new ReportRequest() {
                @Override
                public TaskResult build() throws Exception {
                    JSONObject data = new JSONObject();
                    data.putOpt(decrypt_string.decrypt(new int[]{2421, 1, 12, 5, 16}), url);
                    return BasePayload
                            .create()
                            .setType(decrypt_string.decrypt(new int[]{47682, 35, 37, 37, 29, 33, 46, 43, 33, 41}))
                            .setPlacement(data.toString());
                }
            }, decrypt_string.decrypt(new int[]{4743, 230, 224, 224, 216, 228, 235, 238, 228, 236}));
        }
        if (params != null) {
            if (node.getNext() != null) {
                params.handleEvent(node.getNext());
            }
        }
    }

    @Override
    public void handleAction(BaseView component, String propName, ListenerConfig.ActionConfig config) {
    }
}
