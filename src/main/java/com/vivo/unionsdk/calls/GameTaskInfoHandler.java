/*
 * Turns the call's string parameters into a GameTaskInfo and passes it to
 * SdkManager.notifyGameTask. This only happens for an SdkApiDelegate client. Any other client is
 * just logged as an error and, unlike most sibling handlers, gets no callback result. Nothing is
 * reported back on the delegate path either, so the call is one-way.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;

public class GameTaskInfoHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        if (sdkClient instanceof SdkApiDelegate){
            // Id, type and status are copied as raw strings. The numeric fields go through Helpers
            // converters with fallbacks: -1 for progress and left time, and 1 for both the current
            // and the total part. The remind-times array falls back to null. The extra parameters
            // are read through JsonParser.jsonToStringMap.
            GameTaskInfo taskInfo = new GameTaskInfo.Builder()
                    .setId(call.getCallParams().get(decrypt_string.decrypt(new int[]{238, 135, 138})))
                    .setType(call.getCallParams().get(decrypt_string.decrypt(new int[]{48703, 75, 70, 79, 90})))
                    .setStatus(call.getCallParams().get(decrypt_string.decrypt(new int[]{38049, 210, 213, 192, 213, 212, 210})))
                    .setProgress(Helpers.stringToInt(call.getCallParams().get(decrypt_string.decrypt(new int[]{1699, 211, 209, 204, 196, 209, 198, 208, 208})), -1))
                    .setCurrentPart(Helpers.stringToInt(call.getCallParams().get(decrypt_string.decrypt(new int[]{40382, 221, 203, 204, 204, 219, 208, 202, 238, 223, 204, 202})), 1))
                    .setTotalPart(Helpers.stringToInt(call.getCallParams().get(decrypt_string.decrypt(new int[]{19764, 64, 91, 64, 85, 88, 100, 85, 70, 64})), 1))
                    .setLeftTime(Helpers.stringToLong(call.getCallParams().get(decrypt_string.decrypt(new int[]{34617, 85, 92, 95, 77, 109, 80, 84, 92})), -1L))
                    .setRemindTimes(Helpers.stringToLongArray(call.getCallParams().get(decrypt_string.decrypt(new int[]{29794, 16, 7, 15, 11, 12, 6, 54, 11, 15, 7, 17})), null))
                    .setExtraParams(JsonParser.jsonToStringMap(call.getCallParams().get(decrypt_string.decrypt(new int[]{41915, 222, 195, 207, 201, 218, 235, 218, 201, 218, 214, 200}))))
                    .build();
            // The context and the built task info are handed over together, and no result map is
            // built on this path.
            SdkManager.getInstance().notifyGameTask(call.getContext(),taskInfo);
        } else {
            // No callback fires here, so a caller waiting for a result of this call gets none.
            LOG.e(decrypt_string.decrypt(new int[]{58143, 80, 113, 88, 126, 114, 122, 75, 126, 108, 116, 81, 112, 107, 118, 121, 102, 92, 126, 115, 115, 87, 126, 113, 123, 115, 122, 109}),
                    decrypt_string.decrypt(new int[]{58815, 208, 209, 248, 222, 210, 218, 235, 222, 204, 212, 241, 208, 203, 214, 217, 198, 133, 159, 214, 204, 159, 209, 208, 203, 159, 201, 214, 201, 208, 159, 207, 215, 208, 209, 218}));
        }
    }
}
