/*
 * Chooses one IdProvider implementation by matching the lower-cased Build.MANUFACTURER against an
 * ordered chain of decoded substrings, and exposes that reader's result through loadId with a 150
 * ms timeout. The constructor makes the choice once and keeps it in reader. selectReader walks a
 * chain of the same reader types to build a fresh instance on each call. A separate static helper
 * reads integer extras from a sticky broadcast through the app-wide context in AppContextHolder
 * and does not touch instance state.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdentifierProvider {

    /**
     * Null when context is null or no substring matched; loadId then returns the decoded fallback.
     */
    private IdProvider reader;

    /**
     * Milliseconds passed to the inherited loadIdWithTimeout.
     */
    private static final long TIMEOUT_MS = 150;
    private Context context;

    /**
     * Leaves context and reader null, so loadId on such an instance always returns the decoded
     * fallback string.
     */
    public DeviceIdentifierProvider(){
    }

    public DeviceIdentifierProvider(Context context) {
        // 存储传入的 Context
        this.context = context;
        // 按厂商初始化 reader
        if (context == null) {
            this.reader = null;
        } else {
            // Checks use contains and the first match wins, so a manufacturer string holding two
            // of the decoded substrings gets the earlier branch's reader. toLowerCase here uses
            // the default locale.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(decrypt_string.decrypt(new int[]{29784, 57, 43, 45, 43}))) {
                this.reader = new ServiceIdProvider(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{51281, 57, 36, 48, 38, 52, 56}))) {
                this.reader = new SecondIdentifierReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{44788, 152, 145, 154, 155, 130, 155}))) {
                this.reader = new ThirdIdentifierReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{4256, 205, 197, 201, 218, 213}))) {
                this.reader = new ResolverIdProvider(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{2858, 68, 95, 72, 67, 75}))) {
                this.reader = new BundleIdProvider(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{3553, 142, 143, 132, 145, 141, 148, 146}))) {
                this.reader = new SixthIdentifierReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{35658, 37, 58, 58, 37}))) {
                this.reader = new SeventhIdentifierReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{51173, 150, 132, 136, 150, 144, 139, 130}))) {
                this.reader = new EighthIdentifierReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{6581, 195, 220, 195, 218}))) {
                this.reader = new ContentProviderIdReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{7705, 97, 112, 120, 118, 116, 112}))) {
                this.reader = new ReflectionIdReader(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{11368, 18, 28, 13}))) {
                this.reader = new ServiceBinderIdReader(context);
            } else {
                this.reader = null;
            }
        }

    }




    /**
     * 选择读取方式
     */
    private IdProvider selectReader() {
        // A null context yields no reader, matching what the constructor stores in that case.
        if (context == null) {
            return null;
        }

        // Each call builds a new reader instance, and the first matching substring decides its
        // type.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(decrypt_string.decrypt(new int[]{14920, 41, 59, 61, 59}))) {
            return new ServiceIdProvider(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{55706, 242, 239, 251, 237, 255, 243}))) {
            return new SecondIdentifierReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{36589, 129, 136, 131, 130, 155, 130}))) {
            return new ThirdIdentifierReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{9505, 76, 68, 72, 91, 84}))) {
            return new ResolverIdProvider(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{36233, 231, 252, 235, 224, 232}))) {
            return new BundleIdProvider(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{12536, 151, 150, 157, 136, 148, 141, 139}))) {
            return new SixthIdentifierReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{7178, 101, 122, 122, 101}))) {
            return new SeventhIdentifierReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{1001, 154, 136, 132, 154, 156, 135, 142}))) {
            return new EighthIdentifierReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{4524, 218, 197, 218, 195}))) {
            return new ContentProviderIdReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{12330, 82, 67, 75, 69, 71, 67}))) {
            return new ReflectionIdReader(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{56505, 195, 205, 220}))) {
            return new ServiceBinderIdReader(context);
        } else {
            return null;
        }
    }

    /**
     * 对外暴露统一接口
     */
    public final String loadId() {
        // With no reader, the fallback is returned at once and no timed wait happens.
        if (reader == null) {
            return decrypt_string.decrypt(new int[]{20533});
        }
        // Delegates to the inherited timed load with TIMEOUT_MS, which is 150.
        return reader.loadIdWithTimeout(TIMEOUT_MS);
    }

    /**
     * 读取粘性广播中的整数附加值
     *
     * @return 附加值 map，出错时返回已读到的部分
     */
    public static Map<String, Integer> readStickyIntExtras() {
        String thirdKey = decrypt_string.decrypt(new int[]{32445, 206, 222, 220, 209, 216});
        String secondKey = decrypt_string.decrypt(new int[]{48074, 166, 175, 188, 175, 166});
        String firstKey = decrypt_string.decrypt(new int[]{63520, 83, 84, 65, 84, 85, 83});
        Map<String, Integer> map = new HashMap<String, Integer>();
        // Uses the context held in AppContextHolder because this method is static; if that context
        // is unset, the map comes back empty.
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        int firstValue, secondValue, thirdValue, fourthValue, fifthValue;
        try {
            IntentFilter filter = new IntentFilter(decrypt_string.decrypt(new int[]{40766, 95, 80, 90, 76, 81, 87, 90, 16, 87, 80, 74, 91, 80, 74, 16, 95, 93, 74, 87, 81, 80, 16, 124, 127, 106, 106, 123, 108, 103, 97, 125, 118, 127, 112, 121, 123, 122}));
            // A null receiver registers nothing and only returns the current sticky intent for the
            // filter, or null if none has been broadcast.
            Intent stickyIntent = context.registerReceiver(null, filter);
            if (stickyIntent != null) {
                // Missing extras default to 0, except the third key, which defaults to 100. For
                // example, an intent carrying only the first key as 5 gives first 5, second 0 and
                // third 100.
                firstValue = stickyIntent.getIntExtra(firstKey, 0);
                secondValue = stickyIntent.getIntExtra(secondKey, 0);
                thirdValue = stickyIntent.getIntExtra(thirdKey, 100);
                fourthValue = stickyIntent
                        .getIntExtra(decrypt_string.decrypt(new int[]{51287, 35, 50, 58, 39, 50, 37, 54, 35, 34, 37, 50}), 0);
                fifthValue = stickyIntent.getIntExtra(decrypt_string.decrypt(new int[]{21275, 109, 116, 119, 111, 122, 124, 126}), 0);
                // The last two map keys are decoded from arrays separate from the extra names they
                // were read under.
                map.put(firstKey, firstValue);
                map.put(secondKey, secondValue);
                map.put(thirdKey, thirdValue);
                map.put(decrypt_string.decrypt(new int[]{2814, 138, 155, 147, 142}), fourthValue);
                map.put(decrypt_string.decrypt(new int[]{29135, 185, 160, 163}), fifthValue);
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed and the map is returned as it stands. All reads come before the
        // puts, so a failing read leaves it empty.
        return map;
    }

}
