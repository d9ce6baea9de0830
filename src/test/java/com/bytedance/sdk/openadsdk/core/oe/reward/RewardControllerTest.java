package com.bytedance.sdk.openadsdk.core.oe.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.download.click.callback.RewardCallback;
import com.bytedance.sdk.openadsdk.core.download.confirm.callback.ResultListener;
import com.bytedance.sdk.openadsdk.core.download.handler.state.DialogState;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The download's compliance check: the confirmation page's answer decides the outcome. */
@RunWith(RobolectricTestRunner.class)
public class RewardControllerTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void aConfirmationPageThatCannotOpenFailsWithoutTheGrant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        AdModel ad = new AdModel(new JSONObject().put("signature", "rc-1")
                .put("click_feedback", new JSONObject().put("app", "game").toString())
                .put("common_info", new JSONObject().put("confirm_type", 4).put("primary_text", "Game Title")));
        // A context that can't start the confirmation page.
        ContextWrapper noPages = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException();
            }
        };
        RewardController controller = new RewardController(noPages, ad);
        controller.setCallback(new ResultListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        controller.requestReward(null, "download_tag", "click", new RewardCallback() {
            @Override
            public void onResult() {
                results.add("granted");
            }
        });
        ShadowLooper.idleMainLooper();

        // The delegate page didn't open: the answer is "failed".
        assertEquals("[failure]", results.toString());
        assertNull(AdActionLauncher.takeCallback("rc-1"));
        DialogState.dialogShown = false;
        // the confirmation's result listener, which only the page it never opened would clear
        TTDelegateActivity.setRenderListener(null);
    }
}
