package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Iterator;

/** The device values requests carry: the fingerprint's app id and package; the network type, read again on a change. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusTest {
    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        SdkStartReset.reset();
    }

    @Test
    public void fingerprintCarriesTheAppIdAndPackage() throws Exception {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("app_id", "5001").toString());

        JSONObject info = DeviceStatus.buildDeviceInfo(1);

        boolean hasAppId = false;
        boolean hasPackage = false;
        for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            Object value = info.get(keys.next());
            hasAppId |= "5001".equals(value);
            hasPackage |= RuntimeEnvironment.getApplication().getPackageName().equals(value);
        }
        assertTrue(info.toString(), hasAppId);
        assertTrue(info.toString(), hasPackage);
    }

    @Test
    public void aNetworkChangeAfterTheSdkStartReachesTheNetworkType() {
        Context context = RuntimeEnvironment.getApplication();
        TTAdSdk.init(context);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        DeviceStatus.getNetworkTypeIfChanged();
        // a change to wifi: the type is read again
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StringUtils.NETWORK_WIFI, DeviceStatus.getNetworkTypeIfChanged());
    }

    @Test
    public void theSdkStartCachesTheCpuCountTheDeviceBlockCarries() {
        AppUtils.cachedFirstIntConfig = 0;
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        assertEquals(Runtime.getRuntime().availableProcessors(), AppUtils.getFirstIntConfig());
    }

    @Test
    public void theFullDeviceBlockReadsItsValuesAgainAMinuteAfterTheSdkStart() {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(61));
        assertTrue(com.bytedance.sdk.openadsdk.core.cache4.DeviceInfo.isExpired());
    }

    @Test
    public void theSdkStartListensForTheScreensOnAndOff() throws Exception {
        // the receiver registers once a process: an earlier test's start registered it on its own application
        java.lang.reflect.Field once = DeviceStatus.class.getDeclaredField("screenReceiverRegistered");
        once.setAccessible(true);
        once.setBoolean(null, false);
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof DeviceStatus.ScreenReceiver;
        }
        assertTrue(registered);
    }

    @Test
    public void theListenersFirstCallbackForTheKnownNetworkIsNoChange() throws Exception {
        // a fresh process: no network type seen yet
        for (String name : new String[]{"networkType", "cachedUiType"}) {
            java.lang.reflect.Field field = DeviceStatus.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("networkType") ? (Object) (-1) : new java.util.concurrent.atomic.AtomicInteger(-1));
        }
        Context context = RuntimeEnvironment.getApplication();
        TTAdSdk.init(context);
        int known = DeviceStatus.getNetworkTypeIfChanged();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(known, DeviceStatus.getNetworkTypeIfChanged());
    }
}
