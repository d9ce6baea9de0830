package com.bytedance.sdk.component.panglearmor.cache;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

/** The device-signal records are kept in the app's preferences once the SDK has started (with it, the security library). */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @After
    public void reset() throws InterruptedException {
        SdkStartReset.reset();
    }

    @Test
    public void recordsArePersistedAfterTheSdkStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TTAdSdk.init(context);
        LinkedList<JSONObject> records = new LinkedList<>();
        records.add(new JSONObject().put("t", 7));
        new RecordStore().saveRecords("net", records);
        // the store's file, under the same hidden name RecordStore opens
        String file = decrypt_string.decrypt(new int[]{13509, 181, 172, 177, 173, 164, 183});
        String saved = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString("net", "");
        assertTrue(saved, saved.contains("\"t\":7"));
    }
}
