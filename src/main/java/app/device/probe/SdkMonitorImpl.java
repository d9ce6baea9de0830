/*
 * Forwards API-error, SLA and event reports to an SDKMonitor instance that initMonitor creates
 * from a JSON configuration. Every report method returns immediately while the monitor field is
 * null, so reports only take effect after a successful initMonitor. initMonitor reads an app key,
 * a channel and two URL arrays, then registers the URL lists with SDKMonitorUtils. It removes two
 * entries from the config and passes the remaining object to the SDK's init, then caches the
 * instance for that app key.
 */
package app.device.probe;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reporting implementation backed by the bundled monitoring SDK.
 * <p>Calls made before initialization are ignored. Initialization parses the JSON
 * configuration, registers its config and report URLs, initializes the SDK for the
 * configured app key and caches that SDK instance.</p>
 */
public final class SdkMonitorImpl extends Monitor
{
    /**
     * Stays null until initMonitor reaches its final step, and it is the gate checked by every
     * reporting method.
     */
    private SDKMonitor monitor;

    @Override
    public void reportApiError(long elapsed, long startTime, String name,
            String message, String url, int httpCode, JSONObject extra)
    {
        if (this.monitor == null)
        {
            return;
        }
        // Passes null to the SDK as the extra object, so the extra argument received here is not
        // forwarded.
        this.monitor.monitorApiError(elapsed, startTime, name, message, url, httpCode, null);
    }

    @Override
    public void reportSla(long elapsed, long startTime, String name,
            String message, String url, int httpCode, JSONObject extra)
    {
        if (this.monitor == null)
        {
            return;
        }
        this.monitor.monitorSLA(elapsed, startTime, name, message, url, httpCode, null);
    }

    @Override
    public void reportEvent(String name, JSONObject category, JSONObject metric,
            JSONObject extra)
    {
        // This message is built before the null check and is not used afterwards.
        String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[] {}),
                new byte[] {}) + name;
        if (this.monitor == null)
        {
            return;
        }

        try
        {
            // Assembles the name, category, metric and extra under decoded keys and writes them to
            // the error log; a JSONException only prints its stack trace and does not stop the
            // report below.
            JSONObject log = new JSONObject();
            log.put((String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}),
                    new byte[] {}), name);
            log.put((String) StringDecoder.decode(16777217, 0, 0L,
                    "", new byte[] {}), category);
            log.put((String) StringDecoder.decode(16777217, 0, 0L,
                    "", new byte[] {}), metric);
            log.put((String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {}), extra);
            log.toString();
            Log.e((String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}),
                    new byte[] {}),
                    log.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // An event goes to the SDK only when category or metric has at least one key; when both
        // are empty it is logged but not reported.
        if (category.length() > 0 || metric.length() > 0)
        {
            this.monitor.monitorEvent(name, category, metric, extra);
        }
    }

    @Override
    public boolean initMonitor(String configJson)
    {
        Context context = ContextHolder.getInstance().getContext();
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(configJson);
        }
        catch (JSONException e)
        {
            String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}),
                    new byte[] {});
            jsonObject = null;
        }
        // Unparseable config text ends initialization with false and leaves the monitor field
        // unchanged.
        if (jsonObject == null)
        {
            return false;
        }

        String appKey = null;
        String channel = null;
        try
        {
            appKey = jsonObject.getString((String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {}));
            channel = jsonObject.getString((String) StringDecoder.decode(16777217, 0, 0L,
                    "", new byte[] {}));
            List<String> configUrlList = new ArrayList<String>();
            List<String> reportUrlList = new ArrayList<String>();
            JSONArray jsonArray = jsonObject.getJSONArray((String) StringDecoder.decode(16777217, 0, 0L,
                    "", new byte[] {}));
            JSONArray jsonArray2 = jsonObject.getJSONArray((String) StringDecoder.decode(16777217, 0, 0L,
                    "", new byte[] {}));
            // Each array element is read with getString, so a non-string element makes the whole
            // block abort through the JSONException handler.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                configUrlList.add(jsonArray.getString(i));
            }
            for (int j = 0; j < jsonArray2.length(); j++)
            {
                reportUrlList.add(jsonArray2.getString(j));
            }
            // Both URL lists must be non-empty; otherwise initialization returns false before any
            // URL is registered.
            if (configUrlList.size() <= 0 || reportUrlList.size() <= 0)
            {
                return false;
            }
            SDKMonitorUtils.setConfigUrl(appKey, configUrlList);
            SDKMonitorUtils.setDefaultReportUrl(appKey, reportUrlList);
        }
        catch (JSONException e)
        {
            // A missing key or array lands here and is only recorded in an unused message;
            // execution continues to the SDK init with whatever appKey was read, possibly null.
            String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}),
                    new byte[] {});
        }

        // Removes two entries from the config so that they are not part of the object handed to
        // the SDK init.
        jsonObject.remove((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[] {}));
        jsonObject.remove((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[] {}));
        // Uses an anonymous IGetExtendParams with an empty body as the callback.
        SDKMonitorUtils.initMonitor(context, appKey, jsonObject,
                new SDKMonitor.IGetExtendParams()
                {
                });
        // Caching the instance here is what enables the reporting methods; after this initMonitor
        // always returns true.
        this.monitor = SDKMonitorUtils.getInstance(appKey);
        return true;
    }
}
