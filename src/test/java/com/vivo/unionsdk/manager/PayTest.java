package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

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

/** Pay: the client app's result for an order (found by its trade number) reaches the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @After
    public void resetSdkManager() throws Exception {
        set(null, "instance", null);
        // the pay command waits for a client connection; a later test's connection must not get it
        PendingCommands.list().clear();
    }

    @Test
    public void clientResultReachesThePayCallback() throws Exception {
        SdkManager manager = SdkManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        set(manager, "handler", new Handler(Looper.getMainLooper()));
        set(manager, "gameHelper", new PayLauncher(manager.context));
        // The client app at a version that takes such orders: its name is a hidden string, and
        // each check names it by its own array, which the stand-in decodes to different names.
        int[][] names = {{24683, 8, 4, 6, 69, 29, 2, 29, 4, 69, 24, 15, 0, 27, 7, 30, 12, 2, 5},
                {17987, 32, 44, 46, 109, 53, 42, 53, 44, 109, 48, 39, 40, 51, 47, 54, 36, 42, 45},
                {58097, 146, 158, 156, 223, 135, 152, 135, 158, 223, 130, 149, 154, 129, 157, 132, 150, 152, 159},
                {1332, 87, 91, 89, 26, 66, 93, 66, 91, 26, 71, 80, 95, 68, 88, 65, 83, 93, 90}};
        for (int[] name : names) {
            PackageInfo client = new PackageInfo();
            client.packageName = decrypt_string.decrypt(name);
            client.versionCode = 5000;
            Shadows.shadowOf(manager.context.getPackageManager()).installPackage(client);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        VivoPayCallback callback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + info.getTransNo());
            }
        };

        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("C1").setOrderAmount("600").setExtUid("u1").build();
        info.setTransNo("T1");
        // The first order opens the client's pay page; one made while it is open waits for the
        // client's result under its trade number.
        manager.pay(activity, info, callback);
        manager.pay(activity, info, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.notifyOrderResult(new OrderResultInfo.Builder().transNo("T1").build(), false);

        assertEquals("[0 T1]", results.toString());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
