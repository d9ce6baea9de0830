/*
 * ConfigManager keeps the state of one configuration load cycle: load and request times, a retry
 * interval, registered listeners, request, retry and update counters, session and trace
 * identifiers, an enabled switch and a volatile state code. Every method body delegates to the
 * gdtadv entry points. Each passes a numeric selector, a flag (0 with this for instance methods, 1
 * for static ones) and its own arguments, then casts the result to its return type. The
 * package-private static helpers that take a ConfigManager are the calls the handler and task
 * classes in this package use to feed results back into the manager.
 */
package com.qq.e.comm.plugin.config2;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.d0.device.AppInfo;
import com.qq.e.comm.plugin.d0.device.DeviceInfo;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.core.refresh.AdRequestInfo;
import com.qq.e.comm.plugin.edgeanalytics.EdgeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import yaq.gdtadv;

public class ConfigManager {
   public interface Listener {
      void onChanged();
   }

   static {
      // Two decrypted strings are packed as the format arguments for the template built on the
      // next line.
      Object[] os = new Object[]{decrypt_string.decrypt(new int[]{39895, 164, 179, 188, 249, 178, 249, 166, 166, 249, 180, 184, 186}), decrypt_string.decrypt(new int[]{13849, 108, 105, 125, 120, 109, 124})};
     // logTemplate is assigned before instance is created, so it is already set when the
     // constructor runs.
     logTemplate = String.format(decrypt_string.decrypt(new int[]{4662, 94, 66, 66, 70, 69, 12, 25, 25, 19, 69, 25, 19, 69}), os);
     // The single instance is built during class initialisation; getInstance still obtains its
     // result through selector 241 rather than reading this field.
     instance = new ConfigManager();
   }

   private static final ConfigManager instance;
    private static final String logTemplate;
   /**
    * Static boxed flag that stays null until something assigns it, so it can mean true, false or
    * not yet known.
    */
   private static Boolean sCachedFlag;
    private EdgeCallback reporter;
    private boolean enabled = true;
    private long firstLoadTime;
    private ExecutorService executor;
    private long interval;
    private List<Listener> listeners;
    private String lastError;
    /**
     * Boxed and left null by the constructor, so "not decided" is distinct from false.
     */
    private Boolean loaded;
    private long lastLoadTime;
    private Runnable timeoutTask;
    private AtomicLong requestCounter;
    private AtomicLong retryCounter;
    private long lastRequestTime;
    private String sessionId;
    private AtomicLong updateCounter;
    private String traceId;
   /**
    * Volatile so that a write made on the executor thread or on a callback thread is visible to
    * readers on other threads; the constructor starts it at 69.
    */
   private volatile int state;

   public ConfigManager() {
      this.firstLoadTime = 0L;
      this.lastLoadTime = 0L;
      this.interval = 0L;
      this.enabled = true;
      this.listeners = new ArrayList();
      // A single-thread executor runs submitted tasks one at a time in submission order on one
      // background thread.
      this.executor = Executors.newSingleThreadExecutor();
      this.requestCounter = new AtomicLong();
      // Only retryCounter gets an explicit 0; new AtomicLong() also starts at 0, so all three
      // counters begin equal.
      this.retryCounter = new AtomicLong(0L);
      this.updateCounter = new AtomicLong();
      this.state = 69;
   }

   private String buildUrl(ConfigStore configStore, AdRequestInfo adRequestInfo, DeviceInfo deviceInfo, AppInfo appInfo, Context context) {
     return (String) gdtadv.getobjresult(206, 0, this, configStore, adRequestInfo, deviceInfo, appInfo, context);
   }

   private void cancelTimeout() {
     gdtadv.getVresult(243, 0, this);
   }

   private long computeDelay() {
     return gdtadv.getJresult(232, 0, this);
   }

   private static boolean checkAppInstalled(Context context, String name, String value) {
     return gdtadv.getZresult(224, 1, context, name, value);
   }

   private void handleResponse(boolean success, JSONObject response) {
     gdtadv.getVresult(222, 0, this, success, response);
   }

   private void applyConfig(JSONObject config) {
     gdtadv.getVresult(231, 0, this, config);
   }

   private void handleSwitch(boolean on, int code) {
     gdtadv.getVresult(221, 0, this, on, code);
   }

   private boolean isStateAllowed(int value) {
     return gdtadv.getZresult(223, 0, this, value);
   }

   public static ConfigManager getInstance() {
     return (ConfigManager) gdtadv.getobjresult(241, 1);
   }

   private void logDebug(int code) {
     gdtadv.getVresult(228, 0, this, code);
   }

   private void logDebug(String message) {
     gdtadv.getVresult(229, 0, this, message);
   }

   private void logDebugPair(String key, String value) {
     gdtadv.getVresult(230, 0, this, key, value);
   }

   private void logKeyValue(String key, String value) {
     gdtadv.getVresult(219, 0, this, key, value);
   }

   private void logWarning(String message) {
     gdtadv.getVresult(234, 0, this, message);
   }

   private void logWarningPair(String key, String value) {
     gdtadv.getVresult(235, 0, this, key, value);
   }

