/*
 * Turns a pay-order reply into an OrderData by reading one nested object and copying seven of its
 * fields across, four as ints and three as strings, through JsonParser helpers.
 */
package com.vivo.sdkplugin.parser;

import com.common.decrypt_string;
import com.vivo.sdkplugin.model.OrderData;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class PayOrderParser extends BaseDataParser {
    @Override
    protected ParsedData parseData(JSONObject jsonObject) {
        OrderData orderData = new OrderData();

        // When this lookup yields null, no setter runs and the OrderData is returned with whatever
        // defaults its constructor leaves.
        JSONObject contentObj = JsonParser.getJSONObject(jsonObject, decrypt_string.decrypt(new int[]{55660,8,13,24,13 }));
        if(contentObj != null) {
            orderData.setStatus(JsonParser.getInt(contentObj, decrypt_string.decrypt(new int[]{60908,141,143,143,131,153,130,152,184,149,156,137 })));
            orderData.setMessage(JsonParser.getString(contentObj, decrypt_string.decrypt(new int[]{46839,131,158,154,146,162,135,167,133,152,154,135,131 })));
            orderData.setType(JsonParser.getInt(contentObj, decrypt_string.decrypt(new int[]{63357,9,20,16,24,60,11,28,20,17,28,31,17,24 })));
            orderData.setOrderId(JsonParser.getString(contentObj, decrypt_string.decrypt(new int[]{14878,111,107,119,106,73,127,108,112,78,108,113,115,110,106 })));
            orderData.setToken(JsonParser.getString(contentObj, decrypt_string.decrypt(new int[]{47618,119,119,107,102 })));
            orderData.setCount(JsonParser.getInt(contentObj, decrypt_string.decrypt(new int[]{17153,102,96,108,100,85,120,113,100 })));
            orderData.setFlag(JsonParser.getInt(contentObj, decrypt_string.decrypt(new int[]{44293,108,107,113,96,119,115,100,105 })));
        }

        // A new OrderData is returned for every reply, never null, so callers cannot detect a
        // missing nested object from the return value alone.
        return orderData;
    }
}
