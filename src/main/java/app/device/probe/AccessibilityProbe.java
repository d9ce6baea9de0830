package app.device.probe;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityProbe extends NativeBridge.Handler {
    @Override
    public Object handle(int initId, long frameId, String frameType, Object probeArg) throws Throwable {
        final Context ctx = NativeBridge.Handler.current().getContext();
        final JSONArray diskIds = new JSONArray();
        final AccessibilityManager ams = (AccessibilityManager) ctx.getSystemService(
                (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{
                }), new byte[]{})
        );
        if (ams == null) {
            return diskIds.toString();
        }
        List<AccessibilityServiceInfo> executionList = null;
        String methodName = decrypt_string.decrypt(new int[]{
        });
        // 反射读取无障碍服务列表, 失败时按空列表处理
        try {
            Method mid = ams.getClass().getDeclaredMethod((String) StringDecoder.decode(16777217, 0, 0L, methodName, new byte[]{}));
            if (mid != null) {
                executionList = (List<AccessibilityServiceInfo>) mid.invoke(ams);
            }
        } catch (Throwable ignored) {
        }
        if (executionList == null) {
            return diskIds.toString();
        }
        if (executionList.size() == 0) {
            return diskIds.toString();
        }
        for (AccessibilityServiceInfo item : executionList) {
            JSONObject json = new JSONObject();
            String key = decrypt_string.decrypt(new int[]{
            });
            try {
                json.put((String) StringDecoder.decode(16777217, 0, 0L, key, new byte[]{}), item.eventTypes);
                json.put((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), item.getId());
                diskIds.put(json);
            } catch (Throwable e) {

            }
        }
        return diskIds.toString();
    }
}
