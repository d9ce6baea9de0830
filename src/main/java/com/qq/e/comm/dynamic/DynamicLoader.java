package com.qq.e.comm.dynamic;

/**
 * Script runtime of the edge analytics: it loads bundles and evaluates commands. The engine
 * is native code that this build doesn't hold, so {@link #create(int)} gives null and callers
 * take their "no loader" path.
 */
public abstract class DynamicLoader {

    public static DynamicLoader create(int type) {
        return null;
    }

    public abstract void register(String name, Class<?> type, Object provider);

    public abstract byte[] fetch(String url) throws Throwable;

    public abstract void apply(byte[] bundle) throws Throwable;

    public abstract Object evaluate(String command) throws Throwable;

    public abstract void release();
}
