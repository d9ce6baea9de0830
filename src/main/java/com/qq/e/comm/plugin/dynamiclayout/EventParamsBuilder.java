/*
 * Collects event parameters for an ad into one JsonWrapper. Chainable setters each write one key
 * or a fixed few keys and return the same builder. build(AdData) runs the private fill steps in a
 * fixed order: ad object, playback options, title state, content info, request info, then
 * setDefaults. Most boolean setters store 0 for true and 2 for false instead of the boolean;
 * setMuted stores the boolean itself and setOrientation stores a 0/1 pair. All state lives in the
 * single params wrapper, so one instance accumulates keys across calls until toJson reads them.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.video.PlayerEventListener;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.appinfo.PopupHelper;
import com.qq.e.comm.plugin.resolve.AdTypeResolver;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.dl.support.DisplayUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventParamsBuilder {

    /**
     * Single store for every key this builder writes; each setter and fill step writes here and
     * toJson reads from it.
     */
    private final JsonWrapper params;

    public EventParamsBuilder() {
        params = new JsonWrapper();
    }

    /**
     * Starts from the given JSON text, so later puts add to what it already holds instead of
     * starting empty.
     */
    public EventParamsBuilder(String json) {
        params = new JsonWrapper(json);
    }

    /**
     * The private put overloads only forward to params and return this, which lets setters and
     * fill steps chain. A float argument, such as setRatio's result, resolves to the double
     * overload by widening.
     */
    private EventParamsBuilder put(String key, double value) {
        params.put(key, value);
        return this;
    }

    private EventParamsBuilder put(String key, int value) {
        params.put(key, value);
        return this;
    }

    private EventParamsBuilder put(String key, long value) {
        params.put(key, value);
        return this;
    }

    private EventParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    private EventParamsBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    private EventParamsBuilder put(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    /**
     * Stores the AdData object itself under one key, not a summary of it.
     */
    private EventParamsBuilder putCommonParams(AdData adInfo) {
        //广告信息
        put(decrypt_string.decrypt(new int[]{54521, 152, 157, 180, 150, 157, 156, 149}), adInfo);
        return this;
    }

    /**
     * Writes the PopupHelper description and a flag for whether it was non-empty. Non-banner ads
     * stop there; banner ads also get the split ad id parts and a link array.
     */
    private EventParamsBuilder putRequestInfo(AdData adInfo) {
        String desc = PopupHelper.buildAdDescription(adInfo);
        // An empty or null description writes only the flag, as 2 through setFlag(false); a
        // non-empty one writes flag 0 plus the text.
        if (TextUtils.isEmpty(desc)) {
            setFlag(false);
        } else {
            setFlag(true);
            put(decrypt_string.decrypt(new int[]{33704, 197, 193, 193, 220, 225, 198, 206, 199}), desc);
        }
        if (!adInfo.isBannerAd()) {
            return this;
        }
        if (adInfo.getExtraLoader() != null) {
            // The pair's first and second parts go under two separate keys; the block is skipped
            // when there is no extra loader.
            Pair<String, String> pair = TextUtil.splitIds(
                    adInfo.getExtraLoader().getAdId());
            String aid = pair.first;
            put(decrypt_string.decrypt(new int[]{36622, 126, 101, 105, 93, 103, 116, 107}), aid);
            String pkgName = pair.second;
            put(decrypt_string.decrypt(new int[]{31172, 180, 175, 163, 151, 173, 190, 161, 145, 170, 173, 176}), pkgName);
        }
        JSONArray linkInfo = new JSONArray();
        List<String> linkList = adInfo.getLinkList();
        String linkName = decrypt_string.decrypt(new int[]{59760, 3, 19, 2, 21, 21, 30, 3, 24, 31, 4, 47, 5, 2, 28});
        // With no links the array still gets one object, holding the version name under the same
        // key a link would use. Links [a, b] give two objects, one per link, in list order.
        if (0 == linkList.size()) {
            JsonWrapper inline = new JsonWrapper();
            linkInfo.put(inline.put(linkName, adInfo.getVersionName()).getJson());
        } else {
            for (String link : linkList) {
                JsonWrapper inline = new JsonWrapper();
                linkInfo.put(inline.put(linkName, link).getJson());
            }
        }
        put(decrypt_string.decrypt(new int[]{55409, 2, 18, 3, 20, 20, 31, 2, 25, 30, 5, 2}), linkInfo);
        return this;
    }

    private EventParamsBuilder putAdInfo(AdData adInfo) {
        String adId = adInfo.getContentUrl();
        put(decrypt_string.decrypt(new int[]{16545, 194, 206, 204, 209, 205, 200, 192, 207, 194, 196, 245, 196, 217, 213}),
                adId);
        // Link-type ads take buildUrl, otherwise app-type ads take resolveDisplayName, and any
        // other ad falls back to getTypeLabel; the link check wins if both apply.
        String contentType = AdTypeResolver.isLinkType(adInfo) ? AdTypeResolver.buildUrl(adInfo) :
                AdTypeResolver.isAppType(adInfo) ? AdTypeResolver.resolveDisplayName(adInfo) :
                        adInfo.getTypeLabel();
        put(decrypt_string.decrypt(new int[]{23253, 178, 173, 183, 129, 176, 173, 161}), contentType);
        return this;
    }

    private EventParamsBuilder putPlaybackOptions() {
        // The global audio setting is read once; sound on writes 10, 2, 0 to the three keys, sound
        // off writes 1, 0, 2.
        boolean hasSound = PluginManager.getInstance().getConfig().isAudioOn();
        put(decrypt_string.decrypt(new int[]{45144, 43, 57, 62, 61, 25, 42, 61, 57}), hasSound ? 10 : 1);
        put(decrypt_string.decrypt(new int[]{57399, 71, 97, 94, 68}), hasSound ? 2 : 0);
        put(decrypt_string.decrypt(new int[]{40886, 218, 224, 223, 197}), hasSound ? 0 : 2);
        return this;
    }

    private EventParamsBuilder putEndState(AdData adInfo) {
        // A null or empty title stores 2, any other title stores 0.
        put(decrypt_string.decrypt(new int[]{43408, 231, 249, 244, 247, 245, 228, 198, 249, 227}),
                TextUtils.isEmpty(adInfo.getTitle()) ? 2 : 0);
        return this;
    }

    public EventParamsBuilder setOk() {
        return put(decrypt_string.decrypt(new int[]{8898, 174, 163, 172, 166, 171, 172, 165, 146, 163, 165, 167, 148, 171, 177}), 0);
    }

    public EventParamsBuilder setElapsed(long elapsed) {
        return put(decrypt_string.decrypt(new int[]{40712, 126, 108, 103, 92, 97, 101, 109}), elapsed);
    }

    public EventParamsBuilder setRatio(long elapsed, long real) {
        // Percentage in float: elapsed 3 and real 12 give 3 / 12 * 100 = 25.0. Because the
        // division is in float, real 0 yields Infinity or NaN instead of throwing.
        float res = elapsed * 1.0f / real * 100f;
        return put(decrypt_string.decrypt(new int[]{37080, 174, 188, 183, 136}), res);
    }

    /**
     * Stores the Bitmap object itself as a value, as setAdSource does with its listener.
     */
    public EventParamsBuilder setImage(Bitmap bitmap) {
        return put(decrypt_string.decrypt(new int[]{11142, 226, 227, 240, 202, 233, 225, 233}), bitmap);
    }

    public EventParamsBuilder setAdSource(PlayerEventListener source) {
        return put(decrypt_string.decrypt(new int[]{4017, 210, 208, 221, 221, 211, 208, 210, 218}), source);
    }

    public EventParamsBuilder setDone() {
        return put(decrypt_string.decrypt(new int[]{56238, 203, 192, 202, 237, 207, 220, 202, 237, 194, 221, 248, 199, 221}), 0);
    }

    /**
     * putRequestInfo calls this with whether the description was non-empty.
     */
    public EventParamsBuilder setFlag(boolean flag) {
        return put(decrypt_string.decrypt(new int[]{44353, 32, 49, 49, 8, 47, 39, 46, 23, 40, 50}), flag ? 0 : 2);
    }

    public EventParamsBuilder setContent(String content) {
        return put(decrypt_string.decrypt(new int[]{20652, 205, 200, 250, 197, 201, 219, 252, 205, 222, 201, 194, 216, 255, 197, 214, 201}), content);
    }

    /**
     * Writes 0 when visibility is above zero and 2 otherwise (0.0 gives 2), plus the pxToDp
     * conversion. The Float is unboxed, so null throws NullPointerException.
     */
    public EventParamsBuilder setVisibility(Float visibility) {
        put(decrypt_string.decrypt(new int[]{63965, 179, 178, 171, 184, 177, 141, 188, 186, 184, 158, 188, 175, 185, 139, 180, 174}), (float) visibility > 0 ? 0 : 2);
        return put(decrypt_string.decrypt(new int[]{4265, 199, 198, 223, 204, 197, 249, 200, 206, 204, 234, 200, 219, 205, 240}),
                DisplayUtil.pxToDp(visibility.doubleValue()));
    }

    public EventParamsBuilder setTitle(String title) {
        return put(decrypt_string.decrypt(new int[]{54791, 110, 106, 96, 72, 101, 109}), title);
    }

    public EventParamsBuilder setVisible(boolean visible) {
        return put(decrypt_string.decrypt(new int[]{55427, 226, 246, 247, 236, 192, 239, 234, 224, 232, 213, 234, 240}), visible ? 0 : 2);
    }

    /**
     * build calls this last, after putRequestInfo.
     */
    public EventParamsBuilder setDefaults() {
        put(decrypt_string.decrypt(new int[]{63800, 94, 74, 87, 86, 76, 123, 89, 74, 92, 110, 81, 75}), 0);
        put(decrypt_string.decrypt(new int[]{1917, 24, 19, 25, 62, 28, 15, 25, 43, 20, 14}), 2);
        put(decrypt_string.decrypt(new int[]{56299, 142, 133, 143, 168, 138, 153, 143, 168, 135, 152, 189, 130, 152}), 2);
        return this;
    }

    public EventParamsBuilder setSubtitle(String subtitle) {
        return put(decrypt_string.decrypt(new int[]{25899, 95, 66, 70, 78, 103, 78, 77, 95}), subtitle);
    }

    public EventParamsBuilder setClickable(boolean clickable) {
        return put(decrypt_string.decrypt(new int[]{32296, 73, 93, 92, 71, 124, 65, 88, 126, 65, 91}), clickable ? 0 : 2);
    }

    public EventParamsBuilder setFailed() {
        put(decrypt_string.decrypt(new int[]{5091, 133, 145, 140, 141, 151, 160, 130, 145, 135, 181, 138, 144}), 2);
        put(decrypt_string.decrypt(new int[]{34905, 60, 55, 61, 26, 56, 43, 61, 15, 48, 42}), 0);
        return this;
    }

    /**
     * putEndState and the other ad steps dereference adInfo, so a null ad throws
     * NullPointerException.
     */
    public EventParamsBuilder build(AdData adInfo) {
        return putCommonParams(adInfo)
                .putPlaybackOptions()
                .putEndState(adInfo)
                .putAdInfo(adInfo)
                .putRequestInfo(adInfo)
                .setDefaults();
    }

    public EventParamsBuilder setUrl(String url) {
        return put(decrypt_string.decrypt(new int[]{54752, 148, 137, 144, 180, 133, 152, 148}), url);
    }

    public EventParamsBuilder setAutoPlay(boolean autoplay) {
        return put(decrypt_string.decrypt(new int[]{24835, 97, 108, 119, 119, 108, 110, 64, 98, 113, 103, 85, 106, 112}), autoplay ? 0 : 2);
    }

    public EventParamsBuilder setCode(String code) {
        return put(decrypt_string.decrypt(new int[]{56935, 17, 14, 3, 2, 8, 53, 2, 20}), code);
    }

    public EventParamsBuilder setLoop(boolean loop) {
        return put(decrypt_string.decrypt(new int[]{12892, 63, 48, 51, 47, 57, 10, 53, 47}), loop ? 0 : 2);
    }

    public EventParamsBuilder setError() {
        return put(decrypt_string.decrypt(new int[]{32691, 199, 218, 195, 229, 218, 192}), 2);
    }

    /**
     * Unlike the other flag setters, stores the boolean itself instead of 0 or 2.
     */
    public EventParamsBuilder setMuted(boolean muted) {
        return put(decrypt_string.decrypt(new int[]{42068, 34, 2, 61, 39}), muted);
    }

    /**
     * Writes two keys with opposite values: land gives 0 and 1, otherwise 1 and 0.
     */
    public EventParamsBuilder setOrientation(boolean land) {
        put(decrypt_string.decrypt(new int[]{53558, 64, 95, 82, 123, 67, 66}), land ? 0 : 1);
        return put(decrypt_string.decrypt(new int[]{26214, 16, 9, 10, 19, 11, 3}), land ? 1 : 0);
    }

    public JSONObject toJson() {
        return params.getJson();
    }

    public EventParamsBuilder setFullScreen(boolean fullScreen) {
        return put(decrypt_string.decrypt(new int[]{30343, 241, 232, 235, 242, 234, 226, 209, 238, 244}),
                fullScreen ? 0 : 2);
    }

}
