/*
 * Runs an action node's callback after a template-resolved interval on the main looper, and keeps
 * re-posting message 1001 when the node's JSON asks for repetition. start works out the interval
 * and the repeat flag, then posts the first message. handleMessage fires the callback and decides
 * whether to post again. The interval and flag are read only in start.
 */
package com.bytedance.adsdk.ugeno.element.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 指定延时的Loop
 */
public class RepeatTimer implements SafeHandler.MessageCallback {
    private Context context;
    private int interval;
    private boolean repeating;
    private TreeNode data;
    private ActionListener callback;
    private BaseView renderContext;
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public RepeatTimer(Context context, TreeNode data, BaseView renderContext) {
        this.context = context;
        this.data = data;
        this.renderContext = renderContext;
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public void start() {
        if (data == null) {
            return;
        }
        JSONObject json = data.getJson();
        // A missing key uses a fixed decoded default string. The value is then template-resolved,
        // and a non-integer result makes start return without posting anything.
        String timeout = json.optString(decrypt_string.decrypt(new int[]{40801,8,15,21,4,19,23,0,13}), decrypt_string.decrypt(new int[]{5606,222,214,214,214}));
        timeout = TemplateResolver.resolve(timeout, renderContext.getDynamicData());
        try {
            interval = Integer.parseInt(timeout);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return ;
        }
        try {
            // optBoolean gives false when the key is absent, so the callback then fires once.
            repeating = json.optBoolean(decrypt_string.decrypt(new int[]{31016,90,77,88,77,73,92}));
            handler.sendEmptyMessageDelayed(1001, interval);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            if (callback != null) {
                callback.onAction(data, renderContext, renderContext);
            }
            // The next message is posted only after the callback returns. The gap between firings
            // is therefore the interval plus the callback's own run time, so 500 ms plus a 20 ms
            // callback gives about 520 ms.
            if (repeating) {
                handler.sendEmptyMessageDelayed(1001, interval);
            } else {
                handler.removeMessages(1001);
            }
        }
    }
}
