/*
 * Holds one ad entry parsed from JSON, together with mutable per-request state that callers set
 * during a load and clear with reset: the shown flag, rank, price, eCPM, token and loaded ad. The
 * constructor reads the parsed fields once, while the mediation settings are read from the stored
 * JSON on each getter call. Three static fields are shared by every instance and keep the first
 * non-empty content seen for item types 101, 102 and 103.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdItem {

    /**
     * Static and never cleared in this class, so a value set while parsing one config stays in
     * place for later ones.
     */
    public static String content103;
    public static String content102;
    public static String content101;

    private boolean shown;
    private boolean bidding;
    /**
     * -1 marks that no weight or index has been assigned yet, and reset sets both back to -1.
     */
    private int sortIndex = -1;
    private int index = -1;
    private int position;
    private Integer rank;
    private int errorCode;
    private int score;
    private String adToken;
    /**
     * Held weakly so this item does not keep the ad object alive on its own.
     */
    private WeakReference<IBaseAd> ad;
    private int price;
    private String posId;

    private int type;
    private String title;
    private String name;
    private String landingUrl;
    private Integer ecpm;
    private String requestId;
    private int adType;
    private int slotId;
    private String content;
    private String adSource;

    /**
     * A null object returns at once, leaving json and posId null and bidding false, so every
     * json-backed getter falls back to 0 or false.
     */
    public AdItem(JSONObject jsonObject, String posId, boolean isBidding, int adType, int slotId) {
        if (jsonObject == null) {
            return;
        }
        type = jsonObject.optInt(decrypt_string.decrypt(new int[]{35838, 159, 154, 144, 155, 138, 161, 151, 154}));
        name = jsonObject.optString(decrypt_string.decrypt(new int[]{4914, 92, 83, 95, 87}));
        title = jsonObject.optString(decrypt_string.decrypt(new int[]{62400, 176, 172, 161, 163, 165, 173, 165, 174, 180, 159, 169, 164}));
        content = jsonObject.optString(decrypt_string.decrypt(new int[]{5631, 158, 143, 143, 160, 150, 155}));
        landingUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{47184, 51, 60, 49, 35, 35, 15, 62, 49, 61, 53}));
        adSource = jsonObject.optString(decrypt_string.decrypt(new int[]{46202, 31, 2, 14}));
        jsonObject.optInt(decrypt_string.decrypt(new int[]{11201, 181, 168, 172, 164, 174, 180, 181}));
        // The -1 default tells a missing score apart from a real score of 0.
        score = jsonObject.optInt(decrypt_string.decrypt(new int[]{407, 231, 229, 254, 244, 242}), -1);
        // Fill the shared per-type content fields while they are still empty
        if (TextUtils.isEmpty(content103) && type == 103) {
            content103 = content;
        }
        if (TextUtils.isEmpty(content101) && type == 101) {
            content101 = content;
        }
        if (TextUtils.isEmpty(content102) && type == 102) {
            content102 = content;
        }
        this.json = jsonObject;
        this.posId = posId;
        this.bidding = isBidding;
        this.adType = adType;
        this.slotId = slotId;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAd(IBaseAd ad) {
        this.ad = new WeakReference<>(ad);
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getContent() {
        return content;
    }

    public void setWeight(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setEcpm(Integer ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }

    /**
     * Returns null when no ad was ever set, after reset, or once the weak reference has been
     * cleared.
     */
    public IBaseAd getAd() {
        if (ad != null) {
            return ad.get();
        }
        return null;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getPosition() {
        return position;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getSlotId() {
        return slotId;
    }

    public Integer getEcpm() {
        return ecpm;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPosId() {
        return posId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public int getIndex() {
        return index;
    }

    public String getAdToken() {
        return adToken;
    }

    public int getPrice() {
        return price;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Clears only request-time state, while the parsed fields and stored JSON survive so the item
     * can be reused for another load. Note that reset sets position and price to -1, although a
     * freshly built item starts both at 0.
     */
    public void reset() {
        errorCode = 0;
        shown = false;
        sortIndex = -1;
        index = -1;
        adToken = null;
        ad = null;
        position = -1;
        price = -1;
        rank = null;
        requestId = null;
        ecpm = null;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{26967, 57, 54, 58, 50, 109, 119}) + name + decrypt_string.decrypt(new int[]{18959, 35, 47, 127, 96, 124, 70, 107, 53, 47}) + title + decrypt_string.decrypt(new int[]{8903, 235, 231, 183, 181, 174, 164, 162, 253, 231}) + score;
    }


    /** The item's own JSON (null for an item made from none): the mediation settings below. */
    private JSONObject json;

    /** The price the item bid: its eCPM, 0 before one. */
    public int getBidPrice() {
        // Unboxes ecpm, so an item given an eCPM of 250 bids 250. Because reset nulls ecpm, the
        // result drops back to 0 after reset.
        return ecpm == null ? 0 : ecpm;
    }

    /**
     * The return is boxed, and both a missing key and a null json give 0.
     */
    public Integer getBidType() {
        return json == null ? 0 : json.optInt("bid_type");
    }

    /** How the network's ad is loaded; 3 is mediation. */
    public int getLoadMode() {
        return json == null ? 0 : json.optInt("load_mode");
    }

    public int getLoadCount() {
        return json == null ? 0 : json.optInt("load_count");
    }

    public int getLoadInterval() {
        return json == null ? 0 : json.optInt("load_interval");
    }

    /**
     * Only the exact value 1 enables caching; any other number, including 2, leaves it off.
     */
    public boolean isCacheEnabled() {
        return json != null && json.optInt("cache") == 1;
    }

    public int getLoadSource() {
        return json == null ? 0 : json.optInt("load_source");
    }
}
