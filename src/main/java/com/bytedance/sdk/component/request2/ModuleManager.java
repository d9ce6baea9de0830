/*
 * Hands out one RouteConfig per module name and caches each one in moduleMap, building new ones
 * from the permissions and URL lists of the ModuleConfig factory. getModule accepts only names in
 * allowedNames or one fixed name, and throws IllegalArgumentException for any other. It passes a
 * null dict, so a cached module is returned unchanged.
 */
package com.bytedance.sdk.component.request2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class ModuleManager {
    private ModuleConfig factory;
    private Collection<String> allowedNames;
    private Map<String, RouteConfig> moduleMap;
    private Set<Listener> listeners;

    RouteConfig getModule(String moduleName) {
        if (!allowedNames.contains(moduleName) && !TextUtils.equals(moduleName, decrypt_string.decrypt(new int[]{52124, 244, 243, 239, 232}))) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{14804, 154, 181, 185, 177, 167, 164,
                    181, 183, 177, 238, 244}) + moduleName + decrypt_string.decrypt(new int[]{10884, 164, 234, 235, 240, 164,
                    246, 225, 227, 237, 247, 240, 225, 246, 225, 224, 170}));
        }
        return getOrCreateModule(moduleName, null);
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Creates and stores a module on first use. For an existing module, update runs only when dict
     * is non-null; otherwise the cached instance is returned as is.
     */
    private RouteConfig getOrCreateModule(String moduleName, JSONObject dict) {
        RouteConfig module = moduleMap.get(moduleName);
        if (module == null) {
            module = new RouteConfig(moduleName, factory.getPermissions(), factory.getAllowedUrls(), factory.getBlockedUrls(), dict);
            moduleMap.put(moduleName, module);
        } else if (dict != null) {
            module.update(dict);
        }
        return module;
    }

    interface Listener {
    }
}
