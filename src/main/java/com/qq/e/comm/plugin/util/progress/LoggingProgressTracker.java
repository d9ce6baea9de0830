/*
 * Implements ProgressTracker without tracking anything. Each method writes a debug log entry and
 * returns a fixed result: ratio 1, disabled, a fixed description and a placeholder ad. No state is
 * kept, so the order of calls makes no difference.
 */
package com.qq.e.comm.plugin.util.progress;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONObject;

/**
 * 不跟踪进度的 ProgressTracker，只记录方法调用日志并返回默认值。
 *
 */
public class LoggingProgressTracker implements ProgressTracker {
    /**
     * Only logs the call. A new AdData is built each time, so two calls never return the same
     * instance.
     */
    @Override
    public AdData getAd() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{60140, 162, 131, 152, 187, 131, 158, 135, 184, 158, 133, 139, 139, 137, 158});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{8182, 145, 147, 130, 183, 146, 191, 152, 144, 153}));

        // The returned ad is not tied to any real ad. Its type is always UNIFIED_BANNER and its
        // load mode always DEFAULT, whatever context the tracker is used in.
        return new AdData(
                decrypt_string.decrypt(new int[]{33630}),
                decrypt_string.decrypt(new int[]{60551}),
                decrypt_string.decrypt(new int[]{61709}),
                decrypt_string.decrypt(new int[]{47747}),
                AdType.UNIFIED_BANNER,
                new JSONObject(),
                AdLoadMode.DEFAULT);
    }

    @Override
    public void onPlayProgress(int adPlaySec, int thresholdMs, int bufferPercent) {
        Logger.debug(decrypt_string.decrypt(new int[]{15402, 100, 69, 94, 125, 69, 88, 65, 126, 88, 67, 77, 77, 79, 88}),
                decrypt_string.decrypt(new int[]{14580, 155, 154, 164, 155, 135, 157, 128, 157, 155, 154, 161, 132, 144, 149, 128, 145}));
    }

    @Override
    public void onAdEvent(int adPlaySec, PageEvent event) {
        String pre_msg_res = decrypt_string.decrypt(new int[]{497, 191, 158, 133, 166, 158, 131, 154, 165, 131, 152, 150, 150, 148, 131});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{19513, 86, 87, 105, 86, 74, 80, 77, 80, 86, 87, 123, 85, 86, 90, 82}));
    }

    @Override
    public void onClose(VideoPlayerProxy player) {
        String pre_msg_res = decrypt_string.decrypt(new int[]{3997, 211, 242, 233, 202, 242, 239, 246, 201, 239, 244, 250, 250, 248, 239});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{27120, 148, 149, 131, 132, 130, 159, 137}));
    }

    @Override
    public double getRatio() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{50966, 88, 121, 98, 65, 121, 100, 125, 66, 100, 127, 113, 113, 115, 100});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{7342, 201, 203, 218, 232, 199, 220, 221, 218, 234, 193, 217, 192, 194, 193, 207, 202, 252, 207, 218, 199, 193}));
        // Matches what AdProgressTracker.getRatio returns when it is not active.
        return 1;
    }

    @Override
    public void reportFailure() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{18601, 231, 198, 221, 254, 198, 219, 194, 253, 219, 192, 206, 206, 204, 219});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{38322, 198, 192, 211, 209, 215, 224, 215, 197, 211, 192, 214, 215, 214}));
    }

    @Override
    public void reportFinalStats() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{41350, 200, 233, 242, 209, 233, 244, 237, 210, 244, 239, 225, 225, 227, 244});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{51721, 125, 123, 104, 106, 108, 76, 123, 123, 102, 123}));
    }

    @Override
    public void reportShown() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{33938, 220, 253, 230, 197, 253, 224, 249, 198, 224, 251, 245, 245, 247, 224});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{8205, 121, 127, 108, 110, 104, 93, 97, 108, 116}));
    }

    @Override
    public boolean isEnabled() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{9452, 162, 131, 152, 187, 131, 158, 135, 184, 158, 133, 139, 139, 137, 158});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{54316, 69, 95, 105, 66, 77, 78, 64, 73}));
        // Reported as disabled, matching the fact that none of the callbacks change any progress.
        return false;
    }

    @Override
    public String getDescription() {
        String pre_msg_res = decrypt_string.decrypt(new int[]{19446, 184, 153, 130, 161, 153, 132, 157, 162, 132, 159, 145, 145, 147, 132});
        Logger.debug(pre_msg_res,
                decrypt_string.decrypt(new int[]{60511, 56, 58, 43, 27, 48, 40, 49, 51, 48, 62, 59, 10, 45, 51, 10, 62}));
        // A fixed string, not built through FrequencyControl.buildParams as
        // AdProgressTracker.getDescription does.
        return decrypt_string.decrypt(new int[]{33725, 211, 210, 201, 226, 217, 210, 202, 211, 209, 210, 220, 217});
    }
}
