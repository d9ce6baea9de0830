/*
 * Waits a template-resolved number of milliseconds on the main looper, then either animates a
 * named view or hands the action node to a listener. schedule reads the delay from the node's JSON
 * and posts message 1001 through a SafeHandler. handleMessage reacts to that message and then
 * cancels any other pending 1001. setListener must have been called by the time the message fires
 * for the listener branch to do anything.
 */
package com.bytedance.adsdk.ugeno.element.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.NodeData;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewAnimator;
import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 延时后启动动画或触发回调
 */
public class DelayedLoader implements SafeHandler.MessageCallback {
    private Context context;
    private TreeNode data;
    private BaseView params;
    private ActionListener listener;
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * The last parsed delay in milliseconds, kept after schedule.
     */
    private int delay;

    public DelayedLoader(Context context, TreeNode data, BaseView params) {
        this.context = context;
        this.data = data;
        this.params = params;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing without a node. A delay that is not an integer after template resolution is
     * printed, and nothing is posted.
     */
    public void schedule() {
        if (data == null) {
            return;
        }
        JSONObject json = data.getJson();
        String delay = json.optString(decrypt_string.decrypt(new int[]{33745,181,180,189,176,168}));
        delay = TemplateResolver.resolve(delay, params.getDynamicData());
        try {
            this.delay = Integer.parseInt(delay);
            handler.sendEmptyMessageDelayed(1001, this.delay);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            JSONObject json = data.getJson();
            // When the type key matches a fixed decoded value, the target name is looked up under
            // the element returned by findAncestor. The nested object is then parsed into NodeData
            // with that element as render context, and a ViewAnimator is started on its view.
            if (TextUtils.equals(json.optString(decrypt_string.decrypt(new int[]{2598,82,95,86,67})), decrypt_string.decrypt(new int[]{57510,201,200,231,200,207,203,199,210,207,201,200}))) {
                String targetView = json.optString(decrypt_string.decrypt(new int[]{49061,203,202,193,192,236,193}));
                BaseView renderContext = params;
                renderContext = renderContext.findAncestor(renderContext);
                BaseView viewElement = renderContext.findChildByName(targetView);
                NodeData animation = NodeData.parseObject(json.optJSONObject(decrypt_string.decrypt(new int[]{42228,149,154,157,153,149,128,155,134,167,145,128})), viewElement);
                ViewAnimator animator = new ViewAnimator(viewElement.getView(), animation);
                animator.start();
            } else {
                if (listener != null) {
                    listener.onAction(data, params, params);
                }
            }
            // Removing 1001 after handling drops any message from another schedule call that is
            // still pending, so the action runs once per batch of queued calls.
            handler.removeMessages(1001);
        }
    }
}
