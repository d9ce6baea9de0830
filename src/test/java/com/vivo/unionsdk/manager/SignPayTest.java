package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-pay: a request without info fails at once, a request without the client app fails with -1,
 * and the client's result reaches the callback of its agreement once.
 */
@RunWith(RobolectricTestRunner.class)
public class SignPayTest {
    @After
    public void resetSdkManager() throws Exception {
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the sign-pay command waits for a client connection; a later test's connection must not get it
        PendingCommands.list().clear();
    }

    @Test
    public void signPayResultReachesItsCallbackOnce() throws Exception {
        SdkManager manager = SdkManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        Field handler = SdkManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(manager, new Handler(Looper.getMainLooper()));
        Field helper = SdkManager.class.getDeclaredField("gameHelper");
        helper.setAccessible(true);
        helper.set(manager, new PayLauncher(manager.context));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        SignPayResultCallback callback = new SignPayResultCallback() {
            @Override
            public void onSignPayResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        };

        manager.signPay(activity, null, callback);
        manager.signPay(activity, new SignPayInfo("1001", "A1", "sig"), callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The client app, named by a hidden string, installed at a version that can sign.
        PackageInfo client = new PackageInfo();
        client.packageName = decrypt_string.decrypt(new int[]{29889, 162, 174, 172, 239, 183, 168, 183, 174, 239, 178, 165, 170, 177, 173, 180, 166, 168, 175});
        client.versionCode = 4000;
        Shadows.shadowOf(manager.context.getPackageManager()).installPackage(client);
        manager.signPay(activity, new SignPayInfo("1001", "A2", "sig"), callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.dispatchSignPayResult("0", "ok", "A2");
        manager.dispatchSignPayResult("0", "again", "A2");

        assertEquals("-3 null", results.get(0));
        assertEquals("-1 null", results.get(1));
        assertEquals("0 ok", results.get(2));
        assertEquals(3, results.size());
    }
}
