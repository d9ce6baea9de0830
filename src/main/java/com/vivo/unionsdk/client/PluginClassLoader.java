/*
 * Loads plugin dex code but sends part of its class lookup to a separately set loader. Names with
 * a fixed prefix go straight to that loader. Any other name that this loader's normal lookup fails
 * on is retried there. The fallback uses parentLoader without a null check, so setParentLoader has
 * to run before any lookup can fail.
 */
package com.vivo.unionsdk.client;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexPath, String optimizedDir, String libSearchPath, ClassLoader parent) {
        super(dexPath, optimizedDir, libSearchPath, parent);
    }

    /**
     * Kept apart from the constructor's parent, which DexClassLoader uses for its own delegation;
     * only the prefix routing and the fallback use this one.
     */
    public void setParentLoader(ClassLoader parentLoader) {
        this.parentLoader = parentLoader;
    }

    // Names with this prefix always come from parentLoader; other classes fall back to it when not found here.
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Prefix routing applies only after a parentLoader is set and for a non-empty name;
        // otherwise the name takes the normal path.
        if (this.parentLoader != null && !TextUtils.isEmpty(name) && name.startsWith(decrypt_string.decrypt(new int[]{18607,204,192,194,129,217,198,217,192,129,218,193,198,192,193,220,203,196,129,192,223,202,193}))) {
            return this.parentLoader.loadClass(name);
        } else {
            try {
                return super.loadClass(name, resolve);
            } catch (Throwable error) {
                String errorInfo = decrypt_string.decrypt(new int[]{12184,244,247,249,252,219,244,249,235,235,180,184,246,247,236,184,254,247,237,246,252,184,237,235,253,184,247,234,241,255,241,246,184,251,244,249,235,235,184,244,247,249,252,253,234,180,184,251,244,249,235,235,184,165,184}) + name;
                LOG.d(decrypt_string.decrypt(new int[]{18229,102,93,84,71,80,81,118,89,84,70,70,121,90,84,81,80,71}), errorInfo);
                return this.parentLoader.loadClass(name);
            }
        }
    }
}
