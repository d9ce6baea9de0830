/*
 * Gathers device facts such as the model, OS version, display metrics, locale, network operator
 * and a permission state. Most values are cached in fields after their first read. The display
 * values exist only after refreshDisplayInfo runs; before that the width, height, density and
 * cellId getters return 0 and getDisplayMetricsInfo returns null. The OS version and fingerprint
 * are filled lazily with double-checked locking on volatile fields, and several other values come
 * from gdtadv.getobjresult with numeric selectors. The phone-permission check runs at most once a
 * minute and stops after a count read from the ConfigStore.
 */
package com.qq.e.comm.plugin.d0.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.ScreenInfo;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.tencent.gatherer.apkinfo.ApkInfoHelper;
import com.tencent.gatherer.apkinfo.VersionOptions;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class DeviceInfo {

    private final Context context;
    public final String model = Build.MODEL;

    private volatile String packageName;
    private volatile String fingerprint;
    private volatile String osVersion;//操作系统的版本

    private volatile String brand;
    private volatile String carrier;
    private volatile String buildId; //设备的系统版本号
    private DisplayMetrics displayMetrics;
    private String orientation;//是否横竖屏
    private int densityDpi;//屏幕的像素密度 屏幕densityDpi
    private int widthPx;//屏幕的宽像素 屏幕width 屏幕分辨率宽屏
    private int heightPx;//屏幕的高像素 屏幕height 屏幕分辨率高
    /**
     * Filled by refreshDisplayInfo with the result of getNavBarHeight.
     */
    private int cellId;
    /**
     * Static, so the first value read by any instance is kept for the life of the process.
     */
    private static Integer cellIdCache;
    private volatile String codename;
    private String language;
    private AtomicInteger permissionCheckCount;
    private long lastPermissionCheck;
    private boolean hasPermission;

    public DeviceInfo(Context context) {
        // Keeping the application context avoids holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * When the app declares density support, physical pixels are divided by the density scale. For
     * example, 1080 px at density 3.0 gives 360. Otherwise the raw pixel count is returned.
     */
    private int scaleForCompat(float scale, int pixels) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) != 0) {
            return (int) ((float) pixels / scale);
        } else {
            return pixels;
        }
    }

    private int cellIdFromCdma(CdmaCellLocation cdmacelllocation) {
        if (cellIdCache == null) {
            // Once set, this value is returned on every later call, even after the cell changes or
            // a GSM location is passed instead.
            cellIdCache = cdmacelllocation.getBaseStationId();
        }
        return cellIdCache.intValue();
    }

    private int cellIdFromGsm(GsmCellLocation gsmcelllocation) {
        if (cellIdCache == null) {
            cellIdCache = gsmcelllocation.getCid();
        }
        return cellIdCache.intValue();
    }

    private int densityDpiOf(DisplayMetrics displaymetrics) {
        // An SDK level of 3 or less, including the fallback from getSdkInt, reports DENSITY_LOW
        // (120) instead of the real density.
        return getSdkInt() <= 3 ? DisplayMetrics.DENSITY_LOW : displaymetrics.densityDpi;
    }

    private DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private int heightPxOf(DisplayMetrics displaymetrics) {
        int i;
        if (getSdkInt() <= 3) {
            i = displaymetrics.heightPixels;
        } else {
            i = scaleForCompat(displaymetrics.density, displaymetrics.heightPixels);
        }
        return i;
    }

    private int widthPxOf(DisplayMetrics displaymetrics) {
        int i;
        if (getSdkInt() <= 3) {
            i = displaymetrics.widthPixels;
        } else {
            i = scaleForCompat(displaymetrics.density, displaymetrics.widthPixels);
        }
        return i;
    }

    private String queryExtraInfo() {
        return (String) gdtadv.getobjresult(457, 0, this);
    }

    private int getNavBarHeight() {
        // Host version codes below 460 always report 0 without touching resources.
        if (DeviceIdUtil.getVersionCode() < 460) {
            return 0;
        }
        Resources resources;
        try {
            resources = context.getResources();
        } catch (Throwable throwable) {
            return 0;
        }
        String name = decrypt_string.decrypt(new int[]{18446, 99, 103, 96, 81, 125, 109, 124, 107, 107, 96, 81, 121, 103,
                106, 122, 102, 81, 108, 123, 109, 101, 107, 122});
        String type = decrypt_string.decrypt(new int[]{17022, 23, 16, 10, 27, 25, 27, 12});
        try {
            // The lookup is made in the app's own package. An identifier of 0 means the resource
            // is missing, and 0 is returned.
            int identifier = resources.getIdentifier(name, type, context.getPackageName());
            if (identifier == 0) {
                return 0;
            }
            return context.getResources().getInteger(identifier);
        } catch (Throwable throwable) {
            return 0;
        }
    }

    /**
     * True only when ScreenInfo.isAllowed returns false for the key and the global setting
     * records agreement.
     */
    public static boolean canReadDeviceId() {
        return !ScreenInfo.isAllowed(decrypt_string.decrypt(new int[]{18135, 179, 178, 161, 190, 180, 178, 136, 190, 179}))
                && GlobalSetting.isAgreeReadDeviceId();
    }

    /** The device plays sound: media volume above 0 and the ringer not silenced. */
    public boolean isAudioOn() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
                && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** The token that names this device in reports: its device id. */
    public String getDeviceToken() {
        return DeviceIdUtil.getDeviceId();
    }

    public String getBrandInfo() {
        return (String) gdtadv.getobjresult(458, 0, this);
    }

    public String getBuildId() {
        // Not synchronized. Concurrent first calls all assign the same Build.ID value.
        if (buildId == null) {
            buildId = Build.ID;
        }

        return buildId;
    }

    public int getCellId() {
        return cellId;
    }

    public String getCodename() {
        // The local is named buildId, but it caches the codename.
        String buildId = codename;
        if (buildId == null) {
            buildId = Build.VERSION.CODENAME;
            codename = buildId;
            return buildId;
        }
        return codename;
    }

    /**
     * THIRD and SECOND each map to their own string, while FIRST and DEFAULT share the default
     * branch.
     */
    public String getDeviceClass() {
        NetworkType networktype = getNetworkType();
        if (networktype == null) {
            return null;
        }
        switch (networktype) {
            case THIRD:
                return decrypt_string.decrypt(new int[]{
                        21998, 153, 135
                });

            case SECOND:
                return decrypt_string.decrypt(new int[]{
                        26764, 249, 226, 231, 226, 227, 251
                });

            default:
                return decrypt_string.decrypt(new int[]{
                        57993, 236, 237
                });
        }
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public void setPackageName(String s) {
        // Only the first non-empty name is kept. If the marker appears at an index i above 0, the
        // name is cut to s.substring(0, i - 1), which also drops the character just before the
        // marker. For example, a marker at index 10 keeps characters 0 to 8.
        if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(packageName)) {
            int i = s.indexOf(decrypt_string.decrypt(new int[]{
                    15560, 143, 140, 156, 133, 167, 170, 155, 140, 131
            }));
            if (i > 0) {
                s = s.substring(0, i - 1);
            }
            packageName = s;
        }
    }

    public DisplayMetrics getDisplayMetricsInfo() {
        return displayMetrics;
    }

    public Map<String, String> getExtraParams() {
        return (Map) gdtadv.getobjresult(459, 0, this);
    }

    public String getLanguage4() {
        if (language == null) {
            // Lowercasing with Locale.US keeps the result independent of locale-specific case
            // rules. An empty language falls back to a fixed code.
            language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
            if (language.length() == 0) {
                language = decrypt_string.decrypt(new int[]{
                        11986, 183, 188
                });
            }
        }
        return language;
    }

    public NetworkType getNetworkType() {
        // The operator string is compared against fixed code lists. A null or unmatched value
        // gives DEFAULT, so this method never returns null.
        String s = getOperatorName();
        if (s != null) {
            if (s.equals(decrypt_string.decrypt(new int[]{
                    13662, 106, 104, 110, 110, 110
            })) || s.equals(decrypt_string.decrypt(new int[]{
                    13651, 103, 101, 99, 99, 97
            })) || s.equals(decrypt_string.decrypt(new int[]{
                    30324, 64, 66, 68, 68, 67
            })) || s.equals(decrypt_string.decrypt(new int[]{
                    7679, 203, 201, 207, 205, 207
            }))) {
                return NetworkType.FIRST;
            }
            if (s.equals(decrypt_string.decrypt(new int[]{
                    28250, 110, 108, 106, 106, 107
            })) || s.equals(decrypt_string.decrypt(new int[]{
                    51430, 210, 208, 214, 214, 208
            }))) {
                return NetworkType.SECOND;
            }
            if (s.equals(decrypt_string.decrypt(new int[]{
                    32141, 185, 187, 189, 189, 190
            })) || s.equals(decrypt_string.decrypt(new int[]{
                    59527, 179, 177, 183, 183, 178
            }))) {
                return NetworkType.THIRD;
            }
        }
        return NetworkType.DEFAULT;
    }

    public ConfigMode getDeviceType() {
        return NetworkUtil.getNetworkType();
    }

    public String getOperatorName() {
        return (String) gdtadv.getobjresult(460, 0, this);
    }

    public String getOsVersion() {
        if (osVersion != null) {
            return osVersion;
        }
        synchronized (this) {
            if (osVersion == null) {
                try {
                    // RELEASE_OR_CODENAME exists only from API 30. Any failure falls back to
                    // RELEASE.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        osVersion = Build.VERSION.RELEASE_OR_CODENAME;
                    } else {
                        osVersion = Build.VERSION.RELEASE;
                    }
                } catch (Throwable th) {
                    osVersion = Build.VERSION.RELEASE;
                }
            }
        }
        return osVersion;
    }


    public String getDeviceFingerprint() {
        if (fingerprint != null) {
            return fingerprint;
        }
        synchronized (this) {
            if (fingerprint == null) {
                // Caching and storage are enabled, so repeated lookups can be served without
                // querying the package again.
                VersionOptions versionOptions = new VersionOptions.Builder().setUseCache(true).setUseStorage(true).build();
                fingerprint = ApkInfoHelper.getAppVersionName(context, versionOptions);
            }
        }
        return fingerprint;
    }

    public String getOrientation() {
        String s;
        // The configuration is read on every call, and the orientation field is overwritten each
        // time. Any state other than landscape, including undefined, maps to the second string.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            s = decrypt_string.decrypt(new int[]{
                    43527, 107
            });
        else
            s = decrypt_string.decrypt(new int[]{
                    15839, 175
            });
        orientation = s;
        return s;
    }

    /**
     * If SDK_INT cannot be read, 3 is returned, which sends the density, width and height helpers
     * down their legacy paths.
     */
    public int getSdkInt() {
        int i = 0;
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception exception) {
            i = 3;
        }
        return i;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean hasPhonePermission() {
        long now = System.currentTimeMillis();
        // A result younger than 60000 ms is returned without checking. The timestamp is updated
        // before the checks below, so a failed check also waits a full minute.
        if (now - lastPermissionCheck < 60000L) {
            return hasPermission;
        }
        lastPermissionCheck = now;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
            return true;
        }
        // The count is read once from the ConfigStore, defaulting to Integer.MAX_VALUE when the
        // key is absent. A stored 2, for example, allows two real checks, after which the last
        // answer is returned for good.
        if (permissionCheckCount == null) {
            permissionCheckCount = new AtomicInteger(PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{
                    5888, 114, 112, 115, 112, 99
            }), Integer.MAX_VALUE));
        }
        if (permissionCheckCount.getAndDecrement() > 0) {
            try {
                // An exception keeps the previous answer.
                if (context.checkSelfPermission(decrypt_string.decrypt(new int[]{
                        19165, 188, 179, 185, 175, 178, 180, 185, 243, 173, 184, 175, 176, 180, 174, 174, 180, 178, 179, 243, 143, 152, 156, 153, 130, 141, 149, 146, 147, 152, 130, 142, 137, 156, 137, 152
                })) == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }
            } catch (Throwable th) {
            }
        }
        return hasPermission;
    }

    public void refreshDisplayInfo() {
        // The metrics are read first because the density, width and height below all derive from
        // them.
        displayMetrics = getDisplayMetrics2(context);

        densityDpi = densityDpiOf(displayMetrics);
        widthPx = widthPxOf(displayMetrics);
        heightPx = heightPxOf(displayMetrics);
        // getNavBarHeight returns 0 for old host versions, a missing resource or any failure, so
        // cellId stays 0 in those cases.
        cellId = getNavBarHeight();
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public boolean isPortrait() {
        // Calls getOrientation, so the orientation is read fresh and the orientation field is
        // updated as a side effect.
        String s = getOrientation();
        return decrypt_string.decrypt(new int[]{
                52099, 239
        }).equals(s);
    }

    public boolean isLandscape() {
        String s = getOrientation();
        return decrypt_string.decrypt(new int[]{
                4855, 135
        }).equals(s);
    }

    /** Config key: the download dialog fills the screen (1). */
    static final String KEY_FULL_SCREEN = "fullScreenDialog";
    /**
     * A single ConfigIds instance is returned by getPosConfig, getBucketConfig and getAccountInfo.
     */
    private final ConfigIds configIds = new ConfigIds();

    /** Whether the remote config asks for full-screen dialogs. */
    public boolean isFullScreen() {
        com.qq.e.comm.plugin.core.json.ConfigStore store = PluginManager.getInstance().getStateStore();
        // False when the store is missing or the value is not an Integer equal to 1; a String "1"
        // does not count.
        return store != null && store.getInt(KEY_FULL_SCREEN, 0) == 1;
    }

    public ConfigIds getPosConfig() {
        return configIds;
    }

    public ConfigIds getBucketConfig() {
        return configIds;
    }

    public ConfigIds getAccountInfo() {
        return configIds;
    }
}
