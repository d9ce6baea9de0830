/*
 * Identifies the device ROM by probing system properties and Build fields, and caches the outcome
 * in static fields so that later calls reuse the stored type. matchRom is the hub: the vendor
 * checks and the three getters route through it, and it first calls initRomInfo to load the values
 * from Constants that one branch of its chain depends on. Properties are read by getProp, which
 * tries reflection and can fall back to a shell command. A separate cache, osName, backs the three
 * custom ROM checks; initOsName fills it, but matchRom may seed it first.
 */
package com.ss.android.socialbase.appdownloader.install;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class RomUtils {
    /**
     * Written by matchRom together with romType; reading the field directly does not trigger
     * detection, unlike getRomVersionName.
     */
    public static String romVersionName;
    /**
     * Empty until initRomInfo builds it from Constants.TAG; matchRom passes it to
     * getInstalledVersionCode and may also store it as the version name.
     */
    public static String romConfigPath = "";
    private static String romType;
    /**
     * Boxed so that null means not yet computed.
     */
    private static Boolean runtimeChannelMatched;
    /**
     * Holds the value of whichever property or Build field ended detection, or a fixed fallback.
     */
    private static String lastPropValue;
    /**
     * Shared by initOsName and the first branch of matchRom; once non-null it is not read again.
     */
    private static String osName;
    private static String romPropName = "";
    /**
     * Copied from Constants.TAG_UPPER; it is also the romType matchRom stores when the property
     * named by romPropName is set.
     */
    public static String romVersionSource;

    /**
     * Accepts either of two type names, so both detected types count as this vendor.
     */
    public static boolean isFirstVendorRom() {
        return matchRom(decrypt_string.decrypt(new int[]{0xd4d5, 0x90, 0x98, 0x80, 0x9c})) || matchRom(decrypt_string.decrypt(new int[]{0x8807, 0x4a, 0x46, 0x40, 0x4e, 0x44, 0x52, 0x4e}));
    }

    public static boolean isSecondVendorRom() {
        return matchRom(decrypt_string.decrypt(new int[]{0xc45d, 0x10, 0x1c, 0x1a, 0x14, 0x1e, 0x8, 0x14}));
    }

    public static boolean isThirdVendorRom() {
        return matchRom(decrypt_string.decrypt(new int[]{0x7e71, 0x3c, 0x38, 0x24, 0x38}));
    }

    public static boolean isFourthVendorRom() {
        return matchRom(decrypt_string.decrypt(new int[]{0xd79b, 0xcd, 0xd2, 0xcd, 0xd4}));
    }

    /**
     * The comparison value comes from Constants.TAG_UPPER, so initRomInfo must load it before
     * matchRom is called.
     */
    public static boolean isPresetVendorRom() {
        // matchRom stores romVersionSource as romType on the romPropName branch, so this returns
        // true on that path.
        initRomInfo();
        return matchRom(romVersionSource);
    }

    public static boolean isFifthVendorRom() {
        return matchRom(decrypt_string.decrypt(new int[]{0x4e7, 0xa1, 0xab, 0xbe, 0xaa, 0xa2}));
    }

    public static boolean isSixthVendorRom() {
        return matchRom(decrypt_string.decrypt(new int[]{0x8aba, 0xe9, 0xfb, 0xf7, 0xe9, 0xef, 0xf4, 0xfd}));
    }

    /**
     * A match against a placeholder name runs detection for its side effects; the boolean result
     * is discarded.
     */
    public static String getRomType() {
        if (romType == null)
            matchRom(decrypt_string.decrypt(new int[]{0xddc1}));
        return romType;
    }

    /**
     * Same lazy trigger as getRomType; the value may come from a property, from Build.DISPLAY or
     * from a fixed fallback.
     */
    public static String getLastPropValue() {
        if (lastPropValue == null)
            matchRom(decrypt_string.decrypt(new int[]{0xd8c3}));
        return lastPropValue;
    }

    public static String getRomVersionName() {
        if (romVersionName == null)
            matchRom(decrypt_string.decrypt(new int[]{0x436e}));
        return romVersionName;
    }

    /**
     * romPropName is the property probed in the fourth step of matchRom, and romConfigPath is both
     * a package checked with getInstalledVersionCode and a possible version name.
     */
    private static void initRomInfo() {
        // This returns early only once romVersionSource is non-empty. If Constants.TAG_UPPER is
        // empty or null, every call rebuilds the two paths.
        if (!TextUtils.isEmpty(romVersionSource))
            return;
        // Constants.TAG_UPPER and Constants.TAG are read after this call, so the call must
        // come first.
        DownloadComponentManager.ensureInitialized();
        romVersionSource = Constants.TAG_UPPER;
        // Both derived strings are a fixed prefix, then Constants.TAG, then a fixed suffix.
        romPropName = decrypt_string.decrypt(new int[]{0x585, 0xf7, 0xea, 0xab, 0xe7, 0xf0, 0xec, 0xe9, 0xe1, 0xab, 0xf3, 0xe0, 0xf7, 0xf6, 0xec, 0xea, 0xeb, 0xab}) + Constants.TAG + decrypt_string.decrypt(new int[]{0x7513, 0x61, 0x7c, 0x7e});
        romConfigPath = decrypt_string.decrypt(new int[]{0xd2e0, 0x83, 0x8f, 0x8d, 0xce}) + Constants.TAG + decrypt_string.decrypt(new int[]{0x9af5, 0xdb, 0x98, 0x94, 0x87, 0x9e, 0x90, 0x81});
    }

    // Detects the ROM type once from system properties and build info, then compares it with the given name.
    public static boolean matchRom(String romName) {
        // Runs first even on cached calls, because one detection branch assigns romVersionSource
        // as the type.
        initRomInfo();
        // Once romType is stored, later calls only compare; properties are not re-read, so a
        // change after the first call is never seen.
        if (romType != null)
            return romType.equals(romName);

        // A non-empty first property fixes the type at once and also seeds osName, so initOsName
        // later skips its own read.
        lastPropValue = getProp(decrypt_string.decrypt(new int[]{0x5eab, 0xd9, 0xc4, 0x85, 0xc6, 0xc2, 0xde, 0xc2, 0x85, 0xde, 0xc2, 0x85, 0xdd, 0xce, 0xd9, 0xd8, 0xc2, 0xc4, 0xc5, 0x85, 0xc5, 0xca, 0xc6, 0xce}));
        if (!TextUtils.isEmpty(lastPropValue)) {
            romType = decrypt_string.decrypt(new int[]{0xf1a4, 0xe9, 0xed, 0xf1, 0xed});
            romVersionName = decrypt_string.decrypt(new int[]{0x63be, 0xdd, 0xd1, 0xd3, 0x90, 0xc6, 0xd7, 0xdf, 0xd1, 0xd3, 0xd7, 0x90, 0xd3, 0xdf, 0xcc, 0xd5, 0xdb, 0xca});
            osName = lastPropValue;
        } else {

            // This read decides the split: when non-empty, the branch at the bottom picks a type
            // by hasBrandPrefix; when empty, the deeper chain starts.
            lastPropValue = getProp(decrypt_string.decrypt(new int[]{0x8998, 0xea, 0xf7, 0xb6, 0xfa, 0xed, 0xf1, 0xf4, 0xfc, 0xb6, 0xee, 0xfd, 0xea, 0xeb, 0xf1, 0xf7, 0xf6, 0xb6, 0xfd, 0xf5, 0xed, 0xf1}));
            // These two brand values serve two outcomes: the property read just below being set,
            // and the hasBrandPrefix branch near the end.
            String brandRomVersionName = decrypt_string.decrypt(new int[]{0x3c67, 0x4, 0x8, 0xa, 0x49, 0xf, 0xe, 0xf, 0x8, 0x9, 0x8, 0x15, 0x49, 0x6, 0x17, 0x17, 0xa, 0x6, 0x15, 0xc, 0x2, 0x13});
            String brandRomType = decrypt_string.decrypt(new int[]{0xace6, 0xab, 0xa7, 0xa1, 0xaf, 0xa5, 0xb3, 0xaf});
            if (TextUtils.isEmpty(lastPropValue)) {
                lastPropValue = getProp(decrypt_string.decrypt(new int[]{0x119d, 0xef, 0xf2, 0xb3, 0xff, 0xe8, 0xf4, 0xf1, 0xf9, 0xb3, 0xeb, 0xf8, 0xef, 0xee, 0xf4, 0xf2, 0xf3, 0xb3, 0xf0, 0xfc, 0xfa, 0xf4, 0xfe}));
                if (TextUtils.isEmpty(lastPropValue)) {
                    // The ROM-specific name built by initRomInfo; when it is set, romType becomes
                    // romVersionSource.
                    lastPropValue = getProp(romPropName);
                    String defaultVersionName = decrypt_string.decrypt(new int[]{0x5e06, 0x65, 0x69, 0x6b, 0x28, 0x6e, 0x63, 0x7f, 0x72, 0x67, 0x76, 0x28, 0x6b, 0x67, 0x74, 0x6d, 0x63, 0x72});
                    if (!TextUtils.isEmpty(lastPropValue)) {
                        romType = romVersionSource;
                        // A version code above -1 makes romConfigPath the version name; -1 or
                        // lower selects defaultVersionName.
                        if (AppPackageUtils.getInstalledVersionCode(romConfigPath) > -1) {
                            romVersionName = romConfigPath;
                        } else {
                            romVersionName = defaultVersionName;
                        }
                    } else {
                        // From here each step reads one more property and stops at the first
                        // non-empty value, storing a fixed type and version name.
                        lastPropValue = getProp(decrypt_string.decrypt(new int[]{0x3087, 0xf5, 0xe8, 0xa9, 0xf1, 0xee, 0xf1, 0xe8, 0xa9, 0xe8, 0xf4, 0xa9, 0xf1, 0xe2, 0xf5, 0xf4, 0xee, 0xe8, 0xe9}));
                        if (!TextUtils.isEmpty(lastPropValue)) {
                            romType = decrypt_string.decrypt(new int[]{0x9176, 0x20, 0x3f, 0x20, 0x39});
                            romVersionName = decrypt_string.decrypt(new int[]{0x70f4, 0x97, 0x9b, 0x99, 0xda, 0x96, 0x96, 0x9f, 0xda, 0x95, 0x84, 0x84, 0x87, 0x80, 0x9b, 0x86, 0x91});
                        } else {
                            lastPropValue = getProp(decrypt_string.decrypt(new int[]{0xf6ce, 0xbc, 0xa1, 0xe0, 0xbd, 0xa3, 0xaf, 0xbc, 0xba, 0xa7, 0xbd, 0xaf, 0xa0, 0xe0, 0xb8, 0xab, 0xbc, 0xbd, 0xa7, 0xa1, 0xa0}));
                            if (!TextUtils.isEmpty(lastPropValue)) {
                                romType = decrypt_string.decrypt(new int[]{0xeccb, 0x98, 0x86, 0x8a, 0x99, 0x9f, 0x82, 0x98, 0x8a, 0x85});
                                romVersionName = decrypt_string.decrypt(new int[]{0x3795, 0xf6, 0xfa, 0xf8, 0xbb, 0xe6, 0xf8, 0xf4, 0xe7, 0xe1, 0xfc, 0xe6, 0xf4, 0xfb, 0xfa, 0xe6, 0xbb, 0xf4, 0xe5, 0xe5, 0xe6, 0xe1, 0xfa, 0xe7, 0xf0});
                            } else {
                                lastPropValue = getProp(decrypt_string.decrypt(new int[]{0xcc9c, 0xee, 0xf3, 0xb2, 0xfb, 0xf2, 0xb2, 0xef, 0xea, 0xb2, 0xea, 0xf9, 0xee, 0xef, 0xf5, 0xf3, 0xf2}));
                                if (!TextUtils.isEmpty(lastPropValue)) {
                                    romType = decrypt_string.decrypt(new int[]{0x1053, 0x2, 0x1a, 0x1c, 0x1d, 0x16, 0x16});
                                    romVersionName = decrypt_string.decrypt(new int[]{0x1667, 0x4, 0x8, 0xa, 0x49, 0x0, 0xe, 0x8, 0x9, 0x2, 0x2, 0x49, 0x6, 0x8, 0x15, 0x6, 0x49, 0xa, 0x6, 0x15, 0xc, 0x2, 0x13});
                                } else {
                                    lastPropValue = getProp(decrypt_string.decrypt(new int[]{0xcf25, 0x57, 0x4a, 0xb, 0x49, 0x40, 0x4b, 0x4a, 0x53, 0x4a, 0xb, 0x49, 0x53, 0x55, 0xb, 0x53, 0x40, 0x57, 0x56, 0x4c, 0x4a, 0x4b}));
                                    if (!TextUtils.isEmpty(lastPropValue)) {
                                        romType = decrypt_string.decrypt(new int[]{0x2140, 0xc, 0x5, 0xe, 0xf, 0x16, 0xf});
                                        romVersionName = decrypt_string.decrypt(new int[]{0xf328, 0x4b, 0x47, 0x45, 0x6, 0x44, 0x4d, 0x46, 0x47, 0x5e, 0x47, 0x6, 0x44, 0x4d, 0x47, 0x5b, 0x6, 0x49, 0x58, 0x58, 0x5b, 0x5c, 0x47, 0x5a, 0x4d});
                                    } else {
                                        // With no property found, the upper-cased manufacturer is
                                        // tested for fixed substrings; contains is used, so a
                                        // manufacturer that merely includes the name also matches.
                                        String systemManufacturer = getManufacturer().toUpperCase();
                                        String manufacturer = decrypt_string.decrypt(new int[]{0xfb45, 0x16, 0x4, 0x8, 0x16, 0x10, 0xb, 0x2});
                                        if (systemManufacturer.contains(manufacturer)) {
                                            romType = manufacturer;
                                            romVersionName = decrypt_string.decrypt(new int[]{0x3ce8, 0x8b, 0x87, 0x85, 0xc6, 0x9b, 0x8d, 0x8b, 0xc6, 0x89, 0x86, 0x8c, 0x9a, 0x87, 0x81, 0x8c, 0xc6, 0x89, 0x98, 0x98, 0xc6, 0x9b, 0x89, 0x85, 0x9b, 0x9d, 0x86, 0x8f, 0x89, 0x98, 0x98, 0x9b});
                                        } else {
                                            systemManufacturer = getManufacturer().toUpperCase();
                                            manufacturer = decrypt_string.decrypt(new int[]{0xa777, 0x2d, 0x23, 0x32});
                                            if (systemManufacturer.contains(manufacturer)) {
                                                romType = manufacturer;
                                                romVersionName = decrypt_string.decrypt(new int[]{0xdc37, 0x4d, 0x43, 0x52, 0x19, 0x54, 0x58, 0x5a, 0x19, 0x5a, 0x56, 0x45, 0x5c, 0x52, 0x43});
                                            } else {
                                                systemManufacturer = getManufacturer().toUpperCase();
                                                manufacturer = decrypt_string.decrypt(new int[]{0xba94, 0xda, 0xc1, 0xd6, 0xdd, 0xd5});
                                                if (systemManufacturer.contains(manufacturer)) {
                                                    romType = manufacturer;
                                                    romVersionName = decrypt_string.decrypt(new int[]{0x517, 0x74, 0x79, 0x39, 0x79, 0x62, 0x75, 0x7e, 0x76, 0x39, 0x79, 0x72, 0x78, 0x64, 0x63, 0x78, 0x65, 0x72});
                                                } else {
                                                    // This step tests Build.DISPLAY instead of the
                                                    // manufacturer and keeps the display text itself as
                                                    // lastPropValue.
                                                    systemManufacturer = getDisplay().toUpperCase();
                                                    String display = decrypt_string.decrypt(new int[]{0xe2ea, 0xac, 0xa6, 0xb3, 0xa7, 0xaf});
                                                    if (systemManufacturer.contains(display)) {
                                                        romType = display;
                                                        romVersionName = decrypt_string.decrypt(new int[]{0xb2a9, 0xca, 0xc6, 0xc4, 0x87, 0xc4, 0xcc, 0xc0, 0xd3, 0xdc, 0x87, 0xc4, 0xda, 0xdd, 0xc6, 0xdb, 0xcc});
                                                        lastPropValue = getDisplay();
                                                    } else {
                                                        systemManufacturer = getManufacturer().toUpperCase();
                                                        manufacturer = decrypt_string.decrypt(new int[]{0xd140, 0xf, 0xe, 0x5, 0x10, 0xc, 0x15, 0x13});
                                                        if (systemManufacturer.contains(manufacturer)) {
                                                            romType = manufacturer;
                                                            // The type comes from the manufacturer, but
                                                            // lastPropValue is still read from a property, and
                                                            // the version name uses the same romConfigPath check
                                                            // as the romPropName branch.
                                                            lastPropValue = getProp(decrypt_string.decrypt(new int[]{0x5bbc, 0xce, 0xd3, 0x92, 0xce, 0xd3, 0xd1, 0x92, 0xca, 0xd9, 0xce, 0xcf, 0xd5, 0xd3, 0xd2}));
                                                            if (AppPackageUtils.getInstalledVersionCode(romConfigPath) > -1) {
                                                                romVersionName = romConfigPath;
                                                            } else {
                                                                romVersionName = defaultVersionName;
                                                            }
                                                        } else {
                                                            // Last resort: the device's own upper-cased
                                                            // manufacturer becomes the type, and the version
                                                            // name and lastPropValue share one fixed value.
                                                            romType = getManufacturer().toUpperCase();
                                                            romVersionName = lastPropValue = decrypt_string.decrypt(new int[]{0xa2f0});
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    romType = brandRomType;
                    romVersionName = brandRomVersionName;
                }
            } else {
                // Reached when the property read first in this else block is non-empty;
                // hasBrandPrefix picks between the brand type and another fixed type.
                if (hasBrandPrefix()) {
                    romType = brandRomType;
                } else {
                    romType = decrypt_string.decrypt(new int[]{0x8b4e, 0xb, 0x3, 0x1b, 0x7});
                }
                // The version name follows whichever type was chosen, not the prefix check itself.
                if (TextUtils.equals(romType, brandRomType)) {
                    romVersionName = brandRomVersionName;
                } else {
                    romVersionName = decrypt_string.decrypt(new int[]{0x2770, 0x13, 0x1f, 0x1d, 0x5e, 0x18, 0x5, 0x11, 0x7, 0x15, 0x19, 0x5e, 0x11, 0x0, 0x0, 0x1d, 0x11, 0x2, 0x1b, 0x15, 0x4});
                }
            }
        }
        // Reached only on an uncached call; String.equals is case-sensitive, so callers must pass
        // names in the stored case.
        return romType.equals(romName);
    }

    // Reads the first output line of a command built from the property name.
    public static String execShellProp(String propName) {
        BufferedReader bufferedReader = null;
        String line = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // The command is a fixed prefix with propName appended unquoted.
            Process process = runtime.exec(decrypt_string.decrypt(new int[]{0x37a4, 0xc3, 0xc1, 0xd0, 0xd4, 0xd6, 0xcb, 0xd4, 0x84}) + propName);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept; further lines are dropped.
            line = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable e) {
            // Any failure yields null, which callers in this class test with TextUtils.isEmpty or
            // a null check.
            return null;
        } finally {
            // closeQuietly also covers the path where an exception skipped the explicit close.
            DownloadUtils.closeQuietly(bufferedReader);
        }
        return line;
    }

    /**
     * Loads a class by name, looks up a static method taking one String, and invokes it with a
     * null receiver; any lookup or invocation failure propagates to getProp.
     */
    public static String getPropViaReflection(String propName) throws Throwable {
        Class<?> spClz = Class.forName(decrypt_string.decrypt(new int[]{0x6b75, 0x14, 0x1b, 0x11, 0x07, 0x1a, 0x1c, 0x11, 0x5b, 0x1a, 0x06, 0x5b, 0x26, 0x0c, 0x06, 0x01, 0x10, 0x18, 0x25, 0x07, 0x1a, 0x05, 0x10, 0x07, 0x01, 0x1c, 0x10, 0x06}));
        Method method = spClz.getMethod(decrypt_string.decrypt(new int[]{0x47bf, 0xd8, 0xda, 0xcb}), new Class[]{String.class});
        return (String) method.invoke(null, propName);
    }

    /**
     * A global setting that defaults to true selects reflection first, falling back to the shell
     * on any Throwable; with the setting off only the shell runs. Either path can return null.
     */
    public static String getProp(String propName) {
        String value = null;
        if (DownloadSettings.getGlobalSettings().optBoolean(decrypt_string.decrypt(new int[]{0x207c, 0x19, 0x12, 0x1d, 0x1e, 0x10, 0x19, 0x23, 0xe, 0x19, 0x1a, 0x10, 0x19, 0x1f, 0x8, 0x23, 0xf, 0x5, 0xf, 0x8, 0x19, 0x11, 0x23, 0xc, 0xe, 0x13, 0xc, 0x19, 0xe, 0x8, 0x15, 0x19, 0xf}), true)) {
            try {
                value = getPropViaReflection(propName);
            } catch (Throwable th) {
                th.printStackTrace();
                value = execShellProp(propName);
            }
        } else {
            value = execShellProp(propName);
        }
        return value;
    }

    /**
     * Substitutes a fixed string for a null Build.MANUFACTURER, so matchRom can call toUpperCase
     * on the result without a null check.
     */
    public static String getManufacturer() {
        String buildMf = Build.MANUFACTURER;
        if (null == buildMf)
            return decrypt_string.decrypt(new int[]{0x69b9});
        return buildMf.trim();
    }

    /**
     * Same null handling as getManufacturer, applied to Build.DISPLAY.
     */
    public static String getDisplay() {
        String buildDisplay = Build.DISPLAY;
        if (null == buildDisplay)
            return decrypt_string.decrypt(new int[]{0x11f9});
        return buildDisplay.trim();
    }

    /**
     * equals is called on the decoded literal, so an unexpected osName just yields false.
     */
    public static boolean isCustomRomA() {
        initOsName();
        return decrypt_string.decrypt(new int[]{0xcfd8, 0x8e, 0xe9, 0xe8}).equals(osName);
    }

    public static boolean isCustomRomB() {
        initOsName();
        return decrypt_string.decrypt(new int[]{0x6c2e, 0x78, 0x1f, 0x1f}).equals(osName);
    }

    public static boolean isCustomRomC() {
        initOsName();
        return decrypt_string.decrypt(new int[]{0xd94c, 0x1a, 0x7d, 0x7e}).equals(osName);
    }

    /**
     * osName is non-null after this runs, either the property value or a fixed fallback, so a
     * missing property is not retried.
     */
    private static void initOsName() {
        if (osName == null) {
            String propName = decrypt_string.decrypt(new int[]{0xb4ab, 0xd9, 0xc4, 0x85, 0xc6, 0xc2, 0xde, 0xc2, 0x85, 0xde, 0xc2, 0x85, 0xdd, 0xce, 0xd9, 0xd8, 0xc2, 0xc4, 0xc5, 0x85, 0xc5, 0xca, 0xc6, 0xce});
            try {
                osName = getProp(propName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (osName == null)
                osName = decrypt_string.decrypt(new int[]{0x7abf});
        }
    }

    public static boolean isRuntimeChannelMatched() {
        if (runtimeChannelMatched == null) {
            // Computed on the first call only; DevEnvChecker.getRuntimeChannel() must not return
            // null here, since equals is called on its result.
            runtimeChannelMatched = DevEnvChecker.getRuntimeChannel().equals(decrypt_string.decrypt(new int[]{0xe1a5, 0xcd, 0xc4, 0xd7, 0xc8, 0xca, 0xcb, 0xdc}));
        }
        return runtimeChannelMatched;
    }

    /**
     * Build.BRAND is checked first and a match returns true at once; otherwise Build.MANUFACTURER
     * is tested for the same lower-cased prefix, and both empty gives false.
     */
    public static boolean hasBrandPrefix() {
        if (!TextUtils.isEmpty(Build.BRAND)) {
            if (Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{0x6e1d, 0x75, 0x72, 0x73, 0x72, 0x6f})))
                return true;
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            return Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{0x6e1d, 0x75, 0x72, 0x73, 0x72, 0x6f}));
        }
        return false;
    }

    /**
     * This check and each brand check after it return false regardless of the device and ignore
     * the detection above.
     */
    public static boolean isFlymeRom() {
        return false;
    }

    public static boolean isOemBrand() {
        return false;
    }

    public static boolean isOneplusRom() {
        return false;
    }

    public static boolean isColorOsRom() {
        return false;
    }

    public static boolean isVivoRom() {
        return false;
    }

    public static boolean isSmartisanRom() {
        return false;
    }

    public static boolean isMiuiRom() {
        return false;
    }

    public static boolean isEmuiRom() {
        return false;
    }
}
