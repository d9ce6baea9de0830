/*
 * Supplies a cached device location to ad requests, keeping one shared in-memory copy plus a JSON
 * copy in the settings cache. Callers go through getLocation or getLocationForMode, which route to
 * loadLocation or refreshLocation. Both return the current copy at once; when it is older than 30
 * minutes and no request ran in the last minute, they start a background fetch whose result only
 * later calls see. When the privacy config does not allow location use, the value comes from the
 * config's own location instead of LocationManager. The last-known-location and config reads run
 * on the task executor and are each awaited for at most one second.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.TaskFuture;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache4.AdSettings;
import com.bytedance.sdk.openadsdk.core.cache4.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.model.settings.config.LocationResult;
import com.common.decrypt_string;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    /**
     * Time the last fetch finished or was started; isRequestDue measures from here to allow at
     * most one fetch per retryIntervalMs. It is volatile because background workers write it.
     */
    private static volatile long lastRequestTime = 0;
    /**
     * Timestamp of the current copy, or the time a fetch was started; isCacheExpired measures age
     * from here. It starts at 0, so the first call sees an expired cache.
     */
    private static volatile long lastFixTime = 0;
    /**
     * Shared result returned by the lookup methods; it stays null until a config location, a
     * stored JSON copy or a fetch fills it.
     */
    private static volatile LocationInfo cachedLocation = null;
    private static long retryIntervalMs = 60_000L;   // 1 minute
    private static long cacheExpiryMs = 30 * 60_000L; // 30 minutes

    public static LocationInfo getLocation(Context context) {
        return getLocationForMode(context, -1);
    }

    /**
     * Picks refreshLocation when AdSettings reports mode i within its limit, passing true while
     * DeviceInfo is not expired so that a stored JSON copy is returned without further checks;
     * otherwise it uses loadLocation.
     */
    public static LocationInfo getLocationForMode(Context context, int i) {
        if (AdSettings.getInstance().isWithinLimit(i)) {
            return refreshLocation(context, !DeviceInfo.isExpired());
        }
        return loadLocation(context);
    }

    public static LocationInfo loadLocation(Context context) {
        // Fast path: a non-null copy younger than cacheExpiryMs is returned without touching the
        // config or storage.
        if (cachedLocation != null && !isCacheExpired()) {
            return cachedLocation;
        }
        // Throttle: within retryIntervalMs of the last request, the current copy is returned as
        // is, even if stale or null. For example, a fetch that finished 40 s ago gives 40,000 ≤
        // 60,000, so no new work starts.
        if (!isRequestDue()) {
            return cachedLocation;
        }
        PrivacyConfig adConfig = SdkManager.getInstance().getAdConfig();
        // Without location use allowed by the privacy config, the config's own coordinates become
        // the copy, stamped with the current time so the next 30 minutes hit the fast path. A null
        // config location means the result is null.
        if (!adConfig.canUseLocation()) {
            LocationResult customLocation = adConfig.getLocation();
            if (customLocation == null) {
                return null;
            }
            lastFixTime = System.currentTimeMillis();
            cachedLocation = new LocationInfo((float)customLocation.getLatitude(), (float)customLocation.getLongitude(), System.currentTimeMillis());
            return cachedLocation;
        }
        // Snapshot of the in-memory copy, taken before the stored JSON may overwrite it; it is
        // used as the fallback below.
        LocationInfo tempLocation = cachedLocation;
        String cachedString =
            SettingsCache.getInstance().getCachedString(decrypt_string.decrypt(new int[]{34252,191,168,167,147,173,168,147,160,163,175,173,184,165,163,162}),cacheExpiryMs);
        if (!TextUtils.isEmpty(cachedString)){
            String lat,lon;
            long timeStamp;
            try {
                JSONObject t = new JSONObject(cachedString);
                lat = t.getString(decrypt_string.decrypt(new int[]{28429,97,108,121,100,121,120,105,104}));
                lon = t.getString(decrypt_string.decrypt(new int[]{34014,178,177,176,185,183,170,171,186,187}));
                timeStamp = t.getLong(decrypt_string.decrypt(new int[]{38762,6,8,25,30,3,7,15}));
                // Entries with an empty coordinate are ignored. getString throws for a missing key
                // and Float.valueOf throws for a malformed number; both are caught, leaving the
                // previous copy in place.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    cachedLocation = new LocationInfo(Float.valueOf(lat), Float.valueOf(lon), timeStamp);
                    lastFixTime = timeStamp;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (isCacheExpired()) {
            // lastFixTime is set before the fetch starts, so a non-null copy passes the fast path
            // for the next 30 minutes while the worker runs.
            lastFixTime = System.currentTimeMillis();
            // The application context is captured for the worker; a null argument falls back to
            // SdkContext.
            Context appContext = context == null ? SdkContext.getContext() : context.getApplicationContext();
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{33050,125,127,110,86,117,121,123,110,115,117,116,58,121})) {
                @Override
                public void run() {
                    // Runs on an executor thread; fetchLocation blocks there while it waits on its
                    // own one-second futures.
                    LocationInfo fetchLocation = fetchLocation(appContext);
                    if (fetchLocation != null) {
                        try {
                            JSONObject json = new JSONObject();

                            json.put(decrypt_string.decrypt(new int[]{28415,147,158,139,150,139,138,155,154}), Float.toString(fetchLocation.latitude));
                            json.put(decrypt_string.decrypt(new int[]{48350,178,177,176,185,183,170,171,186,187}), Float.toString(fetchLocation.longitude));
                            json.put(decrypt_string.decrypt(new int[]{5235,31,17,0,7,26,30,22}), fetchLocation.timestamp);
                            // Persists the new fix as JSON, with the coordinates as strings and
                            // the millisecond timestamp, so later reads of the settings cache can
                            // load it.
                            SettingsCache.getInstance().cacheString(decrypt_string.decrypt(new int[]{32276,103,112,127,75,117,112,75,120,123,119,117,96,125,123,122}), json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cachedLocation = fetchLocation;
                    }
                    // Stamped after the fetch, whether it succeeded or not, so the retry throttle
                    // counts from completion.
                    lastRequestTime = System.currentTimeMillis();
                }
            });
        } else {
            // When the stored copy is still fresh, the throttle is anchored to that copy's
            // timestamp instead. For example, a copy stored 10 minutes ago gives 600,000 > 60,000,
            // so isRequestDue is true again at once.
            lastRequestTime = lastFixTime;
        }
        // If nothing produced a copy, fall back to the snapshot and log a warning; the result may
        // still be null.
        if (cachedLocation == null) {
            cachedLocation = tempLocation;
            LogUtils.warn(decrypt_string.decrypt(new int[]{50545,48,21,61,30,18,16,5,24,30,31,36,5,24,29,2}), decrypt_string.decrypt(new int[]{52326,51,21,3,70,18,14,3,70,10,7,21,18,70,16,7,10,15,2,70,10,9,5,7,18,15,9,8}));
        }
        return cachedLocation;
    }

    /**
     * Runs the same checks as loadLocation, but reads storage without a real age limit. When z is
     * true, it returns whatever the stored copy produced.
     */
    public static LocationInfo refreshLocation(Context context, boolean z) {
        if (cachedLocation != null && !isCacheExpired()) {
            return cachedLocation;
        }
        if (!isRequestDue()) {
            return cachedLocation;
        }

        SettingsCache settingsCache = SettingsCache.getInstance();
        long timeStamp;
        String cacheKey = decrypt_string.decrypt(new int[]{15382,101,114,125,73,119,114,73,122,121,117,119,98,127,121,120});
        // Integer.MAX_VALUE is passed as the age argument, where loadLocation passes
        // cacheExpiryMs.
        String cached = settingsCache.getCachedString(cacheKey, Integer.MAX_VALUE);
        String TIME_STAMP = decrypt_string.decrypt(new int[]{51811,15,1,16,23,10,14,6});
        String LON = decrypt_string.decrypt(new int[]{28147,159,156,157,148,154,135,134,151,150});
        String LAT = decrypt_string.decrypt(new int[]{42054,42,39,50,47,50,51,34,35});
        if (cached != null) {
            try {
                JSONObject json = new JSONObject(cached);
                // optString and optLong return an empty string and 0 for missing keys, so an
                // incomplete entry is skipped instead of throwing. Only malformed JSON or numbers
                // reach the catch.
                String latitudeText = json.optString(LAT);
                String longitudeText = json.optString(LON);
                timeStamp = json.optLong(TIME_STAMP);
                if (!TextUtils.isEmpty(latitudeText) && !TextUtils.isEmpty(longitudeText)) {
                    cachedLocation = new LocationInfo(Float.valueOf(latitudeText), Float.valueOf(longitudeText), timeStamp);
                    lastFixTime = timeStamp;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // With z true, the method stops here whenever a stored string exists. It returns the
            // parsed copy even if older than 30 minutes, or the previous copy if parsing failed.
            if (z) {
                return cachedLocation;
            }
        }
        // Freshness is checked again, since storage may have supplied a recent fix.
        if (cachedLocation != null && !isCacheExpired()) {
            return cachedLocation;
        }
        PrivacyConfig adConfig = SdkManager.getInstance().getAdConfig();
        if (adConfig.canUseLocation()) {
            // Both stamps are set before the async fetch. The fresh lastFixTime sends later calls
            // that have a copy to the fast path, and lastRequestTime blocks new fetches for a
            // minute while the worker runs.
            lastFixTime = System.currentTimeMillis();
            lastRequestTime = System.currentTimeMillis();
            Context appContext = context == null ? SdkContext.getContext() : context.getApplicationContext();
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{15879,96,98,115,75,104,100,102,115,110,104,105,39,100})) {
                @Override
                public void run() {
                    LocationInfo fetchLocation = fetchLocation(appContext);
                    // Reset to 0 when the worker finishes, so the next call with an expired or
                    // missing copy may fetch again right away instead of waiting out the minute.
                    lastRequestTime = 0;
                    if (fetchLocation != null) {
                        cachedLocation = fetchLocation;
                        try {
                            JSONObject json = new JSONObject();
                            json.put(decrypt_string.decrypt(new int[]{48023,251,246,227,254,227,226,243,242}), Float.toString(fetchLocation.latitude));
                            json.put(decrypt_string.decrypt(new int[]{3856,124,127,126,119,121,100,101,116,117}), Float.toString(fetchLocation.longitude));
                            json.put(decrypt_string.decrypt(new int[]{37040,220,210,195,196,217,221,213}), fetchLocation.timestamp);
                            SettingsCache.getInstance().cacheString(decrypt_string.decrypt(new int[]{65261,158,137,134,178,140,137,178,129,130,142,140,153,132,130,131}), json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Returns before the worker finishes, so this call gets the previous copy, possibly
            // null.
            return cachedLocation;
        }
        // Reached only when location use is not allowed: the config's coordinates, if any, replace
        // the copy with a current timestamp.
        LocationResult customLocation = adConfig.getLocation();
        if (customLocation != null) {
            lastFixTime = System.currentTimeMillis();
            cachedLocation = new LocationInfo((float)customLocation.getLatitude(), (float)customLocation.getLongitude(), System.currentTimeMillis());;
        }
        // Writes the copy back to the settings cache. With no copy, an empty JSON object is
        // stored, which the reads above skip because both coordinates come out empty or missing.
        try {
            JSONObject json = new JSONObject();
            if (cachedLocation != null) {
                json.put(decrypt_string.decrypt(new int[]{42054,42,39,50,47,50,51,34,35}), Float.toString(cachedLocation.latitude));
                json.put(decrypt_string.decrypt(new int[]{28147,159,156,157,148,154,135,134,151,150}), Float.toString(cachedLocation.longitude));
                json.put(decrypt_string.decrypt(new int[]{51811,15,1,16,23,10,14,6}), cachedLocation.timestamp);
            }
            SettingsCache.getInstance().cacheString(decrypt_string.decrypt(new int[]{15382,101,114,125,73,119,114,73,122,121,117,119,98,127,121,120}), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedLocation;
    }

    private static boolean isCacheExpired() {
        // True when the copy is older than 30 minutes; for example, a lastFixTime 31 minutes ago
        // gives 1,860,000 > 1,800,000.
        return System.currentTimeMillis() - lastFixTime > cacheExpiryMs;
    }

    private static boolean isRequestDue() {
        // True when more than one minute has passed since lastRequestTime; setting that field to 0
        // makes it true at once.
        return System.currentTimeMillis() - lastRequestTime > retryIntervalMs;
    }

    /**
     * Blocking fetch, called only from executor threads. When location use is not allowed, it
     * returns the config location through ServerLocationTask with a fresh timestamp, or null on
     * timeout or failure.
     */
    private static LocationInfo fetchLocation(Context context) {
        if (!SdkManager.getInstance().getAdConfig().canUseLocation()) {
            try {
                LocationResult fetchServerLocation = fetchServerLocation();
                if (fetchServerLocation != null) {

                    float lat = Double.valueOf(fetchServerLocation.getLatitude()).floatValue();
                    float lon = Double.valueOf(fetchServerLocation.getLongitude()).floatValue();
                    return new LocationInfo(lat, lon, System.currentTimeMillis());
                }
            } catch (Throwable ignored) {
            }
            return null;
        }
        LocationInfo locationInfo = null;
        // Otherwise the system's last known location is used, and its timestamp is the current
        // time, not the time the device recorded.
        final LocationManager locationManager = getLocationManager(context);
        if (locationManager != null) {
            try {
                Location bestLastLocation = getBestLastLocation(locationManager);
                if (bestLastLocation != null) {
                    // Fixes with a latitude or longitude of exactly 0.0 are dropped, leaving
                    // locationInfo null.
                    if (isValidLocation(bestLastLocation)) {
                        locationInfo = new LocationInfo((float) bestLastLocation.getLatitude(), (float) bestLastLocation.getLongitude(), System.currentTimeMillis());
                    }
                }
                // A one-shot live update is requested on the handler's thread whether or not a
                // last known fix was found; this method returns without waiting for it.
                MainThreadPoster.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        requestSingleUpdate(context, locationManager);
                    }
                });
            } catch (Throwable e) {
                if (LogUtils.isLogEnabled()) {
                    e.printStackTrace();
                }
            }
        }
        return locationInfo;
    }

    private static LocationManager getLocationManager(Context context) {
        LocationManager locationManager = null;
        try {
            // If getSystemService throws, the result is null, and fetchLocation then returns null.
            locationManager = (LocationManager) context.getSystemService(decrypt_string.decrypt(new int[]{10974,178,177,189,191,170,183,177,176}));
            return locationManager;
        } catch (Exception e) {
            return locationManager;
        }
    }

    private static Location getBestLastLocation(LocationManager locationManager) {
        // Tries three providers in order, moving on only when the previous one returns null or
        // times out, so the worst case waits about three seconds.
        Location lastKnownLocation = getLastKnownLocation(locationManager, decrypt_string.decrypt(new int[]{17222,33,54,53}));
        if (lastKnownLocation == null) {
            lastKnownLocation = getLastKnownLocation(locationManager, decrypt_string.decrypt(new int[]{50002,60,55,38,37,61,32,57}));
        }
        return lastKnownLocation == null ? getLastKnownLocation(locationManager, decrypt_string.decrypt(new int[]{35577,137,152,138,138,144,143,156})) : lastKnownLocation;
    }

    private static Location getLastKnownLocation(LocationManager locationManager, String provider) {
        final TaskFuture future;
        try {
            LastKnownLocationTask lastKnownLocationTask = new LastKnownLocationTask(locationManager, provider);
            // The callable is wrapped in a TaskFuture and run on the executor, so the caller can
            // bound its wait.
            future = new TaskFuture(lastKnownLocationTask, 1, 2);
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{15773,250,248,233,209,252,238,233,214,243,242,234,243,209,242,254,252,233,244,242,243})) {
                @Override
                public void run() {
                    future.run();
                }
            });
            // Waits at most one second; a timeout or any error returns null, which
            // getBestLastLocation treats as no fix.
            return (Location) future.get(1, TimeUnit.SECONDS);
        } catch (Throwable e) {
            return null;
        }
    }

    private static LocationResult fetchServerLocation() {
        final TaskFuture future;
        try {
            ServerLocationTask serverLocationTask = new ServerLocationTask();
            future = new TaskFuture(serverLocationTask, 1, 2);
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{58876,155,153,136,176,157,143,136,183,146,147,139,146,176,147,159,157,136,149,147,146})) {
                @Override
                public void run() {
                    future.run();
                }
            });
            // Uses the same one-second bound as the last-known lookup; the result is logged at
            // debug level before it is returned.
            LocationResult locationResult = (LocationResult) future.get(1, TimeUnit.SECONDS);
            LogUtils.debug(decrypt_string.decrypt(new int[]{37467,26,63,23,52,56,58,47,50,52,53,14,47,50,55,40}), decrypt_string.decrypt(new int[]{47280,220,223,211,209,196,217,223,222,144,212,213,198,138})+ locationResult);
            return locationResult;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns the first enabled provider of three names, checked in fixed order, or null when none
     * is enabled; requestSingleUpdate uses the result only as a gate.
     */
    private static String pickEnabledProvider(LocationManager locationManager) {
        String firstProvider = decrypt_string.decrypt(new int[]{31689,174,185,186});
        if (locationManager.isProviderEnabled(firstProvider)) {
            return firstProvider;
        }
        String secondProvider = decrypt_string.decrypt(new int[]{53145,247,252,237,238,246,235,242});
        if (locationManager.isProviderEnabled(secondProvider)) {
            return secondProvider;
        }
        String thirdProvider = decrypt_string.decrypt(new int[]{52453,149,132,150,150,140,147,128});
        return locationManager.isProviderEnabled(thirdProvider) ? thirdProvider : null;
    }

    private static void requestSingleUpdate(Context context, LocationManager locationManager) {
        // Nothing is registered unless both a context and a manager are present.
        if (context != null) {
            if (locationManager != null) {
                final LocationManager finalLocationManager = locationManager;
                final LocationListener locationListener = new LocationListener() {
                    public void onProviderDisabled(String provider) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            isValidLocation(location);
                        }
                        // The listener removes itself on its first callback, so each request
                        // yields at most one update.
                        removeLocationUpdates(finalLocationManager, this);
                    }
                };
                try {
                    if (!TextUtils.isEmpty(pickEnabledProvider(locationManager))) {
                        // The request names its provider through its own literal rather than the
                        // one pickEnabledProvider found. Callbacks arrive on the looper of the
                        // current thread, which is the handler's thread when fetchLocation posts
                        // this call.
                        locationManager.requestSingleUpdate(decrypt_string.decrypt(new int[]{50499,45,38,55,52,44,49,40}), locationListener, Looper.myLooper());
                        // Stop listening after 30 seconds if no update arrived
                        MainThreadPoster.getHandler().postDelayed(new Runnable() {
                            public void run() {
                                removeLocationUpdates(finalLocationManager, locationListener);
                            }
                        }, 30000);
                    }
                } catch (Throwable e) {
                    if (LogUtils.isLogEnabled()) {
                        e.printStackTrace();
                    }
                    // A failure while registering, such as a SecurityException from a missing
                    // permission, removes the listener so no registration is left behind.
                    removeLocationUpdates(finalLocationManager, locationListener);
                }
            }
        }
    }

    /**
     * Null arguments are ignored and removal errors are only logged, so the timeout, the listener
     * and the error path can all call this without further checks.
     */
    private static void removeLocationUpdates(LocationManager locationManager, LocationListener locationListener) {
        if (locationManager != null) {
            if (locationListener != null) {
                try {
                    locationManager.removeUpdates(locationListener);
                } catch (Throwable e) {
                    if (LogUtils.isLogEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static boolean isValidLocation(Location location) {
        // For example, (0.0, 12.5) and (48.1, 0.0) are rejected, while (48.1, 11.5) is accepted.
        return (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) ? false : true;
    }

    /**
     * Reads one provider's last known location and logs how many milliseconds the call took.
     */
    private static class LastKnownLocationTask implements Callable<Location> {
        private LocationManager manager;
        private String provider;

        public LastKnownLocationTask(LocationManager locationManager, String provider) {
            this.manager = locationManager;
            this.provider = provider;
        }

        @Override
        public Location call() throws Exception {
            long currentTimeMillis = System.currentTimeMillis();
            Location lastKnownLocation = manager.getLastKnownLocation(provider);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            LogUtils.debug(decrypt_string.decrypt(new int[]{35866,91,126,86,117,121,123,110,115,117,116,79,110,115,118,105}), decrypt_string.decrypt(new int[]{11375,3,0,12,14,27,6,0,1,85})+ lastKnownLocation +decrypt_string.decrypt(new int[]{63427,239,164,166,183,143,162,176,183,136,173,172,180,173,143,172,160,162,183,170,172,173,227,182,176,166,227,183,170,174,166,227,249})+ elapsed);
            return lastKnownLocation;
        }
    }

    /**
     * Reads the location held by the privacy config; it runs under a TaskFuture so
     * fetchServerLocation can bound the read to one second.
     */
    private static class ServerLocationTask implements Callable<LocationResult> {
        @Override
        public LocationResult call() throws Exception {
            return SdkManager.getInstance().getAdConfig().getLocation();
        }
    }

}
