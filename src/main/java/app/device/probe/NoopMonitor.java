/*
 * A Monitor whose reporting methods all do nothing and whose initMonitor always returns false, so
 * method 131073 always answers null.
 */
package app.device.probe;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Monitor that performs no reporting; its initialization always fails.
 */
public final class NoopMonitor extends Monitor
{
    @Override
    public void reportApiError(long elapsed, long startTime, String name, String message,
            String url, int httpCode, JSONObject extra)
    {
        // no-op
    }

    @Override
    public void reportSla(long elapsed, long startTime, String name, String message,
            String url, int httpCode, JSONObject extra)
    {
        // no-op
    }

    @Override
    public void reportEvent(String name, JSONObject category, JSONObject metric, JSONObject extra)
    {
        // no-op
    }

    @Override
    public boolean initMonitor(String configJson)
    {
        // The message is built from the config text but not used further, and configJson is never
        // parsed.
        String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[] {}),
                new byte[] {}) + configJson;
        // Returning false makes Monitor.invoke report failed initialization for method 131073.
        return false;
    }
}
