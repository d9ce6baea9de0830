package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.rules.Rule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Launcher shortcuts from server rules: a failed load, no rules and only expired rules each report their status. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutDataListenerTest {
    @After
    public void resetSdkManager() throws Exception {
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void failedEmptyAndExpiredRuleLoadsReportTheirStatus() {
        SdkManager.getInstance().context = RuntimeEnvironment.getApplication();
        final List<Integer> statuses = new ArrayList<>();
        ShortcutDataListener listener = new ShortcutDataListener(SdkManager.getInstance(), RuntimeEnvironment.getApplication(), new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {
                statuses.add(status);
            }
        }, 4);
        listener.onDataLoadFailed(new ResultStatus(0));

        ParsedData none = new ParsedData();
        none.setItems(new ArrayList<Rule>());
        listener.onDataLoadSucceeded(none);

        Rule expired = new Rule();
        expired.setTitle("Gift");
        expired.setIntentAction("https://127.0.0.1/gift");
        expired.setStartTime(1000L);
        expired.setEndTime(2000L);
        ParsedData old = new ParsedData();
        old.setItems(new ArrayList<>(Collections.singletonList(expired)));
        listener.onDataLoadSucceeded(old);

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(-6), statuses.get(0));
        assertEquals(Integer.valueOf(-7), statuses.get(1));
        assertEquals(Integer.valueOf(-8), statuses.get(2));
    }
}
