package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.widget.video.PlayerControlCallback;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The page's player actions and touch blocking, as the JS-bridge handlers apply them (keys as the strings runtime gives them). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeRulesTest {
    @Test
    public void playerActionsMapOneToFiveAndOthersDoNothing() throws Exception {
        final List<String> calls = new ArrayList<>();
        PlayerControlJsHandler handler = new PlayerControlJsHandler(new PlayerControlCallback() {
            @Override public void pause(JSONObject params) { calls.add("pause"); }
            @Override public void play(JSONObject params) { calls.add("play"); }
            @Override public void replay() { calls.add("replay"); }
            @Override public void mute(JSONObject params) { calls.add("mute"); }
            @Override public void unmute(JSONObject params) { calls.add("unmute"); }
        });
        String actionKey = decrypt_string.decrypt(new int[]{20182, 159, 184, 162, 179, 164, 183, 181, 162, 191, 185, 184, 130, 175, 166, 179});
        for (int action = 0; action <= 6; action++) {
            handler.execute(new JSONObject().put(actionKey, action), null);
        }
        assertEquals("[pause, play, replay, mute, unmute]", calls.toString());
    }

    @Test
    public void touchBlockingKeepsTouchesFromThePage() throws Exception {
        SSWebView webView = new SSWebView(RuntimeEnvironment.getApplication());
        String flagKey = decrypt_string.decrypt(new int[]{32315, 82, 72, 107, 73, 94, 77, 94, 85, 79});
        TouchPreventHandler handler = new TouchPreventHandler(webView);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);

        JSONObject result = handler.execute(new JSONObject().put(flagKey, true), null);
        assertTrue(result.getBoolean(result.keys().next()));
        assertTrue(webView.onInterceptTouchEvent(down));

        handler.execute(new JSONObject(), null);
        assertFalse(webView.onInterceptTouchEvent(down));
        down.recycle();
    }

    @Test
    public void pageActionClicksTheWebViewOnlyOutsideRestrictedMode() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        SSWebView webView = new SSWebView(RuntimeEnvironment.getApplication());
        final int[] clicks = {0};
        webView.setOnClickListener(v -> clicks[0]++);
        SSWebViewHandler handler = new SSWebViewHandler(webView, "action");
        String codeKey = decrypt_string.decrypt(new int[]{29961, 106, 102, 109, 108});

        assertEquals(0, handler.execute(new JSONObject(), null).getInt(codeKey));
        assertEquals(1, clicks[0]);

        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("restricted_mode", true).toString());
        try {
            assertEquals(-1, handler.execute(new JSONObject(), null).getInt(codeKey));
            assertEquals(-1, new SSWebViewHandler(null, "action").buildResult().getInt(codeKey));
            assertEquals(1, clicks[0]);
        } finally {
            AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, "{}");
        }
    }
}
