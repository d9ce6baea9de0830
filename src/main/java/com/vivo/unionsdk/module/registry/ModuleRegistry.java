/*
 * Holds a single process-wide list of modules in registration order and initialises them in that
 * order. Each module's init is isolated by catching Throwable, so one failing module is logged and
 * reported while the rest still start.
 */
package com.vivo.unionsdk.module.registry;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {

    /**
     * Order is registration order; the same module added twice is kept twice and initialised
     * twice.
     */
    private List<Module> modules = new ArrayList<>();

    /**
     * The Holder class is loaded on the first call here, which creates the one instance lazily.
     */
    public static ModuleRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private ModuleRegistry() {
    }

    public void register(Module module) {
        modules.add(module);
    }

    /**
     * Catching Throwable rather than Exception also keeps errors such as a missing class from
     * stopping later modules.
     */
    public void init(Context context) {
        for (Module module : modules) {
            try {
                module.init(context);
            } catch (Throwable t) {

                LOG.e(decrypt_string.decrypt(new int[]{52863, 50, 16, 27, 10, 19, 26, 50, 30, 17, 30, 24, 26, 13}), decrypt_string.decrypt(new int[]{3254, 219, 217, 210, 195, 218, 211, 150, 223, 216, 223, 194, 150, 211, 196, 196, 217, 196}), t);
                StabilityReporter.getInstance().report(t, false);

            }
        }
    }

    private static class Holder {
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    }

    /**
     * Returns the live list itself, so callers that modify it change the registry.
     */
    public List<Module> getModules() {
        return modules;
    }
}
