package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Missed orders from the client reach the game's handler; a broken batch reaches nothing. */
@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {
    private static final String TRANS_NO = decrypt_string.decrypt(new int[]{43506, 157, 128, 150, 151, 128, 188, 135, 159, 144, 151, 128});
    private static final String CP_ORDER = decrypt_string.decrypt(new int[]{43436, 207, 220, 227, 222, 200, 201, 222, 226, 217, 193, 206, 201, 222});

    @Test
    public void missedOrdersReachTheHandlerAndBrokenBatchesDoNot() throws Exception {
        final List<OrderResultInfo> got = new ArrayList<>();
        MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                got.addAll(orders);
            }
        });
        JSONArray orders = new JSONArray()
                .put(new JSONObject().put(TRANS_NO, "T1").put(CP_ORDER, "C1"))
                .put(new JSONObject().put(TRANS_NO, "T2").put(CP_ORDER, "C2"));
        manager.handleOrderResponse(orders.toString());
        assertEquals(2, got.size());
        assertEquals("T2", got.get(1).getTransNo());
        assertEquals("C1", got.get(0).getCpOrderNumber());
        assertTrue(manager.overlapsOrderIds(Collections.singletonList("T1")));

        got.clear();
        manager.handleOrderResponse(new JSONArray().put(new JSONObject().put(TRANS_NO, "T3")).toString());
        assertTrue(got.isEmpty());
    }
}
