package com.qq.ads.comm.plugin.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Pair;

import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the SDK. */
public final class JsonUtil {

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /** A shallow copy (null for null). */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        try {
            merge(copy, json);
        } catch (JSONException ignored) {
        }
        return copy;
    }

    /** Puts every key of extra into target (extra's values win) and returns target. */
    public static JSONObject merge(JSONObject target, JSONObject extra) throws JSONException {
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, extra.opt(key));
            }
        }
        return target;
    }

    /** Adds the device's extra parameters (from the host's settings) under key, when there are any. */
    public static void putExtra(JSONObject json, String key) {
        Map<String, String> extras = PluginManager.getInstance().getConfig().getExtraParams();
        if (json == null || extras == null || extras.isEmpty()) {
            return;
        }
        try {
            json.put(key, new JSONObject(extras));
        } catch (JSONException ignored) {
        }
    }

    /** The device's optional ids (first, second); none is collected in this build, so both are null. */
    public static Pair<String, String> getIdPair() {
        return new Pair<>(DeviceIdUtil.getPrimaryOptionalId(), DeviceIdUtil.getSecondaryOptionalId());
    }

    /**
     * The last known (latitude, longitude), when the privacy strategy is agreed and the app holds a
     * location permission; else null.
     */
    public static Pair<Double, Double> getLocation() {
        Context context = PluginManager.getInstance().getContext();
        if (context == null || DeviceIdUtil.isPrivacyRestricted()
                || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            return location == null ? null : new Pair<>(location.getLatitude(), location.getLongitude());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Told while InitRunnable warms the helpers up; nothing in the tree asks it, so it is not kept. */
    static void setInitializing(boolean value) {
    }

    /** Reads the device's optional ids and last location once, off the main thread. */
    static void runInitialization() {
        getIdPair();
        getLocation();
    }
}
