package app.device.probe;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Monitoring registrar and configurable reporter.
 * <p>Startup registers one instance as methods {@code 131073} and
 * {@code 131074}. Method {@code 131073} initializes reporting from JSON text;
 * method {@code 131074} reports one event named by the input string, built
 * from the three JSON texts in the extra array. Timed API-error and SLA records
 * are delivered through {@link #reportApiError} and {@link #reportSla}.</p>
 * <p>{@link #getInstance}/{@link #setInstance} expose the active monitor.</p>
 */
public abstract class Monitor extends NativeBridge.Handler
{
    private static Monitor instance;

    public static synchronized Monitor getInstance()
    {
        return instance;
    }

    public static synchronized void setInstance(Monitor monitor)
    {
        instance = monitor;
    }

    @Override
    public Object invoke(int method, int subType, long param, String input, Object extra)
            throws Throwable
    {
        if (method == 131073)
        {
            if (input == null || !initMonitor(input))
            {
                return null;
            }
            return (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {});
        }
        if (method == 131074)
        {
            String[] arr = (String[]) extra;
            if (input == null || arr == null || arr.length == 0)
            {
                return null;
            }
            reportEvent(input, new JSONObject(arr[0]), new JSONObject(arr[1]),
                    new JSONObject(arr[2]));
        }
        return null;
    }

    public abstract void reportApiError(long elapsed, long startTime, String name,
            String message, String url, int httpCode, JSONObject extra);

    public abstract void reportSla(long elapsed, long startTime, String name,
            String message, String url, int httpCode, JSONObject extra);

    public abstract void reportEvent(String name, JSONObject category,
            JSONObject metric, JSONObject extra);

    public abstract boolean initMonitor(String configJson);

    /**
     * Small helper that times a code section and forwards the elapsed duration to the
     * monitor via {@link #reportApiError} or {@link #reportSla}.
     */
    public static class SlaTimer
    {
        private String name;
        private String subType;
        private long startTime;
        private long duration;

        public void start(String name)
        {
            this.name = name;
            this.subType = null;
            this.startTime = System.currentTimeMillis();
        }

        public void reportApiError(String message, int httpCode)
        {
            Monitor m = Monitor.getInstance();
            if (m == null)
            {
                return;
            }
            this.duration = System.currentTimeMillis() - this.startTime;
            m.reportApiError(this.duration, this.startTime, this.name,
                    this.subType, message, httpCode, null);
        }

        public void reportSla(String message, int httpCode)
        {
            Monitor m = Monitor.getInstance();
            if (m == null)
            {
                return;
            }
            this.duration = System.currentTimeMillis() - this.startTime;
            m.reportSla(this.duration, this.startTime, this.name,
                    this.subType, message, httpCode, null);
        }
    }
}
