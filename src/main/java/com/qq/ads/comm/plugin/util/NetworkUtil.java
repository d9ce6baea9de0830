/*
 * Answers network questions for the plugin: the current connection class as a ConfigMode (NONE,
 * 2G, 3G, 4G or WIFI), a subtype string for mobile links, a connected check, and manual redirect
 * following for HttpURLConnection. On Android N and later, registerNetworkCallback must run first;
 * its callback keeps currentNetworkType updated, and getNetworkType returns that cached value,
 * which stays NONE until registration. On older devices getNetworkType queries ConnectivityManager
 * on every call. Both paths share resolveNetworkType to map telephony or NetworkInfo subtypes onto
 * ConfigMode.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.d0.device.DeviceInfo;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class NetworkUtil {
    private static volatile String redirectRegex = decrypt_string.decrypt(new int[]{50117});
    /**
     * Compiled case-insensitively once at class load; proxyRegex and proxyPattern below start from
     * the same string.
     */
    private static volatile Pattern redirectPattern = Pattern.compile(redirectRegex, Pattern.CASE_INSENSITIVE);
    /**
     * Read once when the class is initialised, so later changes to the stored flag are not seen by
     * this field.
     */
    private static final boolean isCarrierEnabled = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{14224, 247, 241, 241, 224, 245}), 0) == 1;
    private static volatile boolean initialized = false;
    private static volatile String proxyRegex = redirectRegex;
    private static volatile Pattern proxyPattern = Pattern.compile(proxyRegex, Pattern.CASE_INSENSITIVE);
    /**
     * Written by the network callback and read by getNetworkType; volatile so those reads see the
     * latest callback result.
     */
    private static volatile ConfigMode currentNetworkType = ConfigMode.NONE;
    private static final String logTag = "t0";
    /**
     * When true, registerNetworkCallback does nothing and getNetworkType queries on each call
     * instead of using the cache.
     */
    private static final boolean isPreNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    private static volatile int maxRetries = 2;
    private static long lastUpdateTime = 0;

    /**
     * Returns 10013 when the service state of the default data subscription contains one of two
     * markers. If that state cannot be read, the default service state is checked instead.
     * Otherwise, without phone permission, or on any failure, networkType is returned unchanged.
     */
    private static int getSimStateCode(Context context, int networkType) {
        if (PluginManager.getInstance().getConfig().hasPhonePermission()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{6021, 245, 237, 234, 235, 224}));
                ServiceState serviceState = null;
                int defaultDataSubId = getDefaultDataSubId();
                // A value of -1 comes from getDefaultDataSubId before Android N; in that case the
                // per-subscription lookup is skipped.
                if (defaultDataSubId != -1) {
                    String str = decrypt_string.decrypt(new int[]{28385, 134, 132, 149, 178, 132, 147, 151, 136, 130, 132, 178, 149, 128, 149, 132, 167, 142, 147, 178, 148, 131, 146, 130, 147, 136, 131, 132, 147});
                    try {
                        // The per-subscription service-state method is reached by reflection with
                        // an int parameter; any failure is printed, and the default service state
                        // below is used instead.
                        Method method = TelephonyManager.class.getDeclaredMethod(str, Integer.TYPE);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, Integer.valueOf(defaultDataSubId));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null) {
                    // The check runs on the text form of the state, so it depends on what
                    // ServiceState.toString prints.
                    if (hasServiceStateMarker(serviceState.toString())) {
                        return 10013;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return networkType;
    }

    /**
     * Returns null unless the active network is mobile, and also on any exception. The result is
     * the telephony network type, or the NetworkInfo subtype when telephony reports unknown,
     * formatted as text.
     */
    public static String getNetworkSubtype() {
        NetworkInfo activeNetworkInfo;
        Context context = PluginManager.getInstance().getContext();
        try {
            activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{26246, 229, 233, 232, 232, 227, 229, 242, 239, 240, 239, 242, 255}))).getActiveNetworkInfo();
        } catch (Exception ignored) {
            return null;
        }
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{24173, 29, 5, 2, 3, 8}));
            // A telephony failure leaves the unknown network type, and the NetworkInfo subtype is
            // used instead.
            int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            try {
                networkType = telephonyManager.getNetworkType();
            } catch (Exception ignored) {
            }
            if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                networkType = activeNetworkInfo.getSubtype();
            }
            // Only LTE on Android Q or later, with the stored flag equal to 1 (its default), goes
            // on to the service-state check. For example, type 13 (LTE) with a marker present
            // yields "10013", and without one yields "13" with no prefix. Any other type, such as
            // 10, yields the prefix followed by "10".
            if (networkType != TelephonyManager.NETWORK_TYPE_LTE || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{16535, 249, 228, 246, 162, 240}), 1) != 1) {
                return decrypt_string.decrypt(new int[]{34622}) + networkType;
            }
            return String.valueOf(getSimStateCode(context, networkType));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Same as the two-argument form with no Network, so redirects open on the default network.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection httpURLConnection) throws IOException {
        return followRedirects(httpURLConnection, null);
    }

    /**
     * Connects and follows 301, 302 and 303 responses, up to a limit from the state store (default
     * 3). With limit 3: A redirects to B, which redirects to C, which answers 200; i ends at 2,
     * report 100342 is sent with count 2, and C's connection is returned. Three redirects in a row
     * bring i to 3, and the method reports 100322 and throws.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn, Network network) throws IOException {
        if (conn == null) {
            return null;
        }
        int i = 0;
        // With a limit of 0 the loop never runs; i equals the limit, so the method reports and
        // throws without connecting.
        int maxRedirects = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{18697, 97, 125, 125, 121, 91, 108, 109, 96, 123, 108, 106, 125, 68, 104, 113}), 3);
        int connectTimeout = conn.getConnectTimeout();
        int readTimeout = conn.getReadTimeout();
        // Timeouts and request properties are captured before the first connect(), because
        // URLConnection.getRequestProperties throws IllegalStateException once the connection is
        // made.
        Map<String, List<String>> requestProperties = conn.getRequestProperties();
        HttpURLConnection currentConn = conn;
        while (i < maxRedirects) {
            currentConn.connect();
            int code;
            try {
                code = currentConn.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (isRedirectCode(code)) {
                String headerField = currentConn.getHeaderField(decrypt_string.decrypt(new int[]{65196, 192, 195, 207, 205, 216, 197, 195, 194}));
                currentConn.disconnect();
                // The Location value goes through UrlRewriter with mode 4 before a URL is built
                // from it.
                URL url = new URL(UrlRewriter.rewrite(headerField, 4));
                // On Lollipop and later, a given Network is used to open each redirected URL so
                // the chain stays on that network; otherwise the default network is used.
                currentConn = (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (HttpURLConnection) network.openConnection(url) : (HttpURLConnection) url.openConnection());
                currentConn.setConnectTimeout(connectTimeout);
                currentConn.setReadTimeout(readTimeout);
                if (requestProperties != null) {
                    // Each header value is added separately with addRequestProperty, so
                    // multi-valued headers keep all their values on the new connection.
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        String key = entry.getKey();
                        List<String> values = entry.getValue();
                        if (values != null && !values.isEmpty()) {
                            for (String str : values) {
                                currentConn.addRequestProperty(key, str);
                            }
                        }
                    }
                }
                i++;
            } else {
                // A report is sent only when at least one redirect was followed; it carries the
                // starting URL, the final URL and the redirect count.
                if (i != 0) {
                    ReportParams reportParams = new ReportParams();
                    String conUrl = conn.getURL().toString();
                    reportParams.put(decrypt_string.decrypt(new int[]{16868, 140, 144, 144, 148, 187, 130, 150, 139, 137}), conUrl);
                    String curlURL = currentConn.getURL().toString();
                    reportParams.put(decrypt_string.decrypt(new int[]{44064, 72, 84, 84, 80, 127, 84, 79}), curlURL);
                    ReportManager.report(100342, null, Integer.valueOf(i), reportParams);
                }
                return currentConn;
            }
        }
        // a negative limit skips the loop and hands back the original connection
        if (i != maxRedirects) {
            return currentConn;
        }
        // Reached only when i equals the limit, meaning every allowed attempt was a redirect.
        ReportManager.report(100322, null, Integer.valueOf(maxRedirects));
        throw new IOException(decrypt_string.decrypt(new int[]{56218, 210, 238, 238, 234, 207, 200, 214, 217, 245, 244, 244, 255, 249, 238, 243, 245, 244, 186, 255, 226, 249, 255, 255, 254, 186, 247, 251, 226, 186, 232, 255, 254, 243, 232, 255, 249, 238, 186}) + maxRedirects + decrypt_string.decrypt(new int[]{29949, 221}) + currentConn.getURL());
    }

    /**
     * Before Android N this does nothing. Otherwise it registers a default-network callback, then
     * seeds currentNetworkType from a direct query so the cache is valid before the first
     * callback. Any exception sets the cache to NONE.
     */
    public static void registerNetworkCallback(Context context) {
        if (!isPreNougat) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{40451, 96, 108, 109, 109, 102, 96, 119, 106, 117, 106, 119, 122}));
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        ConfigMode configType;
                        // Any transport other than Wi-Fi and cellular returns early and keeps the
                        // previous value.
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        // Null capabilities count as no network.
                        if (networkCapabilities == null) {
                            configType = ConfigMode.NONE;
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            configType = ConfigMode.WIFI;
                        } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return;
                        } else {
                            // For cellular, the generation is worked out from telephony or
                            // NetworkInfo through resolveNetworkType.
                            configType = NetworkUtil.resolveNetworkType(connectivityManager);
                        }
                        currentNetworkType = configType;
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        ConfigMode configType;
                        // Only cellular capability changes update the cache; changes on any other
                        // transport return early, so WIFI is set only by onAvailable.
                        if (networkCapabilities == null) {
                            configType = ConfigMode.NONE;
                        } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return;
                        } else {
                            configType = NetworkUtil.resolveNetworkType(connectivityManager);
                        }
                        currentNetworkType = configType;
                    }

                    @Override
                    public void onLost(Network network) {
                        // Losing the default network resets the cache to NONE until the next
                        // onAvailable.
                        currentNetworkType = ConfigMode.NONE;
                    }
                });
                currentNetworkType = queryNetworkType();
            } catch (Exception ignored) {
                currentNetworkType = ConfigMode.NONE;
            }
        }
    }

    public static void reportConnection(HttpURLConnection httpURLConnection, URL url) {
        gdtadv.getVresult(435, 1, httpURLConnection, url);
    }

    /**
     * Only 302, 301 and 303 count, so followRedirects returns a 307 or 308 response as final.
     */
    public static boolean isRedirectCode(int code) {
        return code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    private static boolean hasServiceStateMarker(String stateText) {
        // A null or empty string returns false before the case-sensitive substring checks.
        if (TextUtils.isEmpty(stateText)) {
            return false;
        }

        if (stateText.contains(decrypt_string.decrypt(new int[]{42585, 55, 43, 10, 45, 56, 45, 60, 100, 23, 22, 13, 6, 11, 28, 10, 13, 11, 16, 26, 13, 28, 29})) ||
                stateText.contains(decrypt_string.decrypt(new int[]{7273, 7, 27, 58, 29, 8, 29, 12, 84, 42, 38, 39, 39, 44, 42, 61, 44, 45}))) {
            return true;
        }
        return false;
    }

    private static boolean isBlockedUrl(URL url) {
        return gdtadv.getZresult(436, 1, url);
    }

    public static Pair<HttpURLConnection, Boolean> getConnectionResult(HttpURLConnection httpURLConnection, URL url) {
        return (Pair<HttpURLConnection, Boolean>) gdtadv.getobjresult(437, 1, httpURLConnection, url);
    }

    /**
     * Before Android N this queries live; on later versions it reads the cache that
     * registerNetworkCallback maintains.
     */
    public static ConfigMode getNetworkType() {
        return isPreNougat ? queryNetworkType() : currentNetworkType;
    }

    /**
     * Uses TelephonyManager.getNetworkType when phone permission is held, and otherwise, or when
     * that returns 0 (unknown), uses the active NetworkInfo subtype. For example, a telephony type
     * of 13 (LTE) maps to NET_4G. No active network info, an exception, or an unlisted subtype
     * gives NONE.
     */
    private static ConfigMode resolveNetworkType(ConnectivityManager connectivityManager) {
        int subtype;
        ConfigMode GConfigMode = ConfigMode.NONE,
                G2Mode = ConfigMode.NET_2G, G3Mode = ConfigMode.NET_3G, G4Mode = ConfigMode.NET_4G;
        int networkType = 0;
        DeviceInfo deviceInfo = PluginManager.getInstance().getConfig();
        if (deviceInfo != null && deviceInfo.hasPhonePermission()) {
            Context context = PluginManager.getInstance().getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{1405, 13, 21, 18, 19, 24}));
            try {
                // An exception here leaves networkType at 0, which sends control to the
                // NetworkInfo fallback.
                networkType = telephonyManager.getNetworkType();
            } catch (Exception e) {
            }
        }
        if (networkType == 0) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    subtype = activeNetworkInfo.getSubtype();
                } else {
                    return GConfigMode;
                }
            } catch (Throwable e) {
                return GConfigMode;
            }
        } else {
            subtype = networkType;
        }
        switch (subtype) {
            /***************** 2G *************************************/
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return G2Mode;
            /***************** 3G *************************************/
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return G3Mode;
            /**************** 4G *************************************/
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            // The raw values 19 and 20 are mapped to 4G along with the named constants.
            case 19:
            case 20:
                return G4Mode;
            default:
                return GConfigMode;
        }
    }

    private static ConfigMode queryNetworkType() {
        try {
            Context context = PluginManager.getInstance().getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{22933, 246, 250, 251, 251, 240, 246, 225, 252, 227, 252, 225, 236}));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return ConfigMode.NONE;
            }
            int type = activeNetworkInfo.getType();
            // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI; any other type,
            // such as Ethernet, is reported as NONE.
            if (type == 0) {
                return resolveNetworkType(connectivityManager);
            }
            return type == 1 ? ConfigMode.WIFI : ConfigMode.NONE;
        } catch (Exception ignored) {
            return ConfigMode.NONE;
        }
    }

    private static int getDefaultDataSubId() {
        // SubscriptionManager.getDefaultDataSubscriptionId exists only from API 24, so -1 is
        // returned on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    public static boolean isNetworkConnected() {
        boolean isConnected = false;
        Context context = PluginManager.getInstance().getContext();
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{23380, 55, 59, 58, 58, 49, 55, 32, 61, 34, 61, 32, 45}))).getActiveNetworkInfo();
            // True only when active info exists, reports connected, and its state is CONNECTED;
            // any Throwable leaves the result false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
            }
        } catch (Throwable e) {
        }
        return isConnected;
    }
}
