/*
 * Instantiates module classes named in a map by reflection, registers each in the shared
 * ModuleRegistry and then initialises all registered modules. Entries whose key lacks the required
 * prefix or whose class name is empty are skipped. A class that fails to load or instantiate is
 * logged and reported, and the loop moves on to the next entry.
 */
package com.vivo.unionsdk.module.registry;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {

    public static void loadModules(Context context, Map<String, String> modules) {
        // Iteration order follows the map's key set, so registration and init order depend on the
        // map type passed in.
        for (String module : modules.keySet()) {
            if (TextUtils.isEmpty(module) || !module.startsWith(decrypt_string.decrypt(new int[]{22675, 192, 215, 216, 204, 222, 220, 215, 198, 223, 214, 204}))) {
                continue;
            }
            String className = modules.get(module);
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            try {
                // Needs an accessible no-argument constructor, and the class must implement
                // Module; otherwise the cast throws and the catch below handles it.
                Module instance = (Module) Class.forName(className).newInstance();
                ModuleRegistry.getInstance().register(instance);
            } catch (Exception e) {
                String message = decrypt_string.decrypt(new int[]{65356, 33, 35, 40, 57, 32, 41, 108, 107}) + className
                        + decrypt_string.decrypt(new int[]{5657, 62, 57, 112, 119, 112, 109, 57, 124, 107, 107, 118, 107});
                LOG.e(decrypt_string.decrypt(new int[]{9706, 167, 133, 142, 159, 134, 143, 166, 133, 139, 142, 143, 152}), message, e);
                StabilityReporter.getInstance().report(e, false);
            }
        }
        // Runs once after the loop, so every module is registered before any is initialised; it
        // also re-initialises modules registered by earlier calls, since the registry list is
        // never cleared.
        ModuleRegistry.getInstance().init(context);
    }

}
