package app.device.probe;

import android.util.SparseArray;

/**
 * Stand-in for the native library that calls the app's Java handlers by id (outside code: the
 * native side is not here). Handlers are registered by id; {@link #call} does what the native
 * side does: it runs the handler of an id.
 */
public final class NativeBridge {
    private static final SparseArray<Handler> HANDLERS = new SparseArray<>();

    private NativeBridge() {
    }

    public static synchronized void register(int id, Handler handler) {
        HANDLERS.put(id, handler);
    }

    /** Runs the handler registered for the id; null when none is. */
    public static Object call(int id, int subType, long param, String input, Object extra) throws Throwable {
        Handler handler;
        synchronized (NativeBridge.class) {
            handler = HANDLERS.get(id);
        }
        return handler == null ? null : handler.invoke(id, subType, param, input, extra);
    }

    /** A Java handler that the native side calls. */
    public abstract static class Handler {
        public static ContextHolder current() {
            return ContextHolder.getInstance();
        }

        public Object invoke(int type, int subType, long param, String input, Object extra) throws Throwable {
            return handle(type, param, input, extra);
        }

        protected Object handle(int type, long param, String input, Object extra) throws Throwable {
            return null;
        }
    }
}
