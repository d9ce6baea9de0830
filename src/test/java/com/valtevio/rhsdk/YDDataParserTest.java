package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK server's real-name answer is read under the names YDVerify reads the server's answers
 * (status, data, real-name status, age: the same hidden arrays).
 * Called directly: its one caller, YDSDK.authenticateID, stops at its hidden ID-card pattern (YDSDKTest).
 */
public class YDDataParserTest {

    @Test
    public void realNameAnswerIsReadUnderTheServersNames() throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{23704, 241, 252, 253, 246, 236, 241, 236, 225, 203, 236, 249, 236, 237, 235}), 2)
                .put(decrypt_string.decrypt(new int[]{41351, 230, 224, 226}), 20);
        JSONObject answer = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{2200, 236, 249, 234, 235, 199, 234, 253, 236}), 0)
                .put(decrypt_string.decrypt(new int[]{35872, 68, 65, 84, 65}), data);
        final List<String> got = new ArrayList<>();

        YDDataParser.parseAuthRealNameResponse(answer.toString(), new IYDEventResponse<URealNameInfo>() {
            @Override
            public void onSucceed(URealNameInfo info) {
                got.add(info.isRealname() + ":" + info.getRealNameAuthStatus() + ":" + info.getAge());
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("failed:" + code);
            }
        });

        assertEquals("[true:2:20]", got.toString());
    }
}
