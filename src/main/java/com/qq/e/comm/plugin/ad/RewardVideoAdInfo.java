/*
 * Reward-video variant of AdData built from an ad JSON object. The superclass constructor runs
 * first, then RewardVideoAdInfoParser fills the three package-private strings, then
 * RewardInfoBuilder computes rewardCode from the partly built object. The constructor also writes
 * back into the caller's json: a fallback app name taken from the first entry of an array when
 * appName is empty, and the reward code. isReady answers true at once once setPreloaded(true) has
 * been called, and hasValidUrl needs a non-empty landing URL that also passes a host check against
 * a list held in the plugin's state store.
 */
package com.qq.e.comm.plugin.ad;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdStateUtil;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.rewardvideo.MonitorListener;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
  激励视频广告信息
*/
public class RewardVideoAdInfo extends AdData implements FileWatcher {

    private MonitorListener rewardCallback;
    String title3;
    String landingUrl2;
    String summary;
    private boolean preloaded = false;
    int rewardCode;

    /**
     * json must be non-null, since the parser and putOpt call methods on it directly. rewardCode
     * is computed only after populate has set title3, landingUrl2 and summary.
     */
    public RewardVideoAdInfo(String placementId, String brandName, String appName, String appLogoUrl, JSONObject json, AdLoadMode adLoadMode) {
        super(placementId, brandName, appName, appLogoUrl, AdType.REWARDVIDEOAD, json, adLoadMode);
        RewardVideoAdInfoParser.populate(this, json);
        rewardCode = RewardInfoBuilder.computeRewardCode(this);
        try {
            if (TextUtils.isEmpty(this.appName)) {
                JSONArray jsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{18136, 177, 181, 191, 135, 180, 177, 171, 172}));
                // The fallback runs only when appName is empty and the array has entries. It takes
                // element 0 and stores it back into json, so the caller's object changes.
                if (!JsonUtil.isEmpty(jsonArray)) {
                    this.appName = jsonArray.optString(0);
                    json.putOpt(decrypt_string.decrypt(new int[]{30354, 251, 255, 245}), this.appName);
                }
            }
            // Both putOpt calls share one try. A JSONException from the first skips writing the
            // reward code, though appName may already have been changed, and the exception is
            // dropped.
            json.putOpt(decrypt_string.decrypt(new int[]{61093, 198, 196, 215, 193, 250, 214, 205, 202, 210, 250, 209, 204, 200, 192}), rewardCode);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final AdData asAdInfo() {
        return this;
    }

    public final void setRewardCallback(MonitorListener monitorListener) {
        this.rewardCallback = monitorListener;
    }

    @Override
    public final String getTitle3() {
        return title3;
    }

    @Override
    public final String getLandingUrl2() {
        return landingUrl2;
    }

    public final void setTitle(String s) {
        this.title3 = s;
    }

    public final void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    @Override
    public boolean canSkip() {
        // Reward videos always report that they cannot be skipped.
        return false;
    }

    @Override
    public final boolean isReady() {
        // A true preloaded flag bypasses the ad-state check entirely; otherwise AdStateUtil
        // decides from getAdState().
        if (this.preloaded) {
            return true;
        }
        return AdStateUtil.isReady(getAdState());
    }

    public final int getRewardCode() {
        return this.rewardCode;
    }

    public final MonitorListener getRewardCallback() {
        return this.rewardCallback;
    }

    public String getSummary() {
        return this.summary;
    }

    public boolean hasValidUrl() {
        // An empty landingUrl2 returns false without running the host check.
        return !TextUtils.isEmpty(landingUrl2) && validateHost();
    }

    /*
      配置的域名列表包含落地页域名且系统版本不高于 25 时视为无效
    */
    private boolean validateHost() {
        String tag = decrypt_string.decrypt(new int[]{8007, 36, 47, 34, 36, 44, 4, 40, 42, 55, 38, 51, 46, 37, 43, 34});
        // The host list comes from the state store under a fixed key, with a built-in default
        // string used when nothing is stored.
        String hostList = PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{40452, 118, 116, 102, 104, 111, 104}), decrypt_string.decrypt(new int[]{59851, 163, 191, 191, 187, 184, 241, 228, 228, 250, 251, 251, 251, 251, 251, 250, 243, 242, 252, 252, 252, 229, 185, 174, 191, 170, 162, 167, 229, 165, 229, 188, 174, 162, 166, 164, 169, 229, 168, 164, 166, 228, 184, 170, 170, 184, 228, 185, 174, 191, 170, 162, 167, 228, 250, 251, 251, 251, 251, 251, 250, 243, 242, 252, 252, 252, 228, 249, 250, 251, 248, 253, 252, 252, 252, 228, 172, 164, 164, 175, 184, 228, 175, 174, 191, 170, 162, 167, 231, 163, 191, 191, 187, 184, 241, 228, 228, 255, 253, 170, 252, 242, 252, 255, 250, 229, 173, 178, 174, 175, 184, 248, 229, 168, 164, 166, 228}));

        // An empty host list means no host can be rejected, so the result is true.
        if (!TextUtils.isEmpty(hostList)) {
            try {
                // contains is a substring test on the whole list string, not an exact host match.
                // Example: a listed host on API 25 or lower returns false, while on API 26 and
                // above any host returns true.
                if (!hostList.contains(new URL(landingUrl2).getHost()) || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    return true;
                }
                Logger.debug(tag, decrypt_string.decrypt(new int[]{9886, 240, 241, 234, 190, 253, 241, 243, 238, 255, 234, 247, 252, 242, 251, 178, 190, 235, 236, 242, 190, 164, 190}) + landingUrl2);
                return false;
            } catch (Exception e) {
                Logger.debug(tag, e.getMessage());
            }
        }
        return true;
    }

}
