/*
 * Sends the channel and package name to a fixed endpoint and turns the reply into a QueryCallback
 * code. The parser turns the JSON into a ChannelResponse with a code, an extra string and a
 * channel-package flag. The load listener maps a successful response to 1 or 0, a response that is
 * not a success to -2, and a failed load to -1 or -2.
 */
package com.vivo.unionsdk.channel;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelRequest {
    public static void requestChannel(String packageName, String channel,final ChannelManager.QueryCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The request sends two parameters, with the channel and the package name as their values.
        params.put(decrypt_string.decrypt(new int[]{24934, 5, 14, 7, 8, 8, 3, 10, 47, 8, 0, 9}), channel);
        params.put(decrypt_string.decrypt(new int[]{22088, 41, 56, 56, 24, 41, 43, 35, 41, 47, 45}), packageName);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                ChannelResponse response = (ChannelResponse) data;
                if (response.isSuccess()) {
                    // For example, a successful reply whose flag is true gives 1, and
                    // ChannelManager then saves CONFIG_IS_CHANNEL.
                    int responseCode = response.isChannelPackage() ? 1 : 0;//1. 为渠道包号　0 为非渠道包
                    callback.onResult(responseCode, response.getExtra());
                } else {
                    // The server answered without success. The extra text is still passed on.
                    callback.onResult(-2, response.getExtra());
                }
            }

            @Override
            public void onDataLoadFailed(ResultStatus status) {
                // A missing status or status code 0 gives -1, and any other status code gives -2.
                // The null extra makes ChannelManager send its fallback string.
                if (status == null || status.getCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }
        };
        BaseDataParser parser = new BaseDataParser() {

            @Override
            protected ParsedData parseData(JSONObject jsonObject) {
                // Three fields are read from the JSON object: an int for the code, a string for
                // the extra text, and a boolean for the channel-package flag.
                ChannelResponse response = new ChannelResponse();
                response.setCode(JsonParser.getInt(jsonObject,
                        decrypt_string.decrypt(new int[]{31130, 249, 245, 254, 255})));
                response.setExtra(JsonParser.getString(jsonObject,
                        decrypt_string.decrypt(new int[]{63424, 173, 165, 179, 179, 161, 167, 165})));
                response.setChannelPackage(JsonParser.getBoolean(jsonObject,
                        decrypt_string.decrypt(new int[]{39643, 191, 186, 175, 186})));
                return response;
            }
        };
        // The target address is decoded at runtime. The listener and parser above handle the
        // outcome.
        DataRequester.request(decrypt_string.decrypt(new int[]{44514, 138, 150, 150, 146, 145, 216, 205, 205, 136,
                141, 139, 140, 150, 204, 148, 139, 148, 141, 204, 129, 141, 143, 204, 129, 140, 205, 141, 146, 145, 205,
                131, 142, 142, 141, 149, 161, 138, 131, 140, 140, 135, 142, 171, 140, 132, 141}), params, loadListener,
                parser);
    }
}
