/*
 * Converts between dp and pixels, reads screen sizes, builds a normalised language code and packs
 * colour channels into an ARGB int. Methods that take a Context replace a null one with the
 * context from AdConfigHolder's provider. The conversions share getDensity, which reads the
 * display metrics density unless useReflectedDensity is set, in which case it first tries a
 * reflected dpi value divided by 160.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {

    public static float dpToPx(Context context, float value) {
        if(null == context) {
            context = AdConfigHolder.getInstance().getProvider().getContext();
        }
        float scale = getDensity(context);
        // Adds 0.5 but keeps the float, so the result is offset rather than rounded: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75.
        return (value * scale + 0.5F);
    }

    public static int pxToDp(Context context, float value) {
        if(null == context) {
            context = AdConfigHolder.getInstance().getProvider().getContext();
        }

        float density = getDensity(context);
        // A zero or negative density falls back to 1 so the division below cannot produce infinity
        // or NaN.
        if (density <= 0.0F) {
            density = 1.0F;
        }
        // Adding 0.5 before the int cast rounds non-negative values half up: 100 px at density 3
        // gives 33.33 + 0.5, which becomes 33.
        return (int)(value / density + 0.5F);
    }

    public static float dpToPxFloat(Context context, float value) {
        if(null == context) {
            context = AdConfigHolder.getInstance().getProvider().getContext();
        }

        float density = getDensity(context);
        // No rounding offset here, unlike dpToPx.
        return value * density;
    }

    /**
     * Off by default; while false getDensity always uses the display metrics density.
     */
    private static boolean useReflectedDensity = false;

    private static float getDensity(Context context) {
        if (useReflectedDensity) {
            try {
                Class<?> clsMiuiDisplayMetrics = context.getClassLoader().loadClass(decrypt_string.decrypt(new int[]{53612, 13, 2, 8, 30, 3, 5, 8, 66, 25, 24, 5, 0, 66, 40, 5, 31, 28, 0, 13, 21, 33, 9, 24, 30, 5, 15, 31}));
                Method method = clsMiuiDisplayMetrics.getDeclaredMethod(decrypt_string.decrypt(new int[]{35700, 19, 17, 0, 48, 17, 2, 29, 23, 17, 48, 17, 26, 7, 29, 0, 13}));
                method.setAccessible(true);
                // The reflected value is a dpi, so dividing by 160 gives a density: 440 dpi
                // becomes 2.75. Any exception in this block falls through to the standard density.
                int miuiDensityDpi = (Integer) method.invoke(clsMiuiDisplayMetrics);
                return miuiDensityDpi/160.0f;
            }catch (Exception e) {
            }
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        if(null == context) {
            context = AdConfigHolder.getInstance().getProvider().getContext();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if(null == context) {
            context = AdConfigHolder.getInstance().getProvider().getContext();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        if(null == context) {
            context = AdConfigHolder.getInstance().getProvider().getContext();
        }
        Display display = ((WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{8197, 114, 108, 107, 97, 106, 114}))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // On API 17 and above getRealMetrics reports the full display size; older versions only
        // have getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }

        return displayMetrics.heightPixels;
    }

    public static String getLanguageCode(Context context) {
        // Kept as the result if anything below throws, still passing through normalizeLanguage.
        String languageCode = decrypt_string.decrypt(new int[]{21203});
        try {
            String countyCode;
            Locale locale;
            // API 24 and above read the first locale from the resources configuration; older
            // versions use the process default locale.
            if (Build.VERSION.SDK_INT >= 24) {
                Configuration configuration = ResourceNameUtils.getResources(context).getConfiguration();
                locale = configuration.getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            languageCode = locale.getLanguage();
            countyCode = locale.getCountry();
            // A match on this country code replaces the language code outright.
            if(countyCode.equals(decrypt_string.decrypt(new int[]{11929, 205, 206}))) {
                languageCode = decrypt_string.decrypt(new int[]{25743, 245, 231, 199, 238, 225, 251});
            }
        } catch (Throwable throwable) {

        }
        return normalizeLanguage(languageCode);
    }

    private static String normalizeLanguage(String languageCode) {
        int index = -1;
        // The hash selects a candidate and equals confirms it, because different strings can share
        // a hash code; a code with no match keeps index -1 and is returned unchanged.
        switch (languageCode.hashCode()) {
            case 3121:
                if (languageCode.equals(decrypt_string.decrypt(new int[]{32106, 11, 24}))) {
                    index = 0;
                }
                break;
            case 3383:
                if (languageCode.equals(decrypt_string.decrypt(new int[]{41299, 57, 50}))) {
                    index = 1;
                }
                break;
            case 3428:
                if (languageCode.equals(decrypt_string.decrypt(new int[]{38766, 5, 1}))) {
                    index = 2;
                }
                break;
            case 3494:
                if (languageCode.equals(decrypt_string.decrypt(new int[]{33620, 57, 39}))) {
                    index = 3;
                }
                break;
            case 3886:
                if (languageCode.equals(decrypt_string.decrypt(new int[]{57169, 43, 57}))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                languageCode = decrypt_string.decrypt(new int[]{33350, 39, 39});
                break;
            case 1:
                languageCode = decrypt_string.decrypt(new int[]{8289, 11, 0, 17, 0, 15});
                break;
            case 2:
                languageCode = decrypt_string.decrypt(new int[]{61850, 241, 245, 232, 255, 251});
                break;
            case 3:
                languageCode = decrypt_string.decrypt(new int[]{24572, 145, 133});
                break;
            case 4:
                languageCode = decrypt_string.decrypt(new int[]{4699, 56, 53});
                break;
            default:
                break;
        }
        return languageCode;
    }

    public static int toArgb(float alpha, float red, float green, float blue) {
        // Each channel from 0 to 1 is scaled to 0 to 255 with rounding and shifted into place:
        // alpha 1 gives 255 << 24 and red 0.5 gives 128 << 16. Values are not clamped, so a
        // channel above 1 takes more than 8 bits and overlaps the next one.
        int alphaInt = (int) (alpha * 255.0F + 0.5F) << 24;
        int redInt = (int) (red * 255.0F + 0.5F) << 16;
        int greenInt = (int) (green * 255.0F + 0.5F) << 8;
        int blueInt = (int) (blue * 255.0F + 0.5F);

        return alphaInt | redInt | greenInt | blueInt;
    }
}
