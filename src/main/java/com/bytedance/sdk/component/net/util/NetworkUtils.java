/*
 * Queries Android connectivity and telephony services to tell whether any network is up and to
 * sort the active network into numeric codes and names. The version parsers first reduce an
 * address to its host with extractHost. They then build a command line from two integers and that
 * host with buildUrl, run it through execCommand, and pull numbers out of the captured output
 * between decrypted markers. Failures along these paths are caught and turned into fixed return
 * codes instead of being thrown.
 */
package com.bytedance.sdk.component.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Pattern;

public class NetworkUtils {
    /**
     * Returns true at the first reported network that is CONNECTED or CONNECTING. A missing
     * manager, an empty list or any Throwable, which is logged, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        String serviceName = decrypt_string.decrypt(new int[]{49557, 246, 250, 251, 251, 240, 246, 225, 252, 227, 252, 225, 236});
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(serviceName);
            if (cm == null) {
                return false;
            }
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (NetworkInfo anInfo : networkInfo) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED
                            || anInfo.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            String msg = e.toString();
            Log.e(decrypt_string.decrypt(new int[]{12421, 236, 226, 235, 234, 247, 224, 225}), msg);
        }
        return false;
    }

    /**
     * 获取网络类型
     * 0: 无网络
     * 1: 其他
     * 2: 2G
     * 3: 3G
     * 4: Wi-Fi
     * 5: 4G
     */
    public static int getNetworkType3(Context context) {
        // Any Throwable in this block, including one from calling a method on a null manager, ends
        // in the catch and yields 1 rather than 0.
        String serviceName = decrypt_string.decrypt(new int[]{62239, 124, 112, 113, 113, 122, 124, 107, 118, 105, 118, 107, 102});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            
            if (networkInfo == null) {
                return 0;
            }
            
            if (!networkInfo.isAvailable()) {
                return 0;
            }
            
            int type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{22702, 222, 198, 193, 192, 203}));
                    // Subtype values not listed below go to default, where the subtype name
                    // decides between 3 and 1.
                    switch (tm.getNetworkType()) {
                        // 2G
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return 2;
                        // 3G
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return 3;
                        // 4G
                        case 13:
                        case 18:
                        case 19:
                            return 5;
                        default:
                            // Example: an empty subtype name returns 1. A non-empty name that
                            // matches none of the three strings leaves the switch, hits the break
                            // and also returns 1.
                            String sub = networkInfo.getSubtypeName();
                            if (TextUtils.isEmpty(sub)) {
                                return 1;
                            }
                            if (sub.equalsIgnoreCase(decrypt_string.decrypt(new int[]{52583, 51, 35, 74, 52, 36, 35, 42, 38}))
                                    || sub.equalsIgnoreCase(decrypt_string.decrypt(new int[]{42615, 32, 52, 51, 58, 54}))
                                    || sub.equalsIgnoreCase(decrypt_string.decrypt(new int[]{16489, 42, 45, 36, 40, 91, 89, 89, 89}))) {
                                // 3G
                                return 3;
                            }
                    }

                    break;
                case ConnectivityManager.TYPE_WIFI:
                    return 4;
            }
        } catch (Throwable throwable) {
            return 1;
        }

        // Reached for connection types other than mobile and Wi-Fi, and for unmatched mobile
        // subtypes.
        return 1;
    }

    public static String getNetworkTypeName(Context context) {
        // Codes 2 to 5 each get their own label, while 0 and 1 share the fallback label at the
        // end.
        int netType = getNetworkType3(context);
        switch (netType) {
            case 2:
                return decrypt_string.decrypt(new int[]{63334, 84, 1});
            case 3:
                return decrypt_string.decrypt(new int[]{43193, 138, 222});
            case 4:
                return decrypt_string.decrypt(new int[]{16617, 158, 128, 143, 128});
            case 5:
                return decrypt_string.decrypt(new int[]{41781, 1, 82});
        }
        return decrypt_string.decrypt(new int[]{22962, 223, 221, 208, 219, 222, 215});
    }
    
    public static int parseIntVersion(String operData, int os, int abi, int version) {
        // An empty or unparsable address stops here with 0, before any command runs.
        String url = extractHost(operData);
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        
        // abi fills buildUrl's first number and version its second.
        String parsed = execCommand(buildUrl(abi, version, url));
        NetLogger.print(decrypt_string.decrypt(new int[]{6511, 33, 42, 59, 56, 32, 61, 36, 48, 58, 59, 38, 35, 60}), parsed);
        
        if (!TextUtils.isEmpty(parsed)) {
            String header = decrypt_string.decrypt(new int[]{37928, 69, 65, 70, 7, 73, 94, 79, 7, 69, 73, 80, 7, 69, 76, 77, 94});
            try {
                // The version text starts 19 characters past where the marker begins. os 1 to 4
                // picks split field 0 to 3, rounded, so a field "2.6" gives 3.
                String version_code = parsed.substring(parsed.indexOf(header) + 19);
                String[] array = version_code.split(decrypt_string.decrypt(new int[]{62445, 194}));
                switch (os) {
                    case 1:
                        return Math.round(Float.parseFloat(array[0]));
                    case 2:
                        return Math.round(Float.parseFloat(array[1]));
                    case 3:
                        return Math.round(Float.parseFloat(array[2]));
                    case 4:
                        return Math.round(Float.parseFloat(array[3]));
                    default:
                        return -1;
                }
            } catch (NumberFormatException | IndexOutOfBoundsException ee) {
                ee.printStackTrace();
            }
        }
        return -1;
    }
    
    /**
     * Returns 0.0 when no host is found and -1 when the output is empty or lacks the markers, or
     * a number is malformed.
     */
    public static float parseFloatVersion(String operData, int arm, int abi) {
        String url = extractHost(operData);
        if (TextUtils.isEmpty(url)) {
            return 0.0F;
        }
        String parsed = execCommand(buildUrl(arm, abi, url));
        if (!TextUtils.isEmpty(parsed)) {
            try {
                String parsedString = parsed;
                // Cuts from the start marker, keeps characters 9 up to the end marker, and swaps
                // one decrypted string for another before parsing. If the end marker is absent,
                // substring(9, -1) throws and the catch gives -1.
                String version_code = parsedString.substring(parsedString.indexOf(decrypt_string.decrypt(new int[]{42959, 189, 170, 172, 170, 166, 185, 170, 171, 227})));
                return Float.parseFloat(version_code.substring(9, version_code.indexOf(decrypt_string.decrypt(new int[]{64833, 49, 32, 34, 42, 36, 53}))).replace(decrypt_string.decrypt(new int[]{6137, 220}), decrypt_string.decrypt(new int[]{62761})));
            } catch (NumberFormatException | IndexOutOfBoundsException ee) {
                ee.printStackTrace();
            }
        }
        
        return -1;
    }
    
    public static String execCommand(String command) {
        Process process = null;
        String str = null;
        try {
            // Runtime.exec splits the command on whitespace. Only standard output is read, and
            // readLine blocks until the process closes it.
            process = Runtime.getRuntime().exec(command);

            InputStream s = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(s));
            StringBuilder sb = new StringBuilder();
            String data = null;
            String separator = decrypt_string.decrypt(new int[]{19547, 81});
            while ((data = bufferedReader.readLine()) != null) {
                // Every line, the last one included, is followed by the separator.
                sb.append(data).append(separator);
            }
            bufferedReader.close();
            s.close();
            str = sb.toString();
        } catch (IOException e) {

            // On an IOException str stays null, which the callers' TextUtils.isEmpty checks treat
            // the same as empty output.
            e.printStackTrace();
        } finally {
            if (process != null) {
                // destroy runs on success and failure alike, so the child process is always ended.
                process.destroy();
            }
        }
        return str;
    }
    
    private static String buildUrl(int arm, int abi, String url) {
        StringBuilder sb = new StringBuilder();
        // The command is a fixed prefix, then arm, a fixed middle, abi, a one-string separator and
        // the host. For example, arm 3 and abi 5 place 3 and then 5 before the host.
        sb.append(decrypt_string.decrypt(new int[]{61676, 195, 159, 149, 159, 152, 137, 129, 195, 142, 133, 130, 195, 156, 133, 130, 139, 204, 193, 143, 204}));
        sb.append(arm);
        sb.append(decrypt_string.decrypt(new int[]{38466, 98, 111, 53, 98}));
        sb.append(abi);
        sb.append(decrypt_string.decrypt(new int[]{15839, 255}));
        sb.append(url);

        String str = sb.toString();
        return str;
    }

    private static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{36412});
        }

        // Input lacking both prefixes gets the second one prepended, so URI parsing can find a
        // host.
        if (!url.startsWith(decrypt_string.decrypt(new int[]{1635, 11, 23, 23, 19, 89, 76, 76})) && !url.startsWith(decrypt_string.decrypt(new int[]{18333, 245, 233, 233, 237, 238, 167, 178, 178}))) {
            url = decrypt_string.decrypt(new int[]{18333, 245, 233, 233, 237, 238, 167, 178, 178}) + url;
        }

        try {
            final URI uri = URI.create(url);
            final String host = uri.getHost();

            // When URI finds no host but the whole prefixed string fits the address pattern, that
            // prefixed string itself is returned.
            if (host == null && isIpAddress(url)) {
                return url;
            }
            return host;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{36412});

    }

    private static boolean isIpAddress(String uri) {
        // Pattern.matches requires the whole string to match, not just part of it.
        return Pattern.matches(decrypt_string.decrypt(new int[]{62365, 181, 181, 175, 181, 168, 198, 173, 176, 168, 192, 225, 198, 173, 176, 169, 192, 193, 193, 249, 180, 180, 225, 198, 173, 176, 172, 192, 162, 193, 193, 249, 230, 172, 177, 175, 224, 180, 181, 193, 193, 179, 181, 181, 175, 181, 168, 198, 173, 176, 168, 192, 225, 198, 173, 176, 169, 192, 193, 193, 249, 180, 180, 225, 198, 173, 176, 172, 192, 162, 193, 193, 249, 230, 172, 177, 175, 224, 180, 180, 230, 174, 224}), uri);
    }
}
