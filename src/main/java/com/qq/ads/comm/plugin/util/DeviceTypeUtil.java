/*
 * Classifies the device as tablet or not once, when the class is first loaded, and builds a
 * four-digit diagnostic code alongside. The static initializer runs four independent checks: size
 * bucket, smallest width, physical diagonal and a system property read by reflection. Each check
 * maps to digit 1 for true or 2 for false. Three of them decide isPad, after which two model lists
 * from the plugin state store can force it true or false; the getters only read volatile fields
 * fixed at class load.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.lang.reflect.Method;

public class DeviceTypeUtil {
    private static final String TAG = "x1";
    private static volatile boolean isPad;
    private static volatile int deviceTypeCode;

    static {
        // If this throws before assigning, isPad stays false and deviceTypeCode stays 0; a failure
        // during the model checks keeps the values already set.
        try {
            initDeviceType();
        } catch (Throwable e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{62802,59,60,59,38,114,23,42,49,55,34,38,59,61,60}), e);
        }
    }

    public static int getDeviceTypeCode() {
        return deviceTypeCode;
    }
    
    private static boolean isLargeScreenLayout(Context context) {
        // Masking isolates the size bucket. Since SMALL < NORMAL < LARGE < XLARGE, the >= LARGE
        // test accepts both large and xlarge screens.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    private static void initDeviceType() {
        Context context = PluginManager.getInstance().getContext();
        boolean largeLayout = isLargeScreenLayout(context);
        int layoutCode = largeLayout ? 1 : 2;
        boolean wideScreen = isSmallestWidth600(context);
        int widthCode = wideScreen ? 1 : 2;
        boolean bigDiagonal = isScreenDiagonalOver7(context);
        int diagonalCode = bigDiagonal ? 1 : 2;
        boolean tabletProperty = checkSystemProperty();
        int propertyCode = tabletProperty ? 1 : 2;
        // 屏幕对角线只参与编码，不参与判断
        isPad = largeLayout || wideScreen || tabletProperty;
        // Digit order is layout, width, diagonal, property. Example: large layout, width under 600
        // dp, diagonal of at least 7 in and a non-matching property give 1000*1 + 100*2 + 10*1 + 2
        // = 1212. A code of 0 means initialization never reached this line.
        deviceTypeCode = 1000 * layoutCode + 100 * widthCode + 10 * diagonalCode + propertyCode;
        Logger.log(TAG, decrypt_string.decrypt(new int[]{2638,39,61,26,47,44,34,43,58,116,110,107,61,98,110,45,33,42,43,116,110,107,61,110}), new Object[]{isPad, deviceTypeCode});
        String deviceName = PluginManager.getInstance().getConfig().model;
        if( !TextUtils.isEmpty(deviceName) ) {
            // contains() is a substring test on the stored list string, so a model matching part
            // of any entry counts. The model is lowercased but the list is not.
            if (PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{27809,213,197,204,205}), decrypt_string.decrypt(new int[]{23381})).contains(deviceName.toLowerCase())) {
                isPad = true;
            }
            // Checked after the tablet list, so a model found on both lists ends up not a pad.
            if (PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{21337,55,45,61,52,53}), decrypt_string.decrypt(new int[]{23381})).contains(deviceName.toLowerCase())) {
                isPad = false;
            }
        }
    }
    
    
	private static boolean isSmallestWidth600(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Logger.log(TAG, decrypt_string.decrypt(new int[]{30596,247,233,229,232,232,225,247,240,215,231,246,225,225,234,211,237,224,240,236,192,244,190,164,161,247,164}), new Object[]{configuration.smallestScreenWidthDp});
		// smallestScreenWidthDp is the smaller of the two screen dimensions, so this 600 dp test
		// does not depend on orientation.
		return configuration.smallestScreenWidthDp >= 600;
	}
    
    public static boolean isPad() {
        return isPad;
    }
    

    @Deprecated
    private static boolean isScreenDiagonalOver7(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{57619,100,122,125,119,124,100}));
        // With no window service the check yields false, which becomes digit 2.
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Pixels divided by dpi gives inches, and these values are squared inches despite the
        // names. Example: 1200x1920 px at 240 dpi both ways is 5 and 8 in, and sqrt(25 + 64) ≈
        // 9.43 passes the 7-inch test.
        double widthDpi = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);

        double heightDpi = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
        
        double screenDiagonal = Math.sqrt(widthDpi + heightDpi);
        
        Logger.log(TAG, decrypt_string.decrypt(new int[]{8029,42,52,57,41,53,13,52,37,56,49,46,103,125,120,46,113,125,53,56,52,58,53,41,13,52,37,56,49,46,103,125,120,46,113,125,37,103,125,120,46,113,125,36,103,125,120,46,113,125,46,62,47,56,56,51,20,51,62,53,56,46,103,125,120,46,125}), new Object[]{displayMetrics.widthPixels, displayMetrics.heightPixels, widthDpi, heightDpi, screenDiagonal});
        if ( screenDiagonal >= (7) ) {
        	return true;
        }
        return false;
    }
    
    
    private static boolean checkSystemProperty() {
        try {
            Class<?> systemProps = Class.forName(decrypt_string.decrypt(new int[]{12885,52,59,49,39,58,60,49,123,58,38,123,6,44,38,33,48,56,5,39,58,37,48,39,33,60,48,38}));
            Method getMethod = systemProps.getMethod(decrypt_string.decrypt(new int[]{60959,120,122,107}), String.class, String.class);
            // The invoked method is static, so the class object passed as receiver is ignored. The
            // two arguments are a property key and a default that is returned when the property is
            // unset.
            String deviceType = (String) getMethod.invoke(systemProps, decrypt_string.decrypt(new int[]{32824,74,87,22,90,77,81,84,92,22,91,80,89,74,89,91,76,93,74,81,75,76,81,91,75}), decrypt_string.decrypt(new int[]{4047,186,161,164,161,160,184,161}));
            Logger.log(TAG, decrypt_string.decrypt(new int[]{5037,223,194,131,207,216,196,193,201,131,206,197,204,223,204,206,217,200,223,196,222,217,196,206,222,151,141,136,222,141}), new Object[]{deviceType});
            // Only an exact match yields true; any reflection failure is logged and treated as
            // false.
            return decrypt_string.decrypt(new int[]{44100,48,37,38,40,33,48}).equals(deviceType);
        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{26670,71,93,122,79,76,66,75,90,26,14,107,86,77,75,94,90,71,65,64}), e);
        }
        return false;
    }
    
}
