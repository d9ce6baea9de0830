/*
 * Keeps track of the validated Wi-Fi, cellular and default networks that ConnectivityManager
 * reports, and serves per-ad-type config values, size ranges and a background HTTP check. start()
 * registers two network callbacks once, and they fill a shared concurrent map whose slots are 1
 * for Wi-Fi, 2 for cellular and 3 for the default network. Most public queries first pass
 * isEnabled(), which needs Android N or later, a successful start() and both callbacks registered;
 * until then they return 0, false or an empty result. Config lookups pick a key per AdType and
 * read it from ConfigStore or the plugin state store. A value above 10000 in the state store is
 * resolved a second time through RemoteConfigManager.
 */
package com.qq.e.comm.plugin.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.constants.ConfigDefaults;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.PrefsHelper;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkManager {

    public static final String TAG = "a";
    /**
     * Volatile so that the double-checked locking in getInstance() never lets another thread see a
     * reference to an object that is only partly constructed.
     */
    private static volatile NetworkManager instance;
    /**
     * Flipped once by compareAndSet in start(), so registerCallbacks() runs at most once per
     * process, even when start() is called from several threads.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Assigned only in registerCallbacks() and null before that; hasInternetCapability() checks
     * for null before using it.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Volatile because isEnabled() reads it on caller threads while registerCallbacks() writes it;
     * it becomes true only after both callbacks are registered.
     */
    private volatile boolean registered = false;

    // 1: Wi-Fi network, 2: cellular network, 3: default network
    private final Map<Integer, Network> networks = new ConcurrentHashMap<>();

    /**
     * Private so that the only instance comes from getInstance().
     */
    private NetworkManager() {}

    /**
     * Maps the AdType to a ConfigStore key and passes the caller's key through to
     * ConfigStore.getInt5 with a fallback of 0. The predicates are tested in order and the first
     * match wins, so a type that answers true to more than one uses the earlier branch.
     */
    private int readConfigInt(AdType type, String key) {
        int fallback;
        String storeKey;
        if (type.isSplash()) {
            storeKey = decrypt_string.decrypt(new int[]{43176, 219, 221, 219, 199, 203});
            fallback = 0;
        } else if (type.isBanner()) {
            storeKey = decrypt_string.decrypt(new int[]{25053, 184, 168, 174, 178, 190});
            fallback = 0;
        } else if (type.isInterstitial()) {
            storeKey = decrypt_string.decrypt(new int[]{52630, 255, 254, 229, 227, 229, 249, 245});
            fallback = 0;
        } else if (type.isInterstitialFullScreen()) {
            storeKey = decrypt_string.decrypt(new int[]{21894, 239, 224, 245, 243, 245, 233, 229});
            fallback = 0;
        } else if (type.isRewardVideo()) {
            storeKey = decrypt_string.decrypt(new int[]{47147, 89, 93, 94, 88, 68, 72});
            fallback = 0;
        } else if (type.isNativeExpress()) {
            storeKey = decrypt_string.decrypt(new int[]{36344, 150, 141, 139, 151, 155});
            fallback = 0;
        } else if (type.isContentAd()) {
            storeKey = decrypt_string.decrypt(new int[]{14837, 151, 128, 134, 154, 150});
            fallback = 0;
        } else {
            // A type that matches none of the predicates gives 0 without reading the store.
            return 0;
        }

        return ConfigStore.getInt5(storeKey, key, fallback);
    }

    /**
     * Picks a state-store key for each ad type and lets fetchValue() resolve it, with indirection,
     * against this ad's placement; getAdValue() uses it.
     */
    private int fetchAdValue(AdData ad) {
        int defaultValue = 0;
        AdType type = ad.getAdType();

        String key;
        if (type.isSplash()) {
            key = decrypt_string.decrypt(new int[]{5906, 97, 103, 97, 125, 113, 113});
        } else if (type.isBanner()) {
            key = decrypt_string.decrypt(new int[]{64032, 69, 85, 83, 79, 67, 67});
        } else if (type.isInterstitial()) {
            key = decrypt_string.decrypt(new int[]{34144, 9, 8, 19, 21, 19, 15, 3, 3});
        } else if (type.isInterstitialFullScreen()) {
            key = decrypt_string.decrypt(new int[]{33718, 223, 208, 197, 195, 197, 217, 213, 213});
        } else if (type.isRewardVideo()) {
            key = decrypt_string.decrypt(new int[]{23116, 62, 58, 57, 63, 35, 47, 47});
        } else if (type.isNativeExpress()) {
            key = decrypt_string.decrypt(new int[]{40365, 195, 216, 222, 194, 206, 206});
        } else if (type.isContentAd()) {
            key = decrypt_string.decrypt(new int[]{6810, 248, 239, 233, 245, 249, 249});
        } else {
            return 0;
        }

        return fetchValue(ad, key, defaultValue);
    }

    /**
     * Same shape as fetchAdValue() but with its own set of keys; getLoadCount() uses it.
     */
    private int fetchCountValue(AdData ad) {
        int defaultValue = 0;
        AdType type = ad.getAdType();

        String key;
        if (type.isSplash()) {
            key = decrypt_string.decrypt(new int[]{40877, 222, 216, 222, 194, 206, 219});
        } else if (type.isBanner()) {
            key = decrypt_string.decrypt(new int[]{8769, 36, 52, 50, 46, 34, 55});
        } else if (type.isInterstitial()) {
            key = decrypt_string.decrypt(new int[]{54233, 176, 177, 170, 172, 170, 182, 186, 175});
        } else if (type.isInterstitialFullScreen()) {
            key = decrypt_string.decrypt(new int[]{18610, 219, 212, 193, 199, 193, 221, 209, 196});
        } else if (type.isRewardVideo()) {
            key = decrypt_string.decrypt(new int[]{46922, 56, 60, 63, 57, 37, 41, 60});
        } else if (type.isNativeExpress()) {
            key = decrypt_string.decrypt(new int[]{53622, 24, 3, 5, 25, 21, 0});
        } else if (type.isContentAd()) {
            key = decrypt_string.decrypt(new int[]{9392, 210, 197, 195, 223, 211, 198});
        } else {
            return 0;
        }

        return fetchValue(ad, key, defaultValue);
    }

    /**
     * Reads an int from the plugin state store; values up to 10000, including the default 0, are
     * the answer as they are.
     */
    private int fetchValue(AdData ad, String key, int defaultValue) {
        int directValue = PluginManager.getInstance().getStateStore().getInt(key, defaultValue);
        // values above 10000 refer to a per-placement config entry
        if (directValue > 10000) {
            // Example: a stored 10005 becomes the lookup RemoteConfigManager.getInt(ad.getPosId(),
            // "10005", 0), so the same stored number can give a different value for each
            // placement.
            String haSeed = String.valueOf(directValue);
            return RemoteConfigManager.getInstance().getInt(ad.getPosId(), haSeed, defaultValue);
        } else {
            return directValue;
        }
    }

    /**
     * Returns a (min, max) pair. A stored range is used only when a config position is above 1 and
     * the string kept under the key built from that position splits into exactly two positive
     * ints. Otherwise it falls back to fixed defaults that depend on isWifi.
     */
    private Pair<Integer, Integer> getConfigSize(boolean isWifi) {
        int minPosition = ConfigDefaults.LEVEL;
        int position = ConfigStore.getInt7(decrypt_string.decrypt(new int[]{593, 34, 63, 34, 37, 34}), decrypt_string.decrypt(new int[]{7376, 145, 128, 128}), decrypt_string.decrypt(new int[]{50581}), minPosition);
        // Positions of 1 or below skip the stored range and go straight to the defaults.
        if (position > 1) {
            // The position number is appended to the key prefix, so each position reads its own
            // range string.
            String key = decrypt_string.decrypt(new int[]{34617, 74, 87, 74, 77, 74, 102}) + position;
            String range = PluginManager.getInstance().getStateStore().getString(key, decrypt_string.decrypt(new int[]{50581}));
            if (!TextUtils.isEmpty(range)) {
                try {
                    // split treats its argument as a regular expression. Example: a string whose
                    // two parts parse to 800 and 1200 gives (800, 1200); three parts, a 0 or a
                    // non-number falls through to the defaults, and a NumberFormatException is
                    // swallowed below.
                    String[] sizeRange = range.split(decrypt_string.decrypt(new int[]{10423, 155}));
                    if (sizeRange.length == 2) {
                        int minSize = Integer.parseInt(sizeRange[0]);
                        int maxSize = Integer.parseInt(sizeRange[1]);
                        if (minSize > 0 && maxSize > 0) {
                            return new Pair<>(minSize, maxSize);
                        }
                    }
                } catch (Exception ignored) {}
            }
        }

        // Defaults: 1000 to 1500 when isWifi is true, 1500 to 2000 otherwise.
        if (isWifi) {
            return new Pair<>(1000, 1500);
        } else {
            return new Pair<>(1500, 2000);
        }
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first type constant gets the Wi-Fi range only when both Wi-Fi and cellular are
     * validated. If they are not, the type is compared with the second constant, and when that
     * does not match either the result is (-1, -1). The second constant always gets the cellular
     * range.
     */
    public Pair<Integer, Integer> getSizeRangeByKey(String type) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{28641, 208}), type)
                && isWifiAvailable() && isCellularAvailable()) {
            return getConfigSize(true);
        } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{19906, 240}), type)) {
            return getConfigSize(false);
        }
        Logger.d(TAG, decrypt_string.decrypt(new int[]{39850, 206, 195, 217, 217, 203, 222, 195, 217, 204, 195, 207, 206, 138, 203, 196, 211, 138, 206, 207, 198, 203, 211, 138, 222, 195, 199, 207, 138, 201, 197, 196, 206, 195, 222, 195, 197, 196}));
        return new Pair<>(-1, -1);
    }

    /**
     * Android N is the level that registerDefaultNetworkCallback needs, so the feature counts as
     * off on older devices even if start() ran.
     */
    private boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && started.get() && registered;
    }

    /**
     * Compares the default-network slot with the Wi-Fi and cellular slots: 1 for Wi-Fi, 2 for
     * cellular, and 4 when there is no default entry or it matches neither. It does not check
     * isEnabled(), so before start() the map is empty and the answer is 4.
     */
    public int getActiveNetworkType() {
        Network activeNetwork = networks.get(3);
        Network wifiNetwork = networks.get(1);
        Network mobileNetwork = networks.get(2);
        if (null != activeNetwork && activeNetwork.equals(wifiNetwork)) {
            return 1;
        }
        if (null != activeNetwork && activeNetwork.equals(mobileNetwork)) {
            return 2;
        }
        return 4;
    }

    /**
     * Packs three numbers into one int as single*100 + level*10 + mode. Example: a single value of
     * 2, a level read of 3 and a mode read of 1 give 231. The digits stay separable only while the
     * last two reads are between 0 and 9.
     */
    public int computeScore(AdType type, String key) {
        if (!isEnabled() || null == type || TextUtils.isEmpty(key)) {
            return 0;
        }

        int singleValue = readConfigInt(type, key);
        int score = singleValue * 100;
        int scoreStep = ConfigDefaults.LEVEL;
        // Both getInt7 reads share the same second and third arguments and differ only in the
        // first key; each falls back to its ConfigDefaults value.
        score += ConfigStore.getInt7(decrypt_string.decrypt(new int[]{18562, 241, 236, 241, 246, 241}), decrypt_string.decrypt(new int[]{10818, 3, 18, 18}), decrypt_string.decrypt(new int[]{34090}), scoreStep) * 10;
        scoreStep = ConfigDefaults.MODE;
        score += ConfigStore.getInt7(decrypt_string.decrypt(new int[]{56644, 55, 42, 55, 52, 39, 39}), decrypt_string.decrypt(new int[]{10818, 3, 18, 18}), decrypt_string.decrypt(new int[]{34090}), scoreStep);
        Logger.d(TAG, decrypt_string.decrypt(new int[]{18912, 133, 142, 149, 141, 192, 131, 143, 132, 133, 192, 137, 147, 192}) + score);
        return score;
    }

    /**
     * Same guard as computeScore(), but returns the raw per-type value with no scaling.
     */
    public int getSingleValue(AdType type, String key) {
        if (isEnabled() && null != type && !TextUtils.isEmpty(key)) {
            int result = readConfigInt(type, key);
            Logger.d(TAG, decrypt_string.decrypt(new int[]{59749, 23, 0, 20, 16, 0, 22, 17, 69, 54, 33, 43, 69, 11, 0, 17, 18, 10, 23, 14, 69, 22, 17, 23, 4, 17, 0, 2, 28, 69}) + result);
            return result;
        }

        return 0;
    }

    /**
     * Needs a non-null ad with a non-null AdType, because fetchAdValue() calls methods on the type
     * without a null check.
     */
    public int getAdValue(AdData ad) {
        if (isEnabled() && null != ad && null != ad.getAdType()) {
            int result = fetchAdValue(ad);
            Logger.d(TAG, decrypt_string.decrypt(new int[]{23989, 214, 217, 220, 214, 222, 149, 230, 241, 251, 149, 219, 208, 193, 194, 218, 199, 222, 149, 198, 193, 199, 212, 193, 208, 210, 204, 149}) + result);
            return result;
        }
        return 0;
    }

    /**
     * Same guard and flow as getAdValue(), but it reads the count key set through
     * fetchCountValue().
     */
    public int getLoadCount(AdData loadAdParams) {
        if (isEnabled() && null != loadAdParams && null != loadAdParams.getAdType()) {
            int result = fetchCountValue(loadAdParams);
            Logger.d(TAG, decrypt_string.decrypt(new int[]{38676, 119, 120, 125, 119, 127, 52, 71, 80, 90, 52, 122, 113, 96, 99, 123, 102, 127, 52, 103, 96, 102, 117, 96, 113, 115, 109, 52}) + result);
            return result;
        }
        return 0;
    }

    /**
     * Skips the isEnabled() check and re-validation; it returns whatever is in slot 2, which is
     * null until a validated cellular network has been seen.
     */
    public Network getCellularNetwork() {
        return networks.get(2);
    }

    /**
     * Does nothing unless the feature is enabled and the ad carries an AdType.
     */
    public void reportAd(AdData ad) {
        if (isEnabled() && null != ad && null != ad.getAdType()) {
            sendReport(ad);
        }
    }

    /**
     * Chooses a ConfigStore key for the ad's type and commits the value 0 for this ad under it
     * through a fresh editor. Types outside the listed ones write nothing.
     */
    private void sendReport(AdData ad) {

        AdType name = ad.getAdType();
        ConfigStore.Editor editor;
        String key;
        int value = 0;
        if (name.isSplash()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{13478, 213, 211, 213, 201, 197});
        }
        else if (name.isBanner()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{31080, 13, 29, 27, 7, 11});
        }
        else if (name.isInterstitial()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{14412, 37, 36, 63, 57, 63, 35, 47});
        }
        else if (name.isInterstitialFullScreen()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{35624, 65, 78, 91, 93, 91, 71, 75});
        }
        else if (name.isRewardVideo()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{32313, 75, 79, 76, 74, 86, 90});
        }
        else if (name.isNativeExpress()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{60363, 165, 190, 184, 164, 168});
        }
        else if (name.isContentAd()) {
            editor = ConfigStore.edit2();
            key = decrypt_string.decrypt(new int[]{13280, 130, 149, 147, 143, 131});
        }
        else {
            return;
        }
        editor.putInt(ad, key, value).commit();
    }

    /**
     * True only when a cellular network is tracked and ConnectivityManager still reports it as
     * validated.
     */
    public boolean isCellularAvailable() {
        return hasInternetCapability(2);
    }

    /**
     * Same check as isCellularAvailable(), but for the Wi-Fi slot.
     */
    public boolean isWifiAvailable() {
        return hasInternetCapability(1);
    }

    /**
     * The switch counts as on only when the stored int is exactly 1; any other value, such as 2,
     * means off. start() uses it as its gate.
     */
    private boolean isFeatureEnabled() {
        int defaultValue = ConfigDefaults.FEATURE_SWITCH;
        return 1 == PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{12129, 18, 15, 12, 4}), defaultValue);
    }

    /**
     * Same exact-1 rule as isFeatureEnabled(), but read from a different state-store key and
     * default.
     */
    public boolean isConfigEnabled() {
        int defaultValue = ConfigDefaults.CONFIG_SWITCH;
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{7435, 120, 101, 120, 104, 111, 102}), defaultValue) == 1;
    }

    /**
     * Networks in the map were validated when stored, but that can change, so the live
     * capabilities are read again here. The result is false when the feature is off, the slot is
     * empty, there is no manager, the capabilities are null or the call throws.
     */
    private boolean hasInternetCapability(int type) {
        if (!isEnabled()) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Network net = networks.get(type);
                if (null != net && null != connectivityManager) {
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(net);
                    if (null != caps) {
                        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, decrypt_string.decrypt(new int[]{62584, 31, 29, 12, 88, 22, 29, 12, 15, 23, 10, 19, 88}) + type + decrypt_string.decrypt(new int[]{43579, 27, 94, 67, 88, 94, 75, 79, 82, 84, 85, 27}) + e);
        }
        return false;
    }

    /**
     * Two conditions must hold. The stored long must be below a threshold from the state store,
     * and a config mode must equal 2. A missing preference reads as 2147483647, which is at least
     * any int threshold, so with no stored value this always returns false.
     */
    public boolean shouldSpeedTest() {
         long storedValue = PrefsHelper.getLong(decrypt_string.decrypt(new int[]{42370, 238, 235, 246, 238, 227, 235}) , 2147483647L);
         Logger.d(TAG, decrypt_string.decrypt(new int[]{62408, 161, 166, 188, 173, 186, 190, 169, 164, 232, 161, 187, 232}) + storedValue);
         int defaultValue = ConfigDefaults.THRESHOLD;
         long threshold = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{11086, 61, 32, 61, 62, 45, 45, 39}), defaultValue);
         if (storedValue >= threshold) {
             return false;
         }
        int speedTestDefault = ConfigDefaults.MODE;
        long newSpeedTest = ConfigStore.getInt7(decrypt_string.decrypt(new int[]{15496, 251, 230, 251, 248, 235, 235}), decrypt_string.decrypt(new int[]{64783, 78, 95, 95}), decrypt_string.decrypt(new int[]{47378}), speedTestDefault);
        Logger.d(TAG, decrypt_string.decrypt(new int[]{15477, 18, 16, 1, 85, 5, 7, 16, 85, 22, 7, 16, 20, 1, 16, 85, 16, 13, 5, 85, 3, 20, 25, 0, 16, 85}) + newSpeedTest);

        return newSpeedTest == 2;
    }

    /**
     * The network work runs on the shared cached pool, so the caller never blocks; every failure
     * path returns quietly without retrying.
     */
    public void sendHeadRequest() {
        if (shouldSpeedTest()) {
            ThreadUtil.sharedCachedPool.submit(new Runnable() {
               @Override
               public void run() {
                   String url=decrypt_string.decrypt(new int[]{19091, 251, 231, 231, 227, 224, 169, 188, 188, 254, 250, 189, 244, 247, 231, 189, 226, 226, 189, 240, 252, 254, 188, 244, 247, 231, 204, 254, 229, 250, 246, 228, 189, 245, 240, 244});
                   HttpURLConnection conn;
                   try {
                       // If opening the connection fails, the method returns before conn exists,
                       // so the finally block below never meets an unassigned connection.
                       conn = (HttpURLConnection) new URL(url).openConnection();
                   } catch (Exception e) {
                       return;
                   }
                   try {
                       conn.setRequestMethod(decrypt_string.decrypt(new int[]{44778, 162, 175, 171, 174}));
                       int code = conn.getResponseCode();
                       // Any status other than 200, and any exception while sending, ends the task
                       // before the success log.
                       if(code != 200){
                           return;
                       }
                   } catch (Exception e) {
                       return;
                   } finally {
                       // Runs on both the success path and the early returns, so the connection is
                       // released whenever it was opened.
                       conn.disconnect();
                   }
                   try {
                       Logger.d(TAG, decrypt_string.decrypt(new int[]{54181, 213, 215, 192, 133, 198, 215, 192, 196, 209, 192, 133, 198, 202, 203, 203, 192, 198, 209, 204, 202, 203, 133, 214, 208, 198, 198, 192, 214, 214}));
                   } catch (Exception ignore) {}
               }
           });
        }

    }

    /**
     * Gets ConnectivityManager from the plugin context and, on Android N or later, registers two
     * callbacks that write into the networks map. The outcome is reported under event 9130075,
     * with 1 when the manager is null or the API is too old and 2, plus the stack trace, when an
     * exception is thrown.
     */
    private void registerCallbacks() {
        try {
            Context ctx = PluginManager.getInstance().getContext();
            connectivityManager = (ConnectivityManager) ctx.getSystemService(decrypt_string.decrypt(new int[]{60660, 151, 155, 154, 154, 145, 151, 128, 157, 130, 157, 128, 141}));
            if (null != connectivityManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 16 is NET_CAPABILITY_VALIDATED, and transports 1 and 0 are Wi-Fi and cellular,
                // so only validated Wi-Fi or cellular networks reach this callback.
                NetworkRequest req = new NetworkRequest.Builder().addCapability(16).addTransportType(1).addTransportType(0).build();
                connectivityManager.registerNetworkCallback(req, new android.net.ConnectivityManager.NetworkCallback() {
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        Logger.d(TAG, decrypt_string.decrypt(new int[]{65411, 215, 235, 230, 163, 237, 230, 247, 244, 236, 241, 232, 163, 224, 235, 226, 237, 228, 230, 231, 163, 224, 226, 243, 226, 225, 234, 239, 234, 247, 234, 230, 240, 185, 163}) + networkCapabilities);
                        // isDef is false, so this callback can fill slots 1 and 2 but never slot
                        // 3.
                        updateNetwork(network, networkCapabilities, false);
                    }

                    public void onLost(Network network) {
                        Logger.d(TAG, decrypt_string.decrypt(new int[]{55832, 76, 112, 125, 56, 118, 125, 108, 111, 119, 106, 115, 56, 113, 107, 56, 116, 119, 107, 108, 56}) + network);
                        // Wi-Fi is checked first; if the slot is empty, get returns null and
                        // equals(null) is false, so nothing is removed by mistake.
                        if (network.equals(networks.get(1))){
                            networks.remove(1);
                        }else if (network.equals(networks.get(2))) {
                            networks.remove(2);
                        }
                        Logger.d(TAG, decrypt_string.decrypt(new int[]{8694, 149, 153, 152, 130, 151, 159, 152, 147, 132, 214, 159, 133, 214}) + networks);
                    }
                });
                connectivityManager.registerDefaultNetworkCallback(new android.net.ConnectivityManager.NetworkCallback() {
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        Logger.d(TAG, decrypt_string.decrypt(new int[]{35885, 121, 69, 72, 13, 73, 72, 75, 76, 88, 65, 89, 13, 67, 72, 89, 90, 66, 95, 70, 13, 78, 69, 76, 67, 74, 72, 73, 13, 78, 76, 93, 76, 79, 68, 65, 68, 89, 68, 72, 94, 23, 13}) + networkCapabilities);
                        // isDef is true. updateNetwork() still checks the transport, so the
                        // default callback can also fill slot 1 or 2 besides slot 3.
                        updateNetwork(network, networkCapabilities, true);
                    }

                    public void onLost(Network network) {
                        Logger.d(TAG, decrypt_string.decrypt(new int[]{18033, 37, 25, 20, 81, 16, 1, 1, 29, 24, 18, 16, 5, 24, 30, 31, 81, 31, 30, 81, 29, 30, 31, 22, 20, 3, 81, 25, 16, 2, 81, 16, 81, 21, 20, 23, 16, 4, 29, 5, 81, 31, 20, 5, 6, 30, 3, 26, 95, 81, 37, 25, 20, 81, 29, 16, 2, 5, 81, 21, 20, 23, 16, 4, 29, 5, 81, 31, 20, 5, 6, 30, 3, 26, 81, 6, 16, 2, 81}) + network);
                        // Only slot 3 is cleared here; a Wi-Fi or cellular entry this callback
                        // added stays until the other callback's onLost removes it.
                        if (network.equals(networks.get(3))){
                            networks.remove(3);
                        }
                        Logger.d(TAG, decrypt_string.decrypt(new int[]{45556, 151, 155, 154, 128, 149, 157, 154, 145, 134, 212, 157, 135, 212}) + networks);
                    }
                });
                // Set only after both registrations succeed, so if either one throws, isEnabled()
                // stays false.
                registered = true;
                return;
            }
            Logger.d(TAG, decrypt_string.decrypt(new int[]{26799, 221, 202, 200, 198, 220, 219, 202, 221, 143, 201, 206, 198, 195, 202, 203}));
            ReportManager.report(9130075, null, 3, 1, null);
        } catch (Exception e) {
            Logger.d(TAG, decrypt_string.decrypt(new int[]{20653, 223, 200, 202, 196, 222, 217, 200, 223, 141, 200, 213, 206, 200, 221, 217, 196, 194, 195, 141}) + e);
            ReportParams ext = new ReportParams();
            ext.put(decrypt_string.decrypt(new int[]{33037, 105, 108, 121, 108}), Log.getStackTraceString(e));
            ReportManager.report(9130075, null, 3, 2, ext);
        }
    }

    /**
     * Networks not yet validated are ignored, not removed. An existing entry stays until
     * onLost.
     */
    private void updateNetwork(Network network, NetworkCapabilities networkCapabilities, boolean isDef) {
        // Wi-Fi is tested before cellular, so a network that reports both transports goes only
        // into slot 1. The default slot is updated on its own terms, so one network can sit in
        // slot 1 or 2 and in slot 3 at once. The equals check makes an unchanged network a no-op
        // and skips the log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if(!network.equals(networks.get(1))){
                    networks.put(1, network);
                    Logger.d(TAG, decrypt_string.decrypt(new int[]{63593, 10, 6, 7, 29, 8, 0, 7, 12, 27, 73, 0, 26, 73}) + networks);
                }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (!network.equals(networks.get(2))){
                    networks.put(2, network);
                    Logger.d(TAG, decrypt_string.decrypt(new int[]{63593, 10, 6, 7, 29, 8, 0, 7, 12, 27, 73, 0, 26, 73}) + networks);
                }
            }

            if (isDef) {
                if (!network.equals(networks.get(3))){
                    networks.put(3, network);
                    Logger.d(TAG, decrypt_string.decrypt(new int[]{63593, 10, 6, 7, 29, 8, 0, 7, 12, 27, 73, 0, 26, 73}) + networks);
                }
            }
        }

    }

    /**
     * The feature switch is checked before compareAndSet, so while it is off, started stays false
     * and a later start() can still register once the switch reads 1.
     */
    public void start() {
        if (isFeatureEnabled() && started.compareAndSet(false, true)) {
            registerCallbacks();

        }

    }
}