   private void mergeConfig(JSONObject target, JSONObject source) {
     gdtadv.getVresult(220, 0, this, target, source);
   }

   private void onLoadResult(int type, int result) {
     gdtadv.getVresult(208, 0, this, type, result);
   }

   private void resetState() {
     gdtadv.getVresult(244, 0, this);
   }

   private void scheduleRetry() {
     gdtadv.getVresult(238, 0, this);
   }

   /**
    * JsonResponseHandler passes false here when the response's numeric field equals 110, and true
    * for any other value, including the default 0.
    */
   static boolean applyEnabled(ConfigManager manager, boolean enabled) {
     return gdtadv.getZresult(225, 1, manager, enabled);
   }

   /**
    * JsonResponseHandler reads this right after applyEnabled to decide whether to resolve the
    * alternate value.
    */
   static boolean isEnabledStatic(ConfigManager manager) {
     return gdtadv.getZresult(236, 1, manager);
   }

   private static boolean isReady() {
     return gdtadv.getZresult(242, 1);
   }

   static String resolveTraceValue(ConfigManager manager, String value) {
     return (String) gdtadv.getobjresult(227, 1, manager, value);
   }

   /**
    * Both response handlers and EmptyCheckTask pass their fallback strings here;
    * JsonResponseHandler also tests the returned String for emptiness.
    */
   static String resolveValue(ConfigManager manager, String value) {
     return (String) gdtadv.getobjresult(207, 1, manager, value);
   }

   static void dispatchUpdate(ConfigManager manager) {
     gdtadv.getVresult(212, 1, manager);
   }

   static void reportLoadProgress(ConfigManager manager, int type, int attempt, int ret) {
     gdtadv.getVresult(213, 1, manager, type, attempt, ret);
   }

   static void reportEvent(ConfigManager manager, int code, String message, int extra) {
     gdtadv.getVresult(214, 1, manager, code, message, extra);
   }

   static void reportSwitch(ConfigManager manager, int id, boolean on) {
     gdtadv.getVresult(215, 1, manager, id, on);
   }

   static void dispatchResponse(ConfigManager manager, boolean success, JSONObject response) {
     gdtadv.getVresult(216, 1, manager, success, response);
   }

   /**
    * EmptyCheckTask and JsonResponseHandler read the session id through this helper; an empty
    * result triggers the fallback in EmptyCheckTask.
    */
   static String sessionIdOf(ConfigManager manager) {
     return (String) gdtadv.getobjresult(226, 1, manager);
   }

   static String traceIdOf(ConfigManager manager) {
     return (String) gdtadv.getobjresult(233, 1, manager);
   }

   /**
    * Called after a fallback is resolved, and by JsonResponseHandler only within its 2000 ms
    * window.
    */
   static void completeLoad(ConfigManager manager) {
     gdtadv.getVresult(237, 1, manager);
   }

   private void finishLoad() {
     gdtadv.getVresult(240, 0, this);
   }

   private void logEvent(int code, String message, int extra) {
     gdtadv.getVresult(210, 0, this, code, message, extra);
   }

   private void logMessage(String message) {
     gdtadv.getVresult(217, 0, this, message);
   }

   private void logMessageWithCode(String message, int code) {
     gdtadv.getVresult(218, 0, this, message, code);
   }

   private void onLoadProgress(int type, int attempt, int ret) {
     gdtadv.getVresult(209, 0, this, type, attempt, ret);
   }

   void setEnabled(boolean enabled) {
     gdtadv.getVresult(249, 0, this, enabled);
   }

   private void startLoad() {
     gdtadv.getVresult(239, 0, this);
   }

   private void updateSwitch(int id, boolean on) {
     gdtadv.getVresult(211, 0, this, id, on);
   }

   public void addListener(Listener listener) {
     gdtadv.getVresult(247, 0, this, listener);
   }

   public void shutdown() {
     gdtadv.getVresult(258, 0, this);
   }

   public void updateConfig(JSONObject config) {
     gdtadv.getVresult(248, 0, this, config);
   }

   public void init(Context context) {
     gdtadv.getVresult(246, 0, this, context);
   }

   public boolean isEnabled() {
     return gdtadv.getZresult(257, 0, this);
   }

   public long getLastRequestTime() {
     return gdtadv.getJresult(255, 0, this);
   }

   public String getSessionId() {
     return (String) gdtadv.getobjresult(253, 0, this);
   }

   public String getTraceId() {
     return (String) gdtadv.getobjresult(254, 0, this);
   }

   public int getState() {
     return gdtadv.getIresult(252, 0, this);
   }

   /**
    * ResponseHandler calls this with true and the parsed JSON, after a 200 status, a non-empty
    * body and a successful parse.
    */
   public void onLoadResponse(boolean success, JSONObject response) {
     gdtadv.getVresult(251, 0, this, success, response);
   }

   public long getLoadDuration() {
     return gdtadv.getJresult(250, 0, this);
   }

   public void load() {
     gdtadv.getVresult(245, 0, this);
   }

   public void refresh() {
     gdtadv.getVresult(256, 0, this);
   }
}
