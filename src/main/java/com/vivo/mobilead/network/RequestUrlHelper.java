/*
 * Builds request URLs and fills a parameter map with device, app and network fields. appendParams
 * adds each map entry through appendEncodedParam, which URL-encodes via appendParam. A value
 * holding a delimiter is split, and its tail is parsed by parseQuery into more pairs that go back
 * through appendParams, so these two methods recurse into each other. addDeviceInfo fills a
 * caller's map from Build, PhoneInfo, AdConfig and VivoAdHelper, and getNetworkStatus reduces the
 * network situation to a status code. Every key and fixed string comes from decrypt_string at
 * runtime.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.ConnectionUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PhoneInfo;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.VADLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestUrlHelper {

    /**
     * URL后追加字段
     */
    public static String appendParams(String strUrl, Map<String, String> params) {
        // A null URL or map returns the URL unchanged, without the token step below.
        if (strUrl == null || params == null) {
            return strUrl;
        }

        // Entries are appended in the map's iteration order; an entry with a null key is skipped.
        for (Map.Entry<String, String> kv : params.entrySet()) {
            String key = kv.getKey();
            String value = kv.getValue();
            if (key != null) {
                strUrl = RequestUrlHelper.appendEncodedParam(strUrl, key, value);
            }
        }

        // Once all pairs are appended, a URL that already holds the token is returned as is.
        // Otherwise the first match of a second decrypted string is replaced by the token;
        // replaceFirst treats that string as a regular expression.
        String token = decrypt_string.decrypt(new int[]{52919, 136});
        if (strUrl.contains(token)) {
            return strUrl;
        }
        return strUrl.replaceFirst(decrypt_string.decrypt(new int[]{43382, 80}), token);
    }

    private static String appendParam(String url, String key, String value) {
        // The charset name is decrypted on every call; if encoding fails, the stack trace is
        // printed and the raw key or value is used.
        String charset = decrypt_string.decrypt(new int[]{19123, 230, 231, 245, 158, 139});
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value skips encoding, and string concatenation then writes it as the text "null".
        if (null != value) {
            try {
                value = URLEncoder.encode(value, charset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // The result is the URL, a decrypted separator, the key, a decrypted joiner and the value,
        // with nothing removed from the input URL.
        return url + decrypt_string.decrypt(new int[]{50636, 234}) + key + decrypt_string.decrypt(new int[]{30695, 218}) + value;
    }

    public static String appendEncodedParam(String url, String key, String value) {
        // A null or empty key adds nothing and returns the URL unchanged.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] splitUrl = null;
        // A blank value is never split and goes straight to appendParam.
        if (null != value && value.trim().length() > 0) {
            splitUrl = value.split(decrypt_string.decrypt(new int[]{25960, 78}));
        }

        if (splitUrl != null && splitUrl.length > 1) {
            // The first piece becomes this key's value. The rest of the value, starting one
            // character after that piece, is parsed into pairs and appended. For example, if the
            // first piece is 3 characters long, parsing starts at index 4. split drops trailing
            // empty pieces, so a value ending in the delimiter yields one piece and is encoded
            // whole.
            return appendParams(appendParam(url, key, splitUrl[0]), parseQuery(value.substring(splitUrl[0].length() + 1)));
        }
        return appendParam(url, key, value);
    }

    private static Map<String, String> parseQuery(String url) {
        // A null or blank input returns an empty map, which adds nothing to the URL.
        Map<String, String> result = new HashMap<>();
        if (null == url || url.trim().length() <= 0) {
            return result;
        }

        String pattern = decrypt_string.decrypt(new int[]{31098, 82, 33, 36, 92, 39, 80, 83, 33, 71, 39, 82, 33, 36, 92, 39, 80, 83});
        Matcher matcher = Pattern.compile(pattern).matcher(url);
        // Each match puts group 1 as key and group 2 as value. A repeated key keeps the value of
        // its last match, and HashMap order decides the order in which the pairs are later
        // appended.
        while (matcher.find()) {
            result.put(matcher.group(1), matcher.group(2));
        }
        return result;
    }

    /**
     * 添加设备相关信息到请求参数
     */
    public static void addDeviceInfo(Map<String, String> params) {
        // A null map returns at once with nothing added.
        if (params == null) {
            return;
        }

        // The whole fill runs in one try. Any exception stops it, keeps the entries already put,
        // and is only printed.
        try {

            // Common parameters go in first, so any later put with the same key overrides them.
            params.putAll(CommonReportParams.getCommonParams());
            String key = decrypt_string.decrypt(new int[]{19501, 76, 67});
            params.put(key, urlEncode(Build.VERSION.RELEASE));
            key = decrypt_string.decrypt(new int[]{8256, 33, 54});
            params.put(key, urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            key = decrypt_string.decrypt(new int[]{59218, 63, 51, 57, 55});
            params.put(key, urlEncode(String.valueOf(Build.MANUFACTURER)));
            key = decrypt_string.decrypt(new int[]{63672, 204, 209, 213, 221, 203, 204, 217, 213, 200});
            params.put(key, urlEncode(String.valueOf(System.currentTimeMillis())));
            key = decrypt_string.decrypt(new int[]{24029, 176, 178, 185, 184, 177});
            params.put(key, SystemUtils.getProductName());
            Context context = VivoAdHelper.from().getContext();
            // Screen, carrier, device, memory, model and network fields need a context. When
            // VivoAdHelper has none, only the context-free entries further down are written.
            if (context != null) {
                key = decrypt_string.decrypt(new int[]{39962, 123, 106, 106, 76, 127, 104, 105, 115, 117, 116});
                params.put(key, urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenWidth())));
                key = decrypt_string.decrypt(new int[]{27480, 57, 40, 40, 14, 61, 42, 43, 49, 55, 54, 22, 57, 53, 61});
                params.put(key, urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenHeight())));
                key = decrypt_string.decrypt(new int[]{12983, 214, 199, 199, 231, 214, 212, 220, 214, 208, 210});
                params.put(key, urlEncode(PhoneInfo.getInstance(context).getCarrierName()));
                key = decrypt_string.decrypt(new int[]{6657, 96, 113, 113, 114, 117, 110, 115, 100, 87, 100, 115, 114, 104, 110, 111});
                params.put(key, String.valueOf(PhoneInfo.getInstance(context).getDensity()));
                key = decrypt_string.decrypt(new int[]{6761, 14, 8, 4, 12, 10, 12, 7, 29, 12, 27, 63, 12, 27, 26, 0, 6, 7});
                params.put(key, String.valueOf(PhoneInfo.getInstance(context).getDensityDpi()));
                String network = urlEncode(String.valueOf(NetworkUtils.getNetworkType(VivoAdHelper.from().getContext())));

                key = decrypt_string.decrypt(new int[]{22402, 225, 237, 236, 236, 231, 225, 246, 214, 251, 242, 231});
                params.put(key, network);

                key = decrypt_string.decrypt(new int[]{17982, 77, 93, 76, 91, 91, 80, 77, 87, 68, 91});
                params.put(key, urlEncode(PhoneInfo.getInstance(context).getDeviceId()));

                key = decrypt_string.decrypt(new int[]{8489, 74, 72, 91, 91, 64, 76, 91});
                params.put(key, AdConfig.getInstance().getExtraInfo());
                // The oaid and vaid entries are added only when non-empty, so the map may lack
                // these keys entirely.
                String oaidV = PhoneInfo.getInstance(context).getOaid();
                if (!TextUtils.isEmpty(oaidV)) {
                    key = decrypt_string.decrypt(new int[]{13973, 249, 244, 251, 242, 224, 244, 242, 240});
                    params.put(key, urlEncode(oaidV));
                }

                String vaidV = AdConfig.getInstance().getVaid();
                if (!TextUtils.isEmpty(vaidV)) {
                    key = decrypt_string.decrypt(new int[]{46289, 188, 176, 178});
                    params.put(key, urlEncode(vaidV));
                }
                key = decrypt_string.decrypt(new int[]{57644, 78, 77, 88, 88, 73, 94, 85, 96, 73, 90, 73, 64});
                params.put(key, PhoneInfo.getInstance(context).getCpuInfo());
                key = decrypt_string.decrypt(new int[]{14273, 164, 173, 160, 177, 178, 164, 149, 168, 172, 164});
                params.put(key, String.valueOf(PhoneInfo.getInstance(context).getAvailableMemory()));
                key = decrypt_string.decrypt(new int[]{27556, 215, 199, 214, 193, 193, 202, 230, 214, 205, 195, 204, 208, 202, 193, 215, 215});
                params.put(key, String.valueOf(PhoneInfo.getInstance(context).getTotalMemory()));
                key = decrypt_string.decrypt(new int[]{54063, 92, 86, 92, 121, 74, 93, 92, 70, 64, 65});
                params.put(key, PhoneInfo.getInstance(context).getModel());
                key = decrypt_string.decrypt(new int[]{27217, 61, 62, 50, 48, 37, 56, 62, 63, 3, 52, 34, 36, 61, 37});
                // Stores the code from getNetworkStatus as a decimal string.
                params.put(key, String.valueOf(getNetworkStatus(context)));
            }

            // These fixed values are written whether or not a context exists.
            key = decrypt_string.decrypt(new int[]{12751, 188, 185});
            params.put(key, String.valueOf(6274));

            key = decrypt_string.decrypt(new int[]{63324, 47, 42, 50});
            String value = decrypt_string.decrypt(new int[]{57822, 232, 240, 236, 240, 233, 240, 234});
            params.put(key, value);
            key = decrypt_string.decrypt(new int[]{41128, 219, 220, 209, 196, 205, 251, 222});
            params.put(key, String.valueOf(5));

            key = decrypt_string.decrypt(new int[]{28342, 197, 210, 221, 226, 207, 198, 211});
            value = decrypt_string.decrypt(new int[]{39130, 233});
            params.put(key, value);

            key = decrypt_string.decrypt(new int[]{62772, 89, 81, 80, 93, 85, 125, 80});
            params.put(key, urlEncode(String.valueOf(VivoAdHelper.from().getAppId())));
            // Without a context, a decrypted default stands in for the configured user agent.
            String userAgent;
            if (context != null) {
                userAgent = AdConfig.getInstance().getUserAgent();
            } else {
                userAgent = decrypt_string.decrypt(new int[]{11577});
            }
            // Only when the user agent is empty or equals a decrypted constant, and a context
            // exists, is a permission result recorded, as "1" for granted or "0" otherwise.
            if (TextUtils.isEmpty(userAgent) || decrypt_string.decrypt(new int[]{44286, 207, 204, 205, 202, 203, 200, 201, 198, 199, 206, 207, 204, 205, 202, 203}).equals(userAgent)) {
                if (context != null) {
                    int sdk_int = Build.VERSION.SDK_INT;
                    boolean permission;
                    String perStr = decrypt_string.decrypt(new int[]{59220, 53, 58, 48, 38, 59, 61, 48, 122, 36, 49, 38, 57, 61, 39, 39, 61, 59, 58, 122, 6, 17, 21, 16, 11, 4, 28, 27, 26, 17, 11, 7, 0, 21, 0, 17});
                    // checkSelfPermission exists from API 23, so older devices check the same
                    // permission against this process's own pid and uid.
                    if (sdk_int >= 23) {
                        permission = context.checkSelfPermission(perStr) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        permission = context.checkPermission(perStr,
                                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                    }

                    key = decrypt_string.decrypt(new int[]{12975, 198, 203, 202, 193, 219, 198, 201, 198, 202, 221, 255, 202, 221, 194, 198, 220, 220, 198, 192, 193});
                    params.put(key, String.valueOf(permission ? 1 : 0));
                }
            }

            // A start time of 0 is treated as unset and no entry is written.
            if (ScreenUtil.getStartTime() != 0) {
                key = decrypt_string.decrypt(new int[]{27973, 53, 53, 44});
                params.put(key, String.valueOf(ScreenUtil.getStartTime()));
            }


            String dtaid = AdConfig.getInstance().getDtaid();
            // The dtaid entry and the version flag are written only when dtaid is non-empty; the
            // flag also needs a context.
            if (!TextUtils.isEmpty(dtaid)) {
                key = decrypt_string.decrypt(new int[]{3194, 22, 21, 25, 27, 14, 19, 21, 20});
                params.put(key, urlEncode(dtaid));

                if (null != context) {
                    key = decrypt_string.decrypt(new int[]{304, 83, 95, 95, 66, 84, 100, 89, 93, 85});
                    params.put(key, String.valueOf(PhoneInfo.getInstance(context).getVersionFlag()));
                }
            }


            // Status info and its count are always put, unencoded, as the last entries.
            params.put(decrypt_string.decrypt(new int[]{25120, 79, 65, 73, 68, 115, 84, 65, 84, 85, 83}), AdConfig.getInstance().getStatusInfo());
            params.put(decrypt_string.decrypt(new int[]{31017, 70, 72, 64, 77, 122, 93, 72, 93, 92, 90, 100, 76, 77, 64, 72}), String.valueOf(AdConfig.getInstance().getStatusCount()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If encoding fails, the input is returned unchanged. A null input makes encode throw, the
     * catch swallows it, and null comes back.
     */
    private static String urlEncode(String data) {
        String charSet = decrypt_string.decrypt(new int[]{5661, 72, 73, 91, 48, 37});
        try {
            return URLEncoder.encode(data, charSet);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Checks run in a fixed order and the first match returns: 0 for restricted without permission
     * to read network info, 1 for missing permissions, 2 for a blocked connection, 3 for no
     * network name, 4 for network state 4, the state itself for 5 or 6 on the one retry, and 7
     * otherwise.
     */
    private static int getNetworkStatus(Context context) {
        boolean restricted = AdConfig.getInstance().isRestricted();
        String tag = decrypt_string.decrypt(new int[]{27952, 101, 66, 92, 120, 85, 92, 64, 85, 66, 67});

        if (restricted && !AdConfig.getInstance().isNetworkInfoAllowed()) {
            VADLog.d(tag, decrypt_string.decrypt(new int[]{28633, 233, 244, 79179, 73866, 73854, 68617, 73794, 78915, 73876}));
            return 0;
        }

        // 检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{35738, 251, 244, 254, 232, 245, 243, 254, 180, 234, 255, 232, 247, 243, 233, 233, 243, 245, 244, 180, 219, 217, 217, 223, 201, 201, 197, 220, 211, 212, 223, 197, 214, 213, 217, 219, 206, 211, 213, 212})) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{20245, 116, 123, 113, 103, 122, 124, 113, 59, 101, 112, 103, 120, 124, 102, 102, 124, 122, 123, 59, 84, 86, 86, 80, 70, 70, 74, 86, 90, 84, 71, 70, 80, 74, 89, 90, 86, 84, 65, 92, 90, 91})) != PackageManager.PERMISSION_GRANTED) {
            VADLog.d(tag, decrypt_string.decrypt(new int[]{20951, 230, 250, 79613, 78431, 79508, 68173, 73370, 79508, 116615}));
            return 1;
        }

        if (ConnectionUtil.isConnectionBlocked(context)) {
            VADLog.d(tag, decrypt_string.decrypt(new int[]{21105, 67, 92, 79195, 68977, 67166, 121295, 77087, 115645, 74997, 68075, 73020, 79228, 65744}));
            return 2;
        }

        if (ConnectionUtil.getNetworkName(context).isEmpty()) {
            VADLog.d(tag, decrypt_string.decrypt(new int[]{47530, 153, 135, 122496, 124586, 126341, 237, 250, 249, 121788, 116475, 116598, 123440, 128743}));
            return 3;
        }

        // networkState is a static field of ConnectionUtil, so this reads state shared with that
        // class rather than querying the context.
        int state = ConnectionUtil.networkState;
        if (4 == state) {
            VADLog.d(tag, decrypt_string.decrypt(new int[]{44841, 29, 4, 128179, 122980, 123140}));
            return 4;
        }

        // State 5 or 6 is reported only while hasRetryChance is true. Clearing the flag means
        // later calls in the same state return 7, until other code sets the flag again.
        if ((5 == state || 6 == state) && ConnectionUtil.hasRetryChance) {
            //充值一次机会
            ConnectionUtil.hasRetryChance = false;
            VADLog.d(tag, (5 == ConnectionUtil.networkState) ?
                    decrypt_string.decrypt(new int[]{58207, 106, 114, 112837, 109586, 113262, 93818}) : decrypt_string.decrypt(new int[]{26349, 219, 192, 81271, 76192, 66813, 78962}));
            // networkState is read again here instead of using the local copy.
            return ConnectionUtil.networkState;
        }

        // Every state not caught above, including 5 or 6 once the retry is spent, ends with code
        // 7.
        VADLog.d(tag, decrypt_string.decrypt(new int[]{50273, 86, 76, 101150, 110921, 50, 37, 42, 106491, 101164, 113522, 106297}));
        return 7;
    }
}
