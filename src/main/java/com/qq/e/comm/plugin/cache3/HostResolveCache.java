/*
 * Redirects host-name resolution entries to an external address store instead of holding them in
 * this map: get builds a fresh entry from addresses held in AdListCache for whitelisted hosts, and
 * put copies the addresses out of an incoming entry into AdListCache with DnsManager's TTL. The
 * constructor must run first. It uses reflection, with class and member names returned by
 * decrypt_string.decrypt, to find the entry class's value and expiry fields and its constructor,
 * plus a host-name field on InetAddress or on an object InetAddress returns. Neither overridden
 * method calls super, so entries passing through get and put never reach the map's own storage.
 * lastEmptyTime is set when get falls through to null, and put reports the elapsed time since then
 * in its log.
 */
package com.qq.e.comm.plugin.cache3;

import android.net.InetAddresses;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class HostResolveCache extends LinkedHashMap {
    private static final String TAG = NetworkProber.class.getSimpleName();

    /**
     * Builds the entries returned by get. It is either a one-argument constructor taking the
     * addresses or a two-argument one that also takes a long, depending on which one the entry
     * class declares.
     */
    private Constructor<?> entryConstructor;
    /**
     * Stays null when the key class or its field cannot be found; get and put then cast the key
     * itself to String.
     */
    private Field keyField;
    private final Field valueField;
    private final Field expireField;
    /**
     * Copied once from DnsManager at construction, so later changes to DnsManager's whitelist are
     * not seen here. Only hosts in this set are served by get or recorded by put.
     */
    private final CopyOnWriteArraySet<String> hostWhitelist;

    /**
     * Elapsed-realtime milliseconds of the last get that fell through to null. It is zero until
     * the first such miss, so before then put logs the time since boot.
     */
    private long lastEmptyTime;

    public HostResolveCache() throws Exception {
        super();

        String cacheHostField = decrypt_string.decrypt(new int[]{7771, 51, 52, 40, 47, 21, 58, 54, 62});
        String cacheSourceClass = decrypt_string.decrypt(new int[]{
                3400, 34, 41, 62, 41, 102, 38, 45, 60, 102, 9, 44, 44, 58, 45, 59, 59, 11, 41, 43, 32, 45, 108, 9, 44,
                44, 58, 45, 59, 59, 11, 41, 43, 32, 45, 3, 45, 49});
        // the key field is optional; without it the map key itself is the host name
        do {
            // The do/while(false) block lets either lookup failure break out, leaving keyField
            // null without aborting construction.
            Class<?> sourceItemClass;
            try {
                sourceItemClass = Class.forName(cacheSourceClass);
            } catch (Throwable e) {
                break;
            }
            String keyFieldName = decrypt_string.decrypt(new int[]{9732, 105, 76, 107, 119, 112, 106, 101, 105, 97});
            try {
                Field field = sourceItemClass.getDeclaredField(keyFieldName);
                field.setAccessible(true);
                keyField = field;
            } catch (Throwable t) {
                break;
            }

        } while (false);

        // Unlike the key lookup, any failure from here on propagates, and construction throws.
        // That covers a missing entry class, a missing value or expiry field, or both constructor
        // forms missing.
        final Class<?> cacheNodeClass = Class.forName(
                decrypt_string.decrypt(new int[]{
                        14988, 230, 237, 250, 237, 162, 226, 233, 248, 162, 205, 232, 232, 254, 233, 255, 255, 207, 237
                        , 239, 228, 233, 168, 205, 232, 232, 254, 233, 255, 255, 207, 237, 239, 228, 233, 201, 226, 248,
                        254, 245}));
        Field nodeValueField = cacheNodeClass.getDeclaredField(
                decrypt_string.decrypt(new int[]{61023, 41, 62, 51, 42, 58}));
        nodeValueField.setAccessible(true);
        valueField = nodeValueField;

        Field field3 = cacheNodeClass.getDeclaredField(
                decrypt_string.decrypt(new int[]{38305, 196, 217, 209, 200, 211, 216, 239, 192, 207, 206, 210}));
        field3.setAccessible(true);
        expireField = field3;

        // The single-argument form is tried first. The (Object, long) form is used only if it is
        // absent, and if both are absent the exception escapes.
        try {
            Constructor<?> ctor = cacheNodeClass.getDeclaredConstructor(Object.class);
            ctor.setAccessible(true);
            entryConstructor = ctor;
        } catch (Exception e) {
            Constructor<?> ctor = cacheNodeClass.getDeclaredConstructor(Object.class, long.class);
            ctor.setAccessible(true);
            entryConstructor = ctor;
        }

        // The host name is written either directly on InetAddress or on the object returned by a
        // no-argument InetAddress method. These are static fields, so each new instance reassigns
        // them for every caller of resolveHostsWithAddress.
        try {
            Field f = InetAddress.class.getDeclaredField(cacheHostField);
            f.setAccessible(true);
            hostNameField = f;
        } catch (Exception e) {
            final Class<?> aClass = Class.forName(
                    decrypt_string.decrypt(new int[]{
                            6805, 255, 244, 227, 244, 187, 251, 240, 225, 187, 220, 251, 240, 225, 212, 241, 241, 231,
                            240, 230, 230, 177, 220, 251, 240, 225, 212, 241, 241, 231, 240, 230, 230, 221, 250, 249, 241
                            , 240, 231}));
            Field field1 = aClass.getDeclaredField(cacheHostField);
            field1.setAccessible(true);
            holderHostNameField = field1;

            Method m = InetAddress.class.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{41894, 206, 201, 202, 194, 195, 212}), new Class[0]);
            m.setAccessible(true);
            holderMethod = m;
        }

        hostWhitelist = new CopyOnWriteArraySet<>(DnsManager.getInstance().getHostWhitelist());
    }

    private static String addressesToString(InetAddress... addresses) {
        return decrypt_string.decrypt(new int[]{38906});
    }

    private static Field hostNameField;
    private static Field holderHostNameField;
    private static Method holderMethod;

    public static boolean isIpAddress(String value) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return InetAddresses.isNumericAddress(value);
            }

            // Below Q the method is looked up on the first call and reused on later calls.
            if (isNumericMethod == null) {
                String numericMethodName = decrypt_string.decrypt(
                        new int[]{51071, 22, 12, 49, 10, 18, 26, 13, 22, 28});
                Method m = InetAddress.class.getDeclaredMethod(numericMethodName, String.class);
                m.setAccessible(true);
                isNumericMethod = m;
            }
            return (boolean) isNumericMethod.invoke(null, value);
        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(
                    new int[]{47538, 219, 220, 196, 221, 217, 215, 146, 219, 193, 252, 199, 223, 215, 192, 219, 209,
                    146, 212, 211, 219, 222, 215, 214}), e);
        }

        return Patterns.IP_ADDRESS.matcher(value).matches();
    }

    private static Method isNumericMethod;

    private static InetAddress[] resolveHostsWithAddress(String hostName, List<String> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        List<InetAddress> list = new ArrayList();
        for (String ip : addresses) {
            if (isIpAddress(ip)) {
                try {
                    // The input is already a literal address, so getByName parses it instead of
                    // querying DNS.
                    InetAddress addr = InetAddress.getByName(ip);
                    if (addr != null) {
                        if (hostNameField != null) {
                            hostNameField.set(addr, hostName);
                        } else if (holderHostNameField != null && holderMethod != null) {
                            holderHostNameField.set(holderMethod.invoke(addr), hostName);
                        }
                        list.add(addr);
                    } else {
                        Logger.log(TAG, decrypt_string.decrypt(
                                new int[]{7726, 73, 75, 90, 108, 87, 96, 79, 67, 75, 14, 64, 91, 66, 66, 2, 14, 71, 94,
                                20, 14}) + ip);
                    }
                } catch (Exception e) {
                    Logger.log(TAG, decrypt_string.decrypt(
                            new int[]{57523, 212, 214, 199, 241, 202, 253, 210, 222, 214, 147, 213, 210, 218, 223, 214,
                                    215, 159, 147, 218, 195, 137, 147}) + ip, e);
                }
            }
        }
        // Logs the input count and list next to the count of addresses actually built.
        Logger.log(TAG, decrypt_string.decrypt(
                new int[]{5202, 53, 55, 38, 27, 60, 55, 38, 19, 54, 54, 32, 55, 33, 33, 55, 33, 126, 114, 59, 34, 1,
                        59, 40, 55, 104, 114}) + addresses.size() + decrypt_string.decrypt(
                new int[]{5749, 89, 85, 28, 5, 6, 79, 85}) + addresses + decrypt_string.decrypt(
                new int[]{
                        58116, 40, 36, 77, 106, 97, 112, 69, 96, 96, 118, 97, 119, 119, 87, 109, 126, 97, 62, 36,}) +
                list.size() + decrypt_string.decrypt(new int[]{46835, 223, 211, 186, 157, 150, 135, 178, 151, 151, 129,
                        150, 128, 128, 150, 128, 201, 211}) + addressesToString(
                list.toArray(new InetAddress[0])));
        if (!list.isEmpty()) {
            return list.toArray(new InetAddress[0]);
        }
        return null;
    }

    /**
     * Works as the reverse of resolveHostsWithAddress. It keeps the textual form of each non-null
     * address that has a non-empty string. The result can be an empty list, which put treats like
     * null.
     */
    private List<String> toHostAddresses(InetAddress[] addrs) {
        if (addrs == null || addrs.length == 0) {
            return null;
        }
        final List<String> list = new ArrayList<>();
        for (InetAddress addr : addrs) {
            if (addr == null) continue;
            String hostAddress = addr.getHostAddress();
            if (!TextUtils.isEmpty(hostAddress)) {
                list.add(hostAddress);
            }
        }
        return list;
    }

    /**
     * Returns null when AdListCache holds nothing for the host or none of its strings parse as
     * addresses.
     */
    private static InetAddress[] lookupCachedAddresses(final String host) {
        List<String> addresses = AdListCache.getInstance().fetch(host);
        return addresses != null && !addresses.isEmpty() ? resolveHostsWithAddress(host, addresses) : null;
    }

    @Override
    public Object get(Object key) {
        Object oA;
        try {
            // The host name comes from keyField on the key object, or from the key itself. An
            // empty or non-whitelisted host returns null at once and leaves lastEmptyTime
            // untouched.
            String hostName = keyField != null ? (String) keyField.get(key) : (String) key;
            if (!TextUtils.isEmpty(hostName) && hostWhitelist.contains(hostName)) {
                InetAddress[] addresses = lookupCachedAddresses(hostName);
                // The constructor's parameter count picks the call form, and the long-argument
                // form receives Long.MAX_VALUE. The expiry field is then set to Long.MAX_VALUE
                // whichever form was used.
                if (addresses != null && addresses.length > 0) {
                    // Not miss
                    if (entryConstructor.getParameterTypes().length == 1) {
                        oA = entryConstructor.newInstance(new Object[]{addresses});
                    } else {
                        oA = entryConstructor.newInstance(addresses, Long.MAX_VALUE);
                    }
                    expireField.set(oA, Long.MAX_VALUE);
                    Logger.log(TAG, decrypt_string.decrypt(
                            new int[]{43920, 248, 255, 227, 228, 176, 248, 249, 228, 176, 243, 241, 243, 248, 245, 170
                                    , 176}) + hostName);
                    return oA;
                } else {
                    // On a whitelisted miss, a probe starts only when DnsManager's retry threshold
                    // exceeds 1, so a threshold of 1 skips it. Either way, control falls through
                    // to record lastEmptyTime and return null.
                    int retryThreshold = DnsManager.getInstance().getRetryThreshold();
                    if (retryThreshold > 1) {
                        // cache intercept 情况下重新触发探测进程
                        DnsManager.getInstance().startProbe(false);
                    }
                }
            } else {
                Logger.log(TAG, decrypt_string.decrypt(
                        new int[]{65362, 60, 61, 38, 114, 33, 39, 34, 34, 61, 32, 38, 114, 34, 32, 55, 52, 55, 38, 49,
                                58, 114, 58, 61, 33, 38, 104, 114}) + hostName);
                return null;
            }
        } catch (Exception e) {
            // Reflection and cast failures are logged and handled like a miss, so the caller
            // receives null just as for an uncached host.
            Logger.log(TAG, decrypt_string.decrypt(
                    new int[]{26487, 5, 18, 3, 2, 5, 25, 87, 54, 19, 19, 5, 18, 4, 4, 52, 22, 20, 31, 18, 50, 25, 3, 5
                            , 14, 87, 17, 22, 30, 27, 18, 19, 87}) + Log.getStackTraceString(e));
        }
        // Reached only after a whitelisted miss or an exception, never after the early
        // non-whitelist return.
        lastEmptyTime = SystemClock.elapsedRealtime();
        return null;
    }

    @Override
    public Object put(Object key, Object value) {
        try {
            // A non-String key with no keyField throws ClassCastException, which the catch below
            // logs.
            String hostName = keyField != null ? (String) keyField.get(key) : (String) key;

            if (!TextUtils.isEmpty(hostName) && hostWhitelist.contains(hostName)) {
                Object entry = value;
                // The value must be an entry of the reflected class. If its value field does not
                // hold an InetAddress array, nothing is stored.
                Object o = valueField.get(entry);
                if (!(o instanceof InetAddress[])) {
                    return null;
                }
                InetAddress[] addresses = (InetAddress[]) o;
                long now = SystemClock.elapsedRealtime();
                Logger.log(TAG, decrypt_string.decrypt(
                        new int[]{43784, 83, 123, 113, 123, 124, 109, 101, 108, 102, 123, 85, 40}) + hostName + decrypt_string.decrypt(
                        new int[]{42776, 56, 37, 37, 37, 38, 56}) + addressesToString(
                        addresses) + decrypt_string.decrypt(new int[]{14932, 120, 116, 55, 59, 39, 32, 110, 116}) + (
                        now - lastEmptyTime) + decrypt_string.decrypt(new int[]{16322, 175, 177}));
                List<String> addressList = toHostAddresses(addresses);
                // The TTL is read from DnsManager on every put. The final argument 2 is passed to
                // AdListCache as it stands.
                long ttlMs = DnsManager.getInstance().getTtl();
                // An empty address list, for example every address lacking a textual form, skips
                // the store entirely.
                if (addressList != null && !addressList.isEmpty()) {
                    AdListCache.getInstance().put(hostName, addressList, ttlMs, 2);
                }
            } else {
                Logger.log(TAG, decrypt_string.decrypt(
                        new int[]{21679, 193, 192, 219, 143, 220, 218, 223, 223, 192, 221, 219, 143, 223, 221, 202, 201
                                , 202, 219, 204, 199, 143, 199, 192, 220, 219, 149, 143}) + hostName);
            }
        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(
                    new int[]{38429, 104, 109, 121, 124, 105, 120, 61, 110, 100, 110, 105, 120, 112, 61, 121, 115, 110
                            , 61, 126, 124, 126, 117, 120, 61, 123, 124, 116, 113, 120, 121}), e);
        }

        // Always null, because nothing is stored in this map; callers never see a previous value.
        return null;
    }
}
