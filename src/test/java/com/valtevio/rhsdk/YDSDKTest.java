package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.MediaStore;

import com.syraria.DeviceSignalCollector;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.utils.ScreenShotListenManager;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Real-name authentication, screenshot detection and analytics start, from the game's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class YDSDKTest {

    /**
     * The screenshot watcher (registered with this test's app) and the analytics start (once granted)
     * are process-wide singletons: a later test gets new ones, as a fresh process does.
     */
    @After
    public void forgetTheSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{ScreenShotListenManager.class, UMengSDK.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void screenshotIsReportedToTheGame() {
        SdkResults results = SdkResults.startGame();
        Application app = RuntimeEnvironment.getApplication();

        YDSDK.getInstance().initScreenShot(app);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();

        assertEquals("[result:78]", results.events.toString());
    }

    @Test
    public void realNameCheckStopsBeforeAnyRequest() {
        SdkResults.startGame();
        final List<String> answers = new ArrayList<>();
        IYDEventResponse<URealNameInfo> callback = new IYDEventResponse<URealNameInfo>() {
            @Override
            public void onSucceed(URealNameInfo result) {
                answers.add("ok");
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("failed:" + code);
            }
        };

        // The ID-card pattern is a hidden string: the stand-in leaves it undecoded, so the check fails
        // as a pattern and no request is made.
        try {
            YDSDK.getInstance().authenticateID(new IdentityInfo("u1", "Zhang San", "110101199003078515"), callback);
        } catch (PatternSyntaxException expected) {
            answers.add("pattern");
        }

        assertEquals("[pattern]", answers.toString());

        // The real-name form's layout is looked up by a hidden name, so it can't be shown either.
        String shown = "shown";
        try {
            YDSDK.getInstance().realNameRegister(1);
        } catch (android.content.res.Resources.NotFoundException e) {
            shown = "no layout";
        }
        assertEquals("no layout", shown);
    }

    @Test
    public void analyticsStartsOnlyAfterThePolicyGrant() {
        SdkResults.startGame();
        YDSDK.getInstance().setPolicyGrantResult(false);
        UMengSDK.getInstance().initSDK(YDSDK.getInstance().getContext());
        UMengSDK.getInstance().loginEvent("u1", "vivo");
        assertNull(MobclickAgent.profileId);

        YDSDK.getInstance().setPolicyGrantResult(true);
        UMengSDK.getInstance().initSDK(YDSDK.getInstance().getContext());
        UMengSDK.getInstance().loginEvent("u1", "vivo");

        assertTrue(UMConfigure.inited);
        assertTrue(UMConfigure.policyGranted);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
        assertEquals("u1", MobclickAgent.profileId);
        assertEquals(RuntimeEnvironment.getApplication(), DeviceSignalCollector.appContext);
        UMengSDK.getInstance().logoutEvent();
        assertFalse(MobclickAgent.profileId != null);
        UMConfigure.inited = false;
        UMConfigure.policyGranted = false;
    }
}
