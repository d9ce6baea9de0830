/*
 * Loads configured ad adapter classes by reflection, off the caller's thread. preloadAdapters
 * first runs RemoteConfigManager.getInstance on the shared cached pool and then posts a second
 * task through ThreadUtil.post. That task reads GlobalSetting's preload adapter map and, for three
 * fixed keys, passes the mapped class name with AdItem.content101, content102 or content103 to
 * loadAdapter. loadAdapter invokes a static (Context, String) method on each class and logs any
 * failure.
 */
package com.qq.e.comm.plugin.adreport;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.lang.reflect.Method;
import java.util.Map;

public class PreloadManager {

    public static void preloadAdapters(final Context context) {
        ThreadUtil.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                RemoteConfigManager.getInstance(context);
                // Posted only after RemoteConfigManager.getInstance has returned on the pool
                // thread, so the config step always comes before the adapter lookups.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // The map must be non-null; a key missing from it yields a null class
                        // name, which loadAdapter skips.
                        Map<String, String> characterPreloadAdapterMap =
                                GlobalSetting.getPreloadAdapterMaps();
                        String firstAdapterClass =
                                characterPreloadAdapterMap.get(
                                        decrypt_string.decrypt(new int[]{26452, 22, 16}));
                        loadAdapter(context, firstAdapterClass, AdItem.content101);
                        String secondAdapterClass =
                                characterPreloadAdapterMap.get(
                                        decrypt_string.decrypt(new int[]{58064, 132, 132}));
                        loadAdapter(context, secondAdapterClass, AdItem.content102);
                        String thirdAdapterClass =
                                characterPreloadAdapterMap.get(
                                        decrypt_string.decrypt(new int[]{52057, 18, 10}));
                        loadAdapter(context, thirdAdapterClass, AdItem.content103);
                    }

                });
            }
        });
    }

    // Invokes the adapter class's static (Context, String) method by reflection
    private static void loadAdapter(Context context, String clsName, String sdkName) {
        // A null or empty class name or sdk name returns before any reflection is attempted.
        if (TextUtils.isEmpty(clsName) || TextUtils.isEmpty(sdkName)) {
            return;
        }
        // Every failure is caught and logged, so one adapter's failure does not stop the next
        // loadAdapter call. This covers an absent class, no public method with this name and
        // signature, a non-static method invoked with a null receiver, or an exception thrown
        // inside the method.
        try {
            Class<?> clz = Class.forName(clsName);
            Method adapterMethod =
                    clz.getMethod(
                            decrypt_string.decrypt(new int[]{22456, 209, 214, 209, 204}),
                            Context.class, String.class);
            adapterMethod.invoke(null, context, sdkName);
        } catch (Exception e) {
            GDTLogger.e(
                    decrypt_string.decrypt(new int[]{40882, 255, 225, 246, 249, 146, 255, 215,
                            214, 219, 211, 198, 219, 221, 220, 226, 192, 215,
                            222, 221, 211, 214, 255, 211, 220, 211, 213, 215,
                            192, 146}) + e.toString());
        }
    }
}
