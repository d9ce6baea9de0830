package com.bytedance.sdk.component.panglearmor.cache;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.panglearmor.AppContextHolder;
import com.bytedance.sdk.component.panglearmor.option.InitOptions;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

/** The device-signal records are kept in the app's preferences once the SDK has started the security library. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @After
    public void stopSecurityLibrary() {
        AppContextHolder.init(null);
    }

    @Test
    public void recordsArePersistedAfterTheSecurityStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the security library's start, as DeviceReporter.init makes it (without its status listener, whose report would reach the shared event log)
        AppContextHolder.init(new InitOptions(context, "app", "6466").build());
        LinkedList<JSONObject> records = new LinkedList<>();
        records.add(new JSONObject().put("t", 7));
        new RecordStore().saveRecords("net", records);
        // the store's file, under the same hidden name RecordStore opens
        String file = decrypt_string.decrypt(new int[]{13509, 181, 172, 177, 173, 164, 183});
        String saved = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString("net", "");
        assertTrue(saved, saved.contains("\"t\":7"));
    }
}
