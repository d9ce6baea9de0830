/*
 * Runs the bound action on the main thread after a delay, either once or repeatedly. Each execute
 * rereads the delay and repeat setting from params, defaulting to 5000 ms and 0, and queues
 * message 1001. handleMessage fires the action when that message arrives.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.common.decrypt_string;

import java.util.Map;

public class PeriodicEvent extends ActionBase implements SafeHandler.MessageCallback {

    private int interval = 5000;
    private int repeatCount;
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public PeriodicEvent(Context env) {
        super(env);
    }

    @Override
    public boolean execute(Object... params) {
        if (this.params != null) {
            Map<String, String> config = this.params;
            repeatCount = ParseUtils.parseInt(config.get(decrypt_string.decrypt(new int[]{4574, 178, 177, 177, 174})), 0);
            interval = ParseUtils.parseInt(config.get(decrypt_string.decrypt(new int[]{51770, 94, 79, 72, 91, 78, 83, 85, 84}))
                    , 5000);
        }
        // Each execute queues another message, so calls made before the first firing stack up.
        handler.sendEmptyMessageDelayed(1001, interval);
        return true;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            actionHandler.handleEvent(view, parentView, attributes.getItems());
            // A repeat value of 0 or less reschedules the action with no end. Any positive value
            // fires once and then clears pending messages.
            if (repeatCount <= 0) {
                handler.sendEmptyMessageDelayed(1001, interval);
            } else {
                handler.removeMessages(1001);
            }
        }
    }
}
