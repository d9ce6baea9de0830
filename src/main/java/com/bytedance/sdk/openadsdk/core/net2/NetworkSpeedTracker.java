/*
 * Estimates recent download speed from large GET responses that pass through SpeedInterceptor. The
 * interceptor writes the speed text and update time into static volatile fields. getRecentSpeed
 * reads them from any thread and falls back to a fixed value when the last measurement is older
 * than two hours.
 */
package com.bytedance.sdk.openadsdk.core.net2;

import android.os.SystemClock;

import com.bytedance.sdk.component.net.http.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.IOException;

/**
 * @description: 最近网络速度
 */
public class NetworkSpeedTracker {
    private static volatile String speedText = "0";
    /**
     * Zero means no measurement yet; the two-hour check then fails, so the fallback is returned.
     */
    private static volatile long lastUpdateTime = 0;

    /**
     * 获取最近速度，2小时内返回记录的速度，否则返回固定值。
     * @return string 最近下载速度的格式化字符串
     */
    public static String getRecentSpeed() {
        long now = System.currentTimeMillis();
        // The window is 2 × 60 × 60 × 1000 = 7,200,000 ms, measured in wall-clock time.
        if (now - lastUpdateTime < 2 * 60 * 60 * 1000) {
            return speedText;
        } else {
            return decrypt_string.decrypt(new int[]{29950, 206});
        }
    }

    /**
     * 用于统计大块数据（GET 请求）的下载速度
     */
    public static class SpeedInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Time is measured on the monotonic clock around chain.proceed, so changes to the wall
            // clock do not affect the duration.
            long start = SystemClock.elapsedRealtime();
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Only GET responses are measured; other methods pass through unchanged.
            if ("GET".equalsIgnoreCase(request.method())) {
                ResponseBody body = response.body();
                if (body == null) return response;
                long contentLength = body.contentLength();
                long end = SystemClock.elapsedRealtime();
                long duration = end - start;
                // Responses of 10,240 bytes or less, or of unknown length (contentLength returns
                // -1), are skipped, as is a zero duration, which avoids dividing by zero.
                if (duration > 0 && contentLength > 10 * 1024) {
                    // The result is in KB per second: 204,800 bytes in 400 ms gives 200 KB / 400
                    // ms × 1000 = 500.
                    double speed = (contentLength / 1024.0 / duration) * 1000.0;
                    speedText = String.format(decrypt_string.decrypt(new int[]{55661, 72, 67, 95, 11}), speed);
                    // The stamp uses wall-clock time because getRecentSpeed compares it with
                    // System.currentTimeMillis.
                    lastUpdateTime = System.currentTimeMillis();
                    String decrypt = decrypt_string.decrypt(new int[]{753, 132, 129, 149, 144, 133, 148, 209, 133, 158, 203}) + speedText;
                    LogUtils.info(decrypt_string.decrypt(new int[]{58542, 221, 222, 203, 203, 202}), decrypt);
                }
            }
            return response;
        }
    }
}
