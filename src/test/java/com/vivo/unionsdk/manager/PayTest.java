package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.connection.PluginServiceClient;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pay: the client app's result for an order (found by its trade number) reaches the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @After
    public void resetSdkManager() throws Exception {
        set(null, "instance", null);
        CommandClient.getInstance().onInvokerChanged(null);
        // the pay command waits for a client connection; a later test's connection must not get it
        PendingCommands.list().clear();
    }

    @Test
    public void clientResultReachesThePayCallback() throws Exception {
        SdkManager manager = payManager();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("C1").setOrderAmount("600").setExtUid("u1").build();
        info.setTransNo("T1");
        // The first order opens the client's pay page; one made while it is open waits for the
        // client's result under its trade number.
        manager.pay(activity, info, callback(results));
        manager.pay(activity, info, callback(results));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.notifyOrderResult(new OrderResultInfo.Builder().transNo("T1").build(), false);

        assertEquals("[0 T1]", results.toString());
    }

    /** The client app's stand-in answers an order unpaid, under the order's trade number. */
    @Test
    public void clientStandInAnswersTheOrderUnpaid() throws Exception {
        SdkManager manager = payManager();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                decrypt_string.decrypt(new int[]{16527, 236, 224, 226, 161, 249, 230, 249, 224, 161, 252, 235, 228, 255, 227, 250, 232, 230, 225}),
                decrypt_string.decrypt(new int[]{52441, 186, 182, 180, 247, 175, 176, 175, 182, 247, 169, 181, 172, 190, 176, 183, 247, 184, 176, 189, 181, 247, 149, 182, 190, 176, 183, 152, 186, 186, 144, 183, 191, 182, 138, 188, 171, 175, 176, 186, 188})),
                new ExecuteServiceAIDL.StandIn());
        PluginServiceClient connection = new PluginServiceClient(app, "key", 1, 500, state -> { });
        connection.connect();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CommandClient.getInstance().init(app);
        CommandClient.getInstance().onInvokerChanged(connection);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("C1").setOrderAmount("600").setExtUid("u1").build();
        info.setTransNo("T1");
        manager.pay(activity, info, callback(results));
        manager.pay(activity, info, callback(results));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[-1 T1]", results.toString());
    }

    /** An order with an ext uid paid by type while no client service is connected fails at once. */
    @Test
    public void payWithTypeWithoutClientServiceFails() throws Exception {
        SdkManager manager = payManager();
        set(manager, "accountHelper", new ConnectionManager(manager.context, "1", 1));
        // the client at a version that the jump check, under its own name, lets through
        PackageInfo client = new PackageInfo();
        client.packageName = decrypt_string.decrypt(new int[]{59753, 10, 6, 4, 71, 31, 0, 31, 6, 71, 26, 13, 2, 25, 5, 28, 14, 0, 7});
        client.versionCode = 5000;
        Shadows.shadowOf(manager.context.getPackageManager()).installPackage(client);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("C1").setOrderAmount("600").setExtUid("u1").build();
        info.setTransNo("T1");
        manager.payWithType(activity, info, callback(results), 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[-1 T1]", results.toString());
    }

    private static SdkManager payManager() throws Exception {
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
        return manager;
    }

    private static VivoPayCallback callback(final List<String> results) {
        return new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + info.getTransNo());
            }
        };
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
