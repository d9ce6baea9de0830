/*
 * Looks up a function implementation by name and runs it on the arguments carried by a
 * CallContext. createFunction maps four fixed names to fresh instances of four FunctionInterface
 * implementations. evaluate then calls the chosen one with a null JSON context. Unknown, empty or
 * null names give null rather than an error.
 */
package com.bytedance.adsdk.function;

import android.text.TextUtils;

import com.bytedance.adsdk.expr.value.CallContext;
import com.common.decrypt_string;

public class FunctionEvaluator {
    public static Object evaluate(CallContext callContext) {
        if (callContext == null) {
            return null;
        }
        FunctionInterface functionInterface = createFunction(callContext.getName());
        if (functionInterface == null) {
            return null;
        }
        // The JSON context is always null on this path, so a JsonLookupFunction reached this way
        // can only return its third argument as a string, or null.
        return functionInterface.call(null, callContext.getArgs());
    }

    public static FunctionInterface createFunction(String functionName) {
        if (TextUtils.isEmpty(functionName)) {
            return null;
        }
        // 先按名称的哈希值定位，再比较名称确认
        int index = -1;
        // This is the same two-step match a Java switch on a String performs: the hash picks a
        // candidate and equals confirms it. A different name that happens to share a hash leaves
        // index at -1.
        switch (functionName.hashCode()) {
            case 3143097:
                if (functionName.equals(decrypt_string.decrypt(new int[]{18633, 175, 160, 167, 173}))) {
                    index = 0;
                }
                break;
            case 96955127:
                if (functionName.equals(decrypt_string.decrypt(new int[]{18353, 212, 201, 216, 194, 197}))) {
                    index = 1;
                }
                break;
            case 1052832078:
                if (functionName.equals(decrypt_string.decrypt(new int[]{32552, 92, 90, 73, 70, 91, 68, 73, 92, 77}))) {
                    index = 2;
                }
                break;
            case 2056988195:
                if (functionName.equals(decrypt_string.decrypt(new int[]{21883, 18, 8, 63, 18, 28, 18, 15}))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Each call builds a new instance, and nothing is cached between lookups.
        switch (index) {
            case 0:
                return new DownloadEventSender();
            case 1:
                return new FirstValueFunction();
            case 2:
                return new JsonLookupFunction();
            case 3:
                return new PollingTask();
            default:
                return null;
        }
    }
}
