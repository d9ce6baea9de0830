/*
 * Drives a scene described by an XML layout. load() starts a background thread that reads
 * localized variable values, picks the layout file that best matches the screen's aspect ratio,
 * reads it into memory and passes each start tag to a handler that builds views, variables,
 * commands and animations. After a successful parse, finishLoading runs startTasks on the main
 * thread. startTasks starts clock, date and timestamp updates only when the layout declared the
 * matching variables. Views, variables and the command registry live in shared maps and lists, and
 * pauseAll, resumeAll and destroy walk them in a fixed order. Calls from other threads, such as
 * setVariableValue and reportError, move to the main looper before touching that state, and the
 * layout parse shares this object's monitor with destroy.
 */
package com.zk.adengine.lk_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.SceneAnimation;
import com.zk.adengine.lk_animation.AnimationManager;
import com.zk.adengine.lk_animation.TimestampAnimation;
import com.zk.adengine.lk_command.TouchCommand;
import com.zk.adengine.lk_command.EventRegistry;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_interfaces.AdEngineApi;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.AdValueListener;
import com.zk.adengine.lk_sdk.interfaces.AnimatedTarget;
import com.zk.adengine.lk_sdk.interfaces.CustomPlugin;
import com.zk.adengine.lk_sdk.interfaces.LifecycleElement;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_sdk.interfaces.Tickable;
import com.zk.adengine.lk_sdk.interfaces.XmlParserHandler;
import com.zk.adengine.lk_unlock.UnlockElement;
import com.zk.adengine.lk_variable.Observer;
import com.zk.adengine.lk_variable.Variable;
import com.zk.adengine.lk_variable.VariableSet;
import com.zk.adengine.lk_variable.VariableStore;
import com.zk.adengine.lk_variable.VariablesParser;
import com.zk.adengine.lk_view.DigitView;
import com.zk.adengine.lk_view.GroupElement;
import com.zk.adengine.lk_view.HostView;
import com.zk.adengine.lk_view.ImageElement;
import com.zk.adengine.lk_view.LkBaseView;
import com.zk.adengine.lk_view.MediaElement;
import com.zk.adengine.lk_view.ParticleView;
import com.zk.adengine.lk_view.ScratchView;
import com.zk.adengine.lk_view.ShapeElement;
import com.zk.adengine.lk_view.TouchLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each instance owns one container view and the registries filled while its layout is parsed.
 * Construct it, call load(), and then use show, hide and destroy, which act on whatever loading
 * registered.
 */
public class SceneEngine {
    public boolean autoStart;
    /**
     * Delay between animation frames. The layout's frame-rate attribute replaces it with 1000
     * divided by the rate, so 60 gives 16 and 30 gives 33.
     */
    public long frameDelayMs = 16L;
    public Context context;
    public AdEngineApi engineHost;
    /**
     * Only positive values passed to setTimeout replace this default.
     */
    public int timeoutMs = 2000;
    public int variantId = 0;
    public String variant;
    public int designWidth;
    public int designHeight;
    /**
     * These are static, so every instance shares them. The most recent parseScreenSize call sets
     * them to the screen size divided by the scale.
     */
    public static float logicalWidth;
    public static float logicalHeight;
    private CustomPlugin plugin;
    /**
     * Set when layout parsing throws, and finishLoading is then skipped.
     */
    private boolean loadFailed = false;
    /**
     * True from load() until the loader thread has finished loadLayout. A second load() in that
     * window returns null.
     */
    private boolean starting = false;
    public boolean isRunning;
    private AdEventListener callback;
    public TouchLayout container;
    public String resourcePath;
    /**
     * Ratio of the real screen width to the layout's design width. parseScreenSize sets it and
     * getVariableFloat applies it.
     */
    public float scale;
    public VariableStore variableStore;
    public AnimationManager animationManager;
    /**
     * Holds every parsed element that has a name, keyed by that name. A later element with the
     * same name replaces an earlier one.
     */
    public HashMap<String, StateListener> namedViews;
    /**
     * Holds only MediaElement views, the ones that pause, resume, mute and release together with
     * the scene.
     */
    private HashMap<String, MediaElement> viewsByName;
    /**
     * A copy-on-write list, so any iteration works on a snapshot and appends from the loader
     * thread do not disturb an iteration already running.
     */
    public CopyOnWriteArrayList<Tickable> elements;
    public ArrayList<UnlockElement> unlockItems;
    /**
     * Maps each bitmap handle to every view drawn from it. addViewTask fills it and
     * invalidateBitmap reads it.
     */
    public HashMap<AdBitmap, HashSet<View>> viewsByTask;
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<ScratchView> disposables;
    /**
     * prepareResourcePath sets this while a load is pending and startTasks clears it. While it is
     * set, hide and show do not pause or resume the scene.
     */
    public boolean soundPaused;
    /**
     * destroy sets this first. loadLayout, startTasks, resumeAll and finishLoading all check it.
     */
    public boolean destroyed;
    private EventRegistry commandRunner;
    private HashMap<String, XmlParserHandler<XmlPullParser, Void>> tagHandlers;
    public Looper mainLooper;
    public Thread mainThread;
    public Handler mainHandler;
    private View overlayView;
    /**
     * hide and show act only when this flag changes. finishLoading reads it to resume a scene that
     * was shown during loading.
     */
    private boolean visible;
    /**
     * Comes from the layout's sound attribute and is true when the attribute is absent. It gates
     * updateTimer.
     */
    private boolean soundEnabled;
    /**
     * Created by startClock. Message 0 is its one-second tick, which resumeAll sends and pauseAll
     * removes.
     */
    private Handler tickHandler;
    private BroadcastReceiver timeReceiver;
    private Time currentTime;
    /**
     * Last posted value of each date-time field. Each starts at -1, so the first update posts
     * every field.
     */
    private int lastMinute;
    private int lastHour;
    private int lastWeekDay;
    private int lastMonthDay;
    private int lastMonth;
    private int lastYear;
    public boolean is12HourFormat;
    public static int screenWidth;
    public static int screenHeight;
    public boolean isWideScreen;
    /**
     * Maps each variable name to the set of variables it depends on. addDependency keeps these
     * sets flattened, replacing dependencies that have their own entry with that entry's set.
     */
    private HashMap<String, HashSet<String>> dependencyGraph;
    public AdValueListener externalListener;
    private ArrayList<LifecycleElement> lifecycleHooks;

    // Keeps dependency sets transitively resolved; returns false when the new entry would form a cycle.
    public boolean addDependency(String varName, HashSet<String> deps) {
        // A variable that lists itself is rejected at once as a self-cycle.
        if (deps != null && deps.contains(varName)) {
            return false;
        } else {
            HashSet<String> removeSet = new HashSet();
            Iterator iter = deps.iterator();

            HashSet rem;
            // First pass: each dependency that already has an entry is checked for a path back to
            // varName and then queued for expansion.
            while(iter.hasNext()) {
                String dep = (String)iter.next();
                if (this.dependencyGraph.containsKey(dep)) {
                    rem = (HashSet)this.dependencyGraph.get(dep);
                    if (rem.contains(varName)) {
                        return false;
                    }

                    removeSet.add(dep);
                }
            }

            iter = removeSet.iterator();

            // Replaces each queued dependency with its own resolved set. For example, with b ->
            // {c}, adding a -> {b} stores a -> {c}.
            while(iter.hasNext()) {
                String remove = (String)iter.next();
                rem = (HashSet)this.dependencyGraph.get(remove);
                deps.remove(remove);
                deps.addAll(rem);
            }

            removeSet.clear();
            iter = this.dependencyGraph.entrySet().iterator();

            // Second pass: an existing entry that depends on varName must not also be one of
            // varName's dependencies, or the two would form a loop.
            while(iter.hasNext()) {
                Entry<String, HashSet<String>> entry = (Entry)iter.next();
                HashSet<String> depSet = (HashSet)entry.getValue();
                if (depSet.contains(varName)) {
                    if (deps.contains(entry.getKey())) {
                        return false;
                    }

                    removeSet.add((String) entry.getKey());
                }
            }

            iter = removeSet.iterator();

            // Those dependents drop varName and take its resolved set instead. For example, with a
            // -> {x}, adding x -> {y} turns a into {y} and stores x -> {y}.
            while(iter.hasNext()) {
                String remove = (String)iter.next();
                rem = (HashSet)this.dependencyGraph.get(remove);
                rem.remove(varName);
                rem.addAll(deps);
            }

            // Any earlier entry for varName is replaced, and the caller's deps set object itself
            // becomes the stored value.
            this.dependencyGraph.put(varName, deps);
            return true;
        }
    }

    /**
     * Reads a variable as a float in layout units and converts it to pixels, so "100" with scale
     * 1.5 gives 150. An unset variable gives 0, and a non-numeric value throws
     * NumberFormatException from parseFloat.
     */
    public float getVariableFloat(String var) {
        String strValue = this.variableStore.getValue(var);
        if (strValue == null) {
            return 0.0F;
        } else {
            float value = Float.parseFloat(strValue);
            return value * this.scale;
        }
    }

    public void onOrientation(int requestedOrientation) {
    }

    /**
     * Forwards the value to the external listener, and drops it when no listener is set.
     */
    public void notifyVariableFloat(String var, float value) {
        if (this.externalListener != null) {
            this.externalListener.onValue(var, value);
        }

    }

    public float getLogicalHeight() {
        return logicalHeight;
    }

    /**
     * Scans only the container's direct children and returns the first StateListener whose name
     * equals the argument. Before load() has created the container it returns null.
     */
    public View findViewByName(String name) {
        if (this.container == null) {
            return null;
        } else {
            for(int i = 0; i < this.container.getMyChildCount(); ++i) {
                View view = this.container.getChildView(i);
                if (view instanceof StateListener) {
                    String viewName = ((StateListener)view).getName();
                    if (viewName != null && viewName.equals(name)) {
                        return view;
                    }
                }
            }

            return null;
        }
    }

    public void setTimeout(int timeout) {
        if (timeout > 0) {
            this.timeoutMs = timeout;
        }

    }

    /**
     * postValue always runs on the main looper thread. When this is called from another thread the
     * update is queued, so a read right after the call may still see the old value.
     */
    public void setVariableValue(final String name, final String value) {
        Runnable v = new Runnable() {
            @Override
            public void run() {
                SceneEngine.this.variableStore.postValue(name, value);
            }
        };
        if (Thread.currentThread() != this.mainThread) {
            this.mainHandler.post(v);
        } else {
            v.run();
        }

    }

    public float getLogicalWidth() {
        return logicalWidth;
    }

    /**
     * Synchronized with the parse loop in loadLayout, so destroy cannot start while a tag handler
     * is running. Setting destroyed first makes that loop stop at its next event.
     */
    public synchronized void destroy() {
        this.destroyed = true;
        // hide pauses animations, the clock and media before anything is released.
        this.hide();
        if (this.externalListener != null) {
            // onDestroy on the external listener is called once in total.
            this.externalListener.onDestroy();
        }

        if (this.plugin != null) {
            this.plugin.onDestroy();
        }

        // Release errors are swallowed so the rest of the cleanup still runs.
        try {
            Iterator iter = this.viewsByName.entrySet().iterator();

            while(iter.hasNext()) {
                Entry<String, MediaElement> entry = (Entry<String, MediaElement>)iter.next();
                entry.getValue().release();
            }
        } catch (Throwable e) {
        }

        this.releaseResources();
        this.unregisterTimeReceiver();
    }

    /**
     * Acts only on a change from visible to hidden. With an overlay view it only makes that view
     * invisible (4 is View.INVISIBLE); otherwise it pauses the scene unless a load is still
     * pending.
     */
    public void hide() {
        if (this.visible) {
            this.visible = false;
            if (this.overlayView != null) {
                this.overlayView.setVisibility(4);
            } else if (!this.soundPaused) {
                this.pauseAll();
            }
        }

    }

    /**
     * Refreshes the hour variables first, but only after startClock has run. As in hide, resuming
     * is skipped while a load is pending, and finishLoading catches up later. 0 is View.VISIBLE.
     */
    public void show() {
        if (this.tickHandler != null) {
            this.updateClockVariables();
        }

        if (!this.visible) {
            this.visible = true;
            if (this.overlayView != null) {
                this.overlayView.setVisibility(0);
            } else if (!this.soundPaused) {
                this.resumeAll();
            }
        }

    }

    /**
     * Creates the seconds ticker once, and later calls do nothing. It posts the current second at
     * once, but the one-second loop only begins when resumeAll sends message 0.
     */
    public void startClock() {
        if (this.tickHandler == null) {
            this.currentTime = new Time();
            this.currentTime.setToNow();
            this.tickHandler = new Handler(this.mainLooper) {
                @Override
                public void handleMessage(Message msg) {
                    // Each tick re-reads the clock, posts the two-digit second and schedules
                    // itself again 1000 ms later. pauseAll breaks this chain with
                    // removeMessages(0).
                    SceneEngine.this.currentTime.setToNow();
                    String val = SceneEngine.this.formatNumber(SceneEngine.this.currentTime.second);
                    SceneEngine.this.variableStore.postValue(decrypt_string.decrypt(new int[]{15801, 202, 220, 218, 214, 215, 221}), val);
                    this.sendEmptyMessageDelayed(0, 1000L);
                }
            };
            String val = this.formatNumber(this.currentTime.second);
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{64391, 244, 226, 228, 232, 233, 227}), val);
        }

    }

    /**
     * The screen is measured first because the wide-screen flag, and later layout selection and
     * scaling, depend on it. Tag handlers are registered last.
     */
    public SceneEngine(Context context, AdEngineApi engineHost) {
        this.context = context;
        this.engineHost = engineHost;
        this.measureScreen();
        float sw = (float) screenWidth;
        float sh = (float) screenHeight;
        // Width divided by height is compared with about 9:16. 1080x1920 gives 0.5625 and counts
        // as wide; 1080x2340 gives 0.4615 and does not.
        float ratio = sw / sh;
        if (ratio >= 0.562F) {
            this.isWideScreen = true;
        }

        this.variableStore = new VariableStore(this);
        this.animationManager = new AnimationManager(this);
        this.namedViews = new HashMap();
        this.viewsByName = new HashMap();
        this.elements = new CopyOnWriteArrayList();
        this.unlockItems = new ArrayList();
        this.viewsByTask = new HashMap();
        this.bitmaps = new ArrayList();
        this.disposables = new ArrayList();
        this.dependencyGraph = new HashMap();
        // Captures the main looper's thread so other methods can tell whether they must post to
        // mainHandler.
        this.mainThread = (this.mainLooper = Looper.getMainLooper()).getThread();
        this.mainHandler = new Handler(this.mainLooper);
        this.lifecycleHooks = new ArrayList();
        // No real date-time field equals -1, so the first updateTimeVariables call posts every
        // field.
        this.lastMinute = -1;
        this.lastHour = -1;
        this.lastWeekDay = -1;
        this.lastMonthDay = -1;
        this.lastMonth = -1;
        this.lastYear = -1;
        this.registerParsers();
    }

    /**
     * Starts date-time tracking: it registers for system time broadcasts, then posts the hour
     * variables and the remaining date fields.
     */
    public void start() {
        this.currentTime = new Time();
        this.currentTime.setToNow();
        this.registerTimeReceiver();
        this.updateClockVariables();
        this.updateTimeVariables();
    }

    /**
     * Decides between 12-hour and 24-hour display and posts the hour three ways: the raw hour, a
     * flag variable and two-digit hours. A non-null system setting that differs from a decoded
     * value means 12-hour. Otherwise DateFormat.is24HourFormat decides, and an exception there
     * forces 24-hour.
     */
    public void updateClockVariables() {
        String value = Settings.System.getString(this.context.getContentResolver(), decrypt_string.decrypt(new int[]{56468, 224, 253, 249, 241, 203, 165, 166, 203, 166, 160}));
        boolean is12Hour = value != null && !value.equals(decrypt_string.decrypt(new int[]{8476, 46, 40}));

        try {
            if (!is12Hour) {
                is12Hour = !DateFormat.is24HourFormat(this.context);
            }
        } catch (Exception e) {
            is12Hour = false;
        }

        this.currentTime = new Time();
        this.currentTime.setToNow();
        this.variableStore.postValue(decrypt_string.decrypt(new int[]{758, 158, 153, 131, 132}), decrypt_string.decrypt(new int[]{60867}) + this.currentTime.hour);
        // Recording the hour here makes the next updateTimeVariables skip its hour block until the
        // hour actually changes.
        this.lastHour = this.currentTime.hour;
        this.is12HourFormat = is12Hour;
        this.variableStore.postValue(decrypt_string.decrypt(new int[]{34407, 14, 20, 15, 8, 18, 21, 86, 85}), decrypt_string.decrypt(new int[]{60867}) + is12Hour);
        String targetKey;
        String targetValue;
        if (this.is12HourFormat) {
            // 12-hour values run from 1 to 12. Hours 0 and 12 both post the digits 1 and 2, and
            // hour 13 posts the digits 0 and 1.
            int hour12 = this.currentTime.hour % 12;
            if (hour12 == 0) {
                this.variableStore.postValue(decrypt_string.decrypt(new int[]{43542, 126, 121, 99, 100, 36, 34}), this.formatNumber(12));
                targetKey = decrypt_string.decrypt(new int[]{34383, 39, 32, 58, 61, 126, 125});
                targetValue = this.formatNumber(12);
            } else {
                this.variableStore.postValue(decrypt_string.decrypt(new int[]{43542, 126, 121, 99, 100, 36, 34}), this.formatNumber(hour12));
                targetKey = decrypt_string.decrypt(new int[]{34383, 39, 32, 58, 61, 126, 125});
                targetValue = this.formatNumber(this.currentTime.hour % 12);
            }
        } else {
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{43542, 126, 121, 99, 100, 36, 34}), this.formatNumber(this.currentTime.hour));
            targetKey = decrypt_string.decrypt(new int[]{34383, 39, 32, 58, 61, 126, 125});
            targetValue = this.formatNumber(this.currentTime.hour);
        }

        this.variableStore.postValue(targetKey, targetValue);
    }

    /**
     * Forwards to the host only when the layout enabled sound.
     */
    public void updateTimer(long val) {
        if (this.soundEnabled) {
            this.engineHost.updateTimer(val);
        }

    }

    public void addAnimation(SceneAnimation animation) {
        this.animationManager.add(animation);
    }

    /**
     * finishLoading calls this on the main thread, and the order matters. The load callback fires
     * first. Date-time tracking starts only if a sound, audio or video variable exists, and the
     * seconds clock and timestamp animation start only if their variables exist. The command
     * registry then gets its start event, and finally the pending-load flag is cleared so hide and
     * show work normally.
     */
    public void startTasks() {
        if (!this.destroyed) {
            if (this.callback != null) {
                this.callback.onLoadSuccess();
            }

            if (this.hasSoundTask() || this.hasAudioTask() || this.hasVideoTask()) {
                this.start();
            }

            Variable clockVar = this.variableStore.getVariable(decrypt_string.decrypt(new int[]{31506, 97, 119, 113, 125, 124, 118}));
            if (clockVar != null) {
                this.startClock();
            }

            Variable timestampVar = this.variableStore.getVariable(decrypt_string.decrypt(new int[]{21908, 224, 253, 249, 241}));
            if (timestampVar != null) {
                TimestampAnimation animation = new TimestampAnimation(this);
                this.animationManager.add(animation);
            }

            if (this.commandRunner != null) {
                this.commandRunner.dispatch(decrypt_string.decrypt(new int[]{39115, 187, 170, 190, 184, 174}));
            }

            if (this.soundPaused) {
                this.soundPaused = false;
                this.engineHost.onLoadFinish();
            }
        }

    }

    /**
     * Asks the host for the bitmap at resourcePath plus name at the engine scale, then records the
     * view against the returned handle so invalidateBitmap can redraw every view that uses it.
     * Views given an equal handle share one set.
     */
    public AdBitmap addViewTask(String name, View view, int frame) {
        AdBitmap bitmap = this.engineHost.loadBitmap(this.resourcePath + name, this.scale, frame);
        HashSet<View> viewSet = this.viewsByTask.get(bitmap);
        if (viewSet == null) {
            viewSet = new HashSet();
            this.viewsByTask.put(bitmap, viewSet);
        }

        viewSet.add(view);
        return bitmap;
    }

    /**
     * Same as the other overload, but uses the given scale instead of the engine's.
     */
    public AdBitmap addViewTask(String name, View view, float bmpScale, int frame) {
        AdBitmap bitmap = this.engineHost.loadBitmap(this.resourcePath + name, bmpScale, frame);
        HashSet<View> viewSet = this.viewsByTask.get(bitmap);
        if (viewSet == null) {
            viewSet = new HashSet();
            this.viewsByTask.put(bitmap, viewSet);
        }

        viewSet.add(view);
        return bitmap;
    }

    /**
     * When this item is fully visible, it gets one command and every other item gets a different
     * one. Otherwise every item, this one included, gets the command that a fully visible item
     * would receive.
     */
    public void refreshUnlockItems(UnlockElement view) {
        int i;
        if (view.isFullyVisible()) {
            view.applyCommand(decrypt_string.decrypt(new int[]{59496, 28, 26, 29, 13}));

            for(i = 0; i < this.unlockItems.size(); ++i) {
                UnlockElement otherItem = (UnlockElement)this.unlockItems.get(i);
                if (otherItem != view) {
                    otherItem.applyCommand(decrypt_string.decrypt(new int[]{55799, 145, 150, 155, 132, 146}));
                }
            }
        } else {
            for(i = 0; i < this.unlockItems.size(); ++i) {
                UnlockElement otherItem = (UnlockElement)this.unlockItems.get(i);
                otherItem.applyCommand(decrypt_string.decrypt(new int[]{59496, 28, 26, 29, 13}));
            }
        }

    }

    /**
     * Ignored when no media view has that name. The other setView methods behave the same way.
     */
    public void setViewSound(String name, float value) {
        MediaElement mediaView = this.viewsByName.get(name);
        if (mediaView != null) {
            mediaView.setSound(value);
        }

    }

    public void setVariable(String name, Observer observer) {
        this.variableStore.addObserver(name, observer);
    }

    /**
     * Redraws every view recorded against this bitmap, and does nothing for an unknown handle.
     */
    public void invalidateBitmap(AdBitmap bitmap) {
        HashSet<View> viewSet = this.viewsByTask.get(bitmap);
        if (viewSet != null) {
            Iterator iter = viewSet.iterator();

            while(iter.hasNext()) {
                View view = (View)iter.next();
                view.invalidate();
            }
        }

    }

    public void setViewVideo(String name, String path, String eventKey, int type, String params, String tracking) {
        MediaElement view = this.viewsByName.get(name);
        if (view != null) {
            view.setVideo(path, type, eventKey, params, tracking);
        }

    }

    public void setViewFlags(String name, boolean active, boolean fromHost) {
        MediaElement view = this.viewsByName.get(name);
        if (view != null) {
            view.setFlags(active, fromHost);
        }

    }

    /**
     * An error from one view ends the loop, so the remaining views are not reached.
     */
    public void setAllVideoMute(boolean mute) {
        try {
            if (this.viewsByName != null) {
                Iterator iter = this.viewsByName.entrySet().iterator();

                while(iter.hasNext()) {
                    Entry<String, MediaElement> entry = (Entry)iter.next();
                    entry.getValue().setVideoMute(mute);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Loads per-locale variable values from a subdirectory of basePath before the layout is
     * parsed. findLocaleDirectory chooses the file. Each matching start tag creates the named
     * variable if it is missing and stores its value attribute. Any error stops reading without
     * notice, and values set before it stay.
     */
    public void copyVariablesFromFile(SceneEngine engine, String basePath, Context context, VariableStore variableStore) {
        File varsDir = new File(basePath + decrypt_string.decrypt(new int[]{5584, 163, 164, 162, 185, 190, 183, 163}));
        if (varsDir.exists() && varsDir.isDirectory()) {
            String preferredLocale = detectLocale(context);
            String matchedLocale = findLocaleDirectory(varsDir, preferredLocale);
            File langFile = new File(basePath + decrypt_string.decrypt(new int[]{5584, 163, 164, 162, 185, 190, 183, 163}) + decrypt_string.decrypt(new int[]{15534, 129}) + matchedLocale);
            if (langFile.exists()) {
                InputStream inputStream = null;

                try {
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser xmlParser = parserFactory.newPullParser();
                    inputStream = new FileInputStream(langFile);
                    xmlParser.setInput(inputStream, decrypt_string.decrypt(new int[]{10565, 48, 49, 35, 104, 125}));

                    // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG.
                    for(int eventType = xmlParser.getEventType(); eventType != 1; eventType = xmlParser.next()) {
                        if (eventType == 2 && xmlParser.getName().equals(decrypt_string.decrypt(new int[]{24985, 234, 237, 235, 240, 247, 254}))) {
                            String varName = xmlParser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{47762, 252, 243, 255, 247}));
                            Variable var = variableStore.getVariable(varName);
                            if (var == null) {
                                var = new Variable(engine, varName);
                                variableStore.addVariable(var);
                            }

                            String varValue = xmlParser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{23732, 194, 213, 216, 193, 209}));
                            var.setValue(varValue);
                        }
                    }
                } catch (Throwable e) {
                } finally {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                    }

                }

            }
        }
    }

    /**
     * Starts from the configuration locale's toString and, on API 24 and above, prefers the first
     * entry of the system locale list. Any result containing a decoded fragment collapses to that
     * fragment alone.
     */
    private static String detectLocale(Context context) {
        String lang = context.getResources().getConfiguration().locale.toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String langTag = getLanguageTag();
            if (langTag != null) {
                lang = langTag;
            }
        }

        String filtered = decrypt_string.decrypt(new int[]{48394, 112, 98, 85, 73, 68});
        if (lang.contains(filtered)) {
            lang = filtered;
        }

        return lang;
    }

    /**
     * Builds the expected file name from a decoded prefix, the locale and a decoded suffix, and
     * returns it only if the directory lists that exact name. Otherwise, including when the
     * listing is null, it returns a fixed default name.
     */
    private static String findLocaleDirectory(File baseDir, String detectedLocale) {
        String[] fileNames;
        if ((fileNames = baseDir.list()) != null) {
            for (String fileName : fileNames) {
                String matchName = decrypt_string.decrypt(new int[]{18265, 42, 45, 43, 48, 55, 62, 42, 6}) + detectedLocale + decrypt_string.decrypt(new int[]{39236, 106, 60, 41, 40});
                if (fileName.equals(matchName)) {
                    return matchName;
                }
            }
        }

        return decrypt_string.decrypt(new int[]{47489, 242, 245, 243, 232, 239, 230, 242, 175, 249, 236, 237});
    }

    /**
     * Does nothing after destroy. It resumes animations, restarts the seconds ticker and
     * dispatches a resume command, then resumes the media views, the plugin and the lifecycle
     * hooks.
     */
    public void resumeAll() {
        if (!this.destroyed) {
            this.animationManager.resume();
            if (this.tickHandler != null) {
                // Restarts the one-second chain that pauseAll stopped.
                this.tickHandler.sendEmptyMessage(0);
            }

            if (this.commandRunner != null) {
                this.commandRunner.dispatch(decrypt_string.decrypt(new int[]{18549, 7, 16, 6, 0, 24, 16}));
            }

            Iterator iter = this.viewsByName.entrySet().iterator();

            while(iter.hasNext()) {
                Entry<String, MediaElement> entry = (Entry)iter.next();
                entry.getValue().resume();
            }

            if (this.plugin != null) {
                this.plugin.onResume();
            }

            iter = this.lifecycleHooks.iterator();

            while(iter.hasNext()) {
                LifecycleElement hook = (LifecycleElement)iter.next();
                hook.onResume();
            }

        }
    }

    /**
     * Unlike resumeAll, this runs even after destroy. It pauses the same parts in the same order.
     */
    public void pauseAll() {
        this.animationManager.pause();
        if (this.tickHandler != null) {
            this.tickHandler.removeMessages(0);
        }

        if (this.commandRunner != null) {
            this.commandRunner.dispatch(decrypt_string.decrypt(new int[]{54702, 222, 207, 219, 221, 203}));
        }

        Iterator iter = this.viewsByName.entrySet().iterator();

        while(iter.hasNext()) {
            Entry<String, MediaElement> entry = (Entry)iter.next();
            entry.getValue().pause();
        }

        if (this.plugin != null) {
            this.plugin.onPause();
        }

        iter = this.lifecycleHooks.iterator();

        while(iter.hasNext()) {
            LifecycleElement hook = (LifecycleElement)iter.next();
            hook.onPause();
        }

    }

    /**
     * Truncates the position and the far edge to int separately: x 10.7 with width 20.6 gives left
     * 10 and right 30.
     */
    public Rect getBounds(MediaElement view) {
        Rect rect = new Rect();
        rect.left = (int)view.getXValue();
        rect.top = (int)view.getYValue();
        rect.right = (int)((float)rect.left + view.getWidthValue());
        rect.bottom = (int)((float)rect.top + view.getHeightValue());
        return rect;
    }

    /**
     * Same rectangle as the MediaElement overload, but the position comes from View.getX and getY.
     */
    public Rect getBounds(LkBaseView view) {
        Rect rect = new Rect();
        rect.left = (int)view.getX();
        rect.top = (int)view.getY();
        rect.right = (int)((float)rect.left + view.getWidthValue());
        rect.bottom = (int)((float)rect.top + view.getHeightValue());
        return rect;
    }

    /**
     * Returns the empty container at once and fills it on a new thread running at priority 10
     * (Thread.MAX_PRIORITY). While an earlier load is still running it returns null. The listener
     * later hears of success or failure on the main thread.
     */
    public View load(String resourcePath, AdEventListener listener) {
        if (this.starting) {
            return null;
        } else {
            this.starting = true;
            this.callback = listener;
            this.container = new TouchLayout(this);
            this.resourcePath = resourcePath;
            this.prepareResourcePath();
            final Runnable loadTask = new Runnable() {
                @Override
                public void run() {
                    SceneEngine.this.loadLayout();
                    // Cleared only after loadLayout returns, so a new load() is accepted once
                    // parsing has ended and, on success, the start task has been queued.
                    SceneEngine.this.starting = false;
                }
            };
            Thread loader = new Thread(decrypt_string.decrypt(new int[]{22750, 178, 177, 191, 186, 129, 168, 183, 187, 169})) {
                @Override
                public void run() {
                    loadTask.run();
                }
            };
            loader.setPriority(10);
            loader.start();
            return this.container;
        }
    }

    /**
     * Marks the load as pending and tells the host, only once. It then makes sure resourcePath
     * ends with a decoded suffix so file names can be appended directly.
     */
    private void prepareResourcePath() {
        if (!this.soundPaused) {
            this.soundPaused = true;
            this.engineHost.onLoadStart();
        }

        if (!this.resourcePath.endsWith(decrypt_string.decrypt(new int[]{28995, 108}))) {
            this.resourcePath = this.resourcePath + decrypt_string.decrypt(new int[]{28995, 108});
        }

    }

    /**
     * True if any of the listed variables exists in the store; only existence matters, not the
     * value. The two helpers below work the same way.
     */
    private boolean hasAudioTask() {
        return this.variableStore.getVariable(decrypt_string.decrypt(new int[]{57875, 123, 124, 102, 97})) != null || this.variableStore.getVariable(decrypt_string.decrypt(new int[]{40983, 127, 120, 98, 101, 37, 35})) != null || this.variableStore.getVariable(decrypt_string.decrypt(new int[]{9434, 178, 181, 175, 168, 235, 232})) != null;
    }

    private boolean hasVideoTask() {
        return this.variableStore.getVariable(decrypt_string.decrypt(new int[]{4470, 18, 23, 15, 41, 25, 16, 41, 1, 19, 19, 29})) != null || this.variableStore.getVariable(decrypt_string.decrypt(new int[]{38658, 111, 107, 108, 119, 118, 103})) != null;
    }

    private boolean hasSoundTask() {
        return this.variableStore.getVariable(decrypt_string.decrypt(new int[]{1691, 226, 254, 250, 233})) != null || this.variableStore.getVariable(decrypt_string.decrypt(new int[]{21171, 222, 220, 221, 199, 219})) != null || this.variableStore.getVariable(decrypt_string.decrypt(new int[]{49836, 200, 205, 216, 201})) != null;
    }

    /**
     * Runs on the loader thread. Localized variables load first so they already exist when layout
     * tags refer to them. Then the layout file is chosen, read and walked one start tag at a time.
     */
    private void loadLayout() {
        InputStream inputStream = null;
        this.copyVariablesFromFile(this, this.resourcePath, this.context, this.variableStore);
        String fileName = this.resolveLayoutFile(this.resourcePath);
        // Resets the plugin and the failure flag left by any earlier load.
        this.plugin = null;
        this.loadFailed = false;

        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            // Turns off a parser feature, named by a decoded string, before the parser is created,
            // since a factory applies its features to the parsers it creates afterward.
            parserFactory.setFeature(decrypt_string.decrypt(new int[]{5665, 73, 85, 85, 81, 27, 14, 14, 89, 76, 77, 81, 84, 77, 77, 15, 78, 83, 70, 14, 87, 16, 14, 69, 78, 66, 14, 71, 68, 64, 85, 84, 83, 68, 82, 15, 73, 85, 76, 77, 2, 81, 83, 78, 66, 68, 82, 82, 12, 69, 78, 66, 69, 68, 66, 77}), false);
            XmlPullParser parser = parserFactory.newPullParser();
            inputStream = this.openDecryptedStream(this.resourcePath + fileName);
            parser.setInput(inputStream, decrypt_string.decrypt(new int[]{48657, 100, 101, 119, 60, 41}));
            int event = parser.getEventType();

            // The destroyed check lets destroy stop parsing between tags.
            while(event != 1 && !this.destroyed) {
                // Each handler runs under the same lock as destroy, and destroyed is checked again
                // inside it.
                synchronized (this) {
                    if (event == 2 && !this.destroyed) {
                        String tagName = parser.getName();
                        // Tags without a handler are skipped, along with all end and text events.
                        XmlParserHandler<XmlPullParser, Void> handler = this.tagHandlers.get(tagName);
                        if (handler != null) {
                            handler.handle(parser);
                        }
                    }
                }

                event = parser.next();
            }
        } catch (Throwable e) {
            // Any handler exception aborts the whole parse, so finishLoading is skipped for this
            // load.
            this.loadFailed = true;
            e.printStackTrace();
            this.reportError(e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (Throwable e) {
            }

        }

        // Only a parse that threw sets loadFailed. A parse cut short by destroy does not set it;
        // finishLoading checks destroyed on its own.
        if (!this.loadFailed) {
            this.finishLoading();
        }

    }

    /**
     * Reads the whole file into memory and returns it as a ByteArrayInputStream. Returns null when
     * the file cannot be opened or read.
     */
    private InputStream openDecryptedStream(String filePath) {
        // The key string is turned into bytes with the platform default charset.
        byte[] key = decrypt_string.decrypt(new int[]{15586, 218, 196, 164, 213, 161, 131, 198, 174, 152, 145, 151, 199, 136, 172, 184, 218, 160, 145, 129, 184, 163, 195, 148, 154, 202, 129, 137, 164, 129, 143, 134, 163, 178, 214, 187, 214, 200, 211, 193, 170, 189, 212, 141, 219, 146, 167, 171, 188, 138, 182, 151, 129, 200, 196, 186, 154, 189, 140, 195, 218, 162, 144, 145, 152}).getBytes(Charset.defaultCharset());
        byte[] magicHeader = new byte[]{101, 110, 99};
        byte[] buffer = new byte[512];
        ByteArrayOutputStream output = null;
        InputStream fis = null;

        try {
            output = new ByteArrayOutputStream();
            fis = new FileInputStream(new File(filePath));
            // Preset to 3 so that the plain branch writes the three bytes already read before
            // anything else.
            int bytesRead = 3;
            // Files starting with the three-byte header are XOR-encrypted with the repeating key.
            if (fis.read(buffer, 0, 3) != -1 && buffer[0] == magicHeader[0] && buffer[1] == magicHeader[1] && buffer[2] == magicHeader[2]) {
                int keyIdx = 0;
                int keyLen = key.length;

                while (true) {
                    bytesRead = fis.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }

                    // keyIdx carries over between reads, so the byte at offset n after the header
                    // is XORed with key[n % key length] whatever the chunk sizes are.
                    for(int i = 0; i < bytesRead; ++i) {
                        buffer[i] ^= key[keyIdx];
                        output.write(buffer[i]);
                        ++keyIdx;
                        if (keyIdx == keyLen) {
                            keyIdx = 0;
                        }
                    }
                }
            } else {
                // Without the header the file is copied unchanged, starting with the three bytes
                // already in the buffer.
                do {
                    output.write(buffer, 0, bytesRead);
                    bytesRead = fis.read(buffer);
                } while(bytesRead != -1);
            }

            InputStream result = new ByteArrayInputStream(output.toByteArray());
            return result;
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                fis.close();
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Picks the layout file name in three steps: first the aspect-ratio match from findBestLayout,
     * then a file with version 110 if it exists, then the highest version from 100 to 109 from
     * findDefaultLayout, which falls back to a fixed backup name.
     */
    private String resolveLayoutFile(String resPath) {
        String backupLayout = decrypt_string.decrypt(new int[]{22269, 144, 156, 147, 148, 155, 152, 142, 137, 211, 133, 144, 145});
        String bestLayout = this.findBestLayout(resPath, backupLayout);
        if (!TextUtils.isEmpty(bestLayout)) {
            return bestLayout;
        } else {
            // The full path is built only to test whether the file exists. getName returns just
            // the file name, which loadLayout appends to resourcePath again.
            String defaultLayout = resPath + decrypt_string.decrypt(new int[]{61478, 75, 71, 72, 79, 64, 67, 85, 82, 121}) + "110" + decrypt_string.decrypt(new int[]{5074, 252, 170, 191, 190});
            File layoutFile = new File(defaultLayout);
            if (layoutFile.exists()) {
                return layoutFile.getName();
            } else {
                bestLayout = this.findDefaultLayout(resPath, backupLayout);
                return bestLayout;
            }
        }
    }

    /**
     * Returns the ratio-specific layout file closest to the screen's height/width ratio, or null
     * when no file fits better than 16:9 itself. Candidate files contain a decoded marker without
     * starting with it, and end with a decoded extension.
     */
    private String findBestLayout(String resPath, String defaultLayout) {
        File dir = new File(resPath);
        File[] layoutFiles = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName();
                String layoutPrefix = decrypt_string.decrypt(new int[]{55538, 159, 147, 156, 155, 148, 151, 129, 134});
                return !name.startsWith(layoutPrefix) && name.contains(layoutPrefix) && name.endsWith(decrypt_string.decrypt(new int[]{29200, 62, 104, 125, 124}));
            }
        });
        if (layoutFiles != null && layoutFiles.length > 0) {
            // Starting from the 16:9 distance means a file is chosen only if it fits better than
            // 16:9. On 1080x2340 the screen ratio is 2.1667, which is 0.3889 from 16:9, so a file
            // whose two numbers give 2.0 (0.1667 away) wins.
            float screenRatio = (float) screenHeight / (float) screenWidth;
            float bestFitDiff = Math.abs(screenRatio - 1.7777778F);
            String bestFileName = defaultLayout;

            for (File dimFile : layoutFiles) {
                try {
                    String ratioStr = dimFile.getName();
                    // The name, up to one character before the marker, holds two numbers split by
                    // a decoded separator, and the first divided by the second is the file's
                    // ratio. The catch skips names that do not parse.
                    ratioStr = ratioStr.substring(0, ratioStr.indexOf(decrypt_string.decrypt(new int[]{4112, 125, 113, 126, 121, 118, 117, 99, 100})) - 1);
                    String[] parts = ratioStr.split(decrypt_string.decrypt(new int[]{13326, 81}));
                    float filterRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                    float fitDiff = Math.abs(screenRatio - filterRatio);
                    if (fitDiff < bestFitDiff) {
                        bestFitDiff = fitDiff;
                        bestFileName = dimFile.getName();
                    } else if (fitDiff == bestFitDiff) {
                        int currentVer = parseVersionNumber(bestFileName);
                        int testVer = parseVersionNumber(dimFile.getName());
                        if (testVer > currentVer) {
                            bestFileName = dimFile.getName();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            // When no file beat the starting value, bestFileName is still the backup name, and
            // null is returned so the caller tries its other rules.
            if (!bestFileName.equals(defaultLayout)) {
                return bestFileName;
            }
        }

        return null;
    }

    /**
     * Returns the integer that runs from the ninth character after a decoded marker up to a
     * decoded suffix. Returns 0 when the marker is absent or that text is not a number.
     */
    public static int parseVersionNumber(String fileName) {
        String searchStr = decrypt_string.decrypt(new int[]{43578, 87, 91, 84, 83, 92, 95, 73, 78, 101});
        if (fileName.contains(searchStr)) {
            String verStart = decrypt_string.decrypt(new int[]{49124, 137, 133, 138, 141, 130, 129, 151, 144});

            try {
                String versionPart = fileName.substring(fileName.indexOf(verStart));
                String endIdx = decrypt_string.decrypt(new int[]{51628, 130, 212, 193, 192});
                return Integer.parseInt(versionPart.substring(9, versionPart.indexOf(endIdx)));
            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * Looks at plain files that start with a decoded prefix and end with a decoded extension,
     * leaving out the backup file, and returns the one with the highest number from 100 to 109. If
     * 105, 108 and 112 are present, 108 is returned. No match, or an unreadable directory, gives
     * the backup name.
     */
    private String findDefaultLayout(String resPath, String defaultLayout) {
        File dir = new File(resPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return defaultLayout;
        } else {
            int highestVer = 0;
            File selectedFile = null;

            for (File testFile : files) {
                if (!testFile.isDirectory()) {
                    String fileName = testFile.getName();
                    String prefix = decrypt_string.decrypt(new int[]{35580, 145, 157, 146, 149, 154, 153, 143, 136});
                    if (fileName.startsWith(prefix) && fileName.endsWith(decrypt_string.decrypt(new int[]{51753, 7, 81, 68, 69}))) {
                        String backupLayout = decrypt_string.decrypt(new int[]{59200, 45, 33, 46, 41, 38, 37, 51, 52, 110, 56, 45, 44});
                        if (!fileName.equals(backupLayout)) {
                            try {
                                int versionNum = Integer.parseInt(fileName.substring(9, fileName.indexOf(decrypt_string.decrypt(new int[]{51753, 7, 81, 68, 69}))));
                                // versionNum / 100 == 1 keeps 100 to 199, and the < 110 check
                                // narrows that to 100 to 109. resolveLayoutFile handles 110
                                // separately.
                                if (versionNum < 110 && versionNum / 100 == 1 && highestVer < versionNum) {
                                    highestVer = versionNum;
                                    selectedFile = testFile;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            if (selectedFile != null) {
                return selectedFile.getName();
            } else {
                return defaultLayout;
            }
        }
    }

    /**
     * Delivers the failure to the listener on the main thread, with a decoded text in front of the
     * message. A null message is appended as the text "null".
     */
    private void reportError(final String errorMessage) {
        try {
            Runnable errorReporter = new Runnable() {
                @Override
                public void run() {
                    if (SceneEngine.this.callback != null) {
                        SceneEngine.this.callback.onLoadFailed(decrypt_string.decrypt(new int[]{47681, 49, 32, 51, 50, 36, 51, 97, 36, 51, 51, 46, 51, 123}) + errorMessage);
                    }

                }
            };
            if (Thread.currentThread() != this.mainThread) {
                this.mainHandler.post(errorReporter);
            } else {
                errorReporter.run();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Posts only the fields that changed since the last call. Month is Time.month (0 to 11) posted
     * as is, while the week day is shifted by one, so Sunday (0) posts 1.
     */
    private void updateTimeVariables() {
        this.currentTime.setToNow();
        String numberPrefix = decrypt_string.decrypt(new int[]{32516});
        if (this.lastYear != this.currentTime.year) {
            this.lastYear = this.currentTime.year;
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{58728, 17, 13, 9, 26}), numberPrefix + this.currentTime.year);
        }

        if (this.lastMonth != this.currentTime.month) {
            this.lastMonth = this.currentTime.month;
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{16389, 104, 106, 107, 113, 109}), numberPrefix + this.currentTime.month);
        }

        if (this.lastMonthDay != this.currentTime.monthDay) {
            this.lastMonthDay = this.currentTime.monthDay;
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{48790, 242, 247, 226, 243}), numberPrefix + this.currentTime.monthDay);
        }

        if (this.lastWeekDay != this.currentTime.weekDay) {
            this.lastWeekDay = this.currentTime.weekDay;
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{36560, 180, 177, 169, 143, 191, 182, 143, 167, 181, 181, 187}), numberPrefix + (this.currentTime.weekDay + 1));
        }

        String formatted;
        if (this.lastHour != this.currentTime.hour) {
            this.lastHour = this.currentTime.hour;
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{21925, 205, 202, 208, 215}), numberPrefix + this.currentTime.hour);
            // In 12-hour mode the hour is reduced modulo 12. A formatted result matching a decoded
            // value is replaced by another decoded value before it is posted, and both hour
            // variables get the same text.
            if (this.is12HourFormat) {
                formatted = this.formatNumber(this.currentTime.hour % 12);
                if (formatted.equals(decrypt_string.decrypt(new int[]{53046, 6, 6}))) {
                    this.variableStore.postValue(decrypt_string.decrypt(new int[]{2433, 233, 238, 244, 243, 179, 181}), decrypt_string.decrypt(new int[]{10134, 167, 164}));
                    this.variableStore.postValue(decrypt_string.decrypt(new int[]{32301, 69, 66, 88, 95, 28, 31}), decrypt_string.decrypt(new int[]{10134, 167, 164}));
                } else {
                    this.variableStore.postValue(decrypt_string.decrypt(new int[]{2433, 233, 238, 244, 243, 179, 181}), formatted);
                    this.variableStore.postValue(decrypt_string.decrypt(new int[]{32301, 69, 66, 88, 95, 28, 31}), formatted);
                }
            } else {
                formatted = this.formatNumber(this.currentTime.hour);
                this.variableStore.postValue(decrypt_string.decrypt(new int[]{2433, 233, 238, 244, 243, 179, 181}), formatted);
                this.variableStore.postValue(decrypt_string.decrypt(new int[]{32301, 69, 66, 88, 95, 28, 31}), formatted);
            }
        }

        if (this.lastMinute != this.currentTime.minute) {
            this.lastMinute = this.currentTime.minute;
            formatted = this.formatNumber(this.currentTime.minute);
            this.variableStore.postValue(decrypt_string.decrypt(new int[]{55743, 210, 214, 209, 202, 203, 218}), formatted);
        }

    }

    /**
     * Registers only once, for three system time broadcasts. The receiver checks the action again
     * and refreshes the date-time variables. Nothing is registered when there is no context.
     */
    private void registerTimeReceiver() {
        if (this.timeReceiver == null) {
            this.timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (!decrypt_string.decrypt(new int[]{31987, 146, 157, 151, 129, 156, 154, 151, 221, 154, 157, 135, 150, 157, 135, 221, 146, 144, 135, 154, 156, 157, 221, 167, 186, 190, 182, 172, 167, 186, 176, 184}).equals(action) && !decrypt_string.decrypt(new int[]{4885, 116, 123, 113, 103, 122, 124, 113, 59, 124, 123, 97, 112, 123, 97, 59, 116, 118, 97, 124, 122, 123, 59, 65, 92, 88, 80, 74, 70, 80, 65}).equals(action) && !decrypt_string.decrypt(new int[]{6353, 176, 191, 181, 163, 190, 184, 181, 255, 184, 191, 165, 180, 191, 165, 255, 176, 178, 165, 184, 190, 191, 255, 133, 152, 156, 148, 139, 158, 159, 148, 142, 146, 153, 144, 159, 150, 148, 149}).equals(action)) {
                        return;
                    }

                    SceneEngine.this.updateTimeVariables();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decrypt_string.decrypt(new int[]{16590, 175, 160, 170, 188, 161, 167, 170, 224, 167, 160, 186, 171, 160, 186, 224, 175, 173, 186, 167, 161, 160, 224, 154, 135, 131, 139, 145, 154, 135, 141, 133}));
            intentFilter.addAction(decrypt_string.decrypt(new int[]{4515, 194, 205, 199, 209, 204, 202, 199, 141, 202, 205, 215, 198, 205, 215, 141, 194, 192, 215, 202, 204, 205, 141, 247, 234, 238, 230, 252, 240, 230, 247}));
            intentFilter.addAction(decrypt_string.decrypt(new int[]{32938, 203, 196, 206, 216, 197, 195, 206, 132, 195, 196, 222, 207, 196, 222, 132, 203, 201, 222, 195, 197, 196, 132, 254, 227, 231, 239, 240, 229, 228, 239, 245, 233, 226, 235, 228, 237, 239, 238}));
            if (this.context != null) {
                this.context.registerReceiver(this.timeReceiver, intentFilter);
            }

        }
    }

    /**
     * Appends the tens digit and then the units digit to a decoded prefix: 7 gives 0 and 7, and 45
     * gives 4 and 5. From 100 upward the tens part has more than one digit, so 123 gives 12 and 3.
     */
    private String formatNumber(int n) {
        int tens = n / 10;
        int units = n % 10;
        String tensText = decrypt_string.decrypt(new int[]{49698}) + tens;
        return tensText + units;
    }

    /**
     * The field is cleared only when unregistering succeeds, so after a failure it stays set.
     */
    private void unregisterTimeReceiver() {
        if (this.context != null && this.timeReceiver != null) {
            try {
                this.context.unregisterReceiver(this.timeReceiver);
                this.timeReceiver = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores the real display size in portrait order (width ≤ height) in the static fields. API 14
     * to 16 read the raw size through reflection, and API 17 and above read the real size through
     * reflection. If a reflective call fails, the previous measurement is kept.
     */
    private void measureScreen() {
        WindowManager windowManager = (WindowManager)this.context.getSystemService(decrypt_string.decrypt(new int[]{45143, 32, 62, 57, 51, 56, 32}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                String widthMethod = decrypt_string.decrypt(new int[]{25483, 236, 238, 255, 217, 234, 252, 220, 226, 239, 255, 227});
                width = (Integer) Display.class.getMethod(widthMethod).invoke(display);
                String heightMethod = decrypt_string.decrypt(new int[]{37426, 85, 87, 70, 96, 83, 69, 122, 87, 91, 85, 90, 70});
                height = (Integer) Display.class.getMethod(heightMethod).invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                String getSizeMethod = decrypt_string.decrypt(new int[]{29157, 130, 128, 145, 183, 128, 132, 137, 182, 140, 159, 128});
                Display.class.getMethod(getSizeMethod, Point.class).invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Swapping makes the values independent of the current rotation, so 1920x1080 in landscape
        // becomes 1080x1920.
        if (width > height) {
            int swap = width;
            width = height;
            height = swap;
        }

        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Looks up a class and its methods by decoded names. A static no-argument method returns a
     * list object, and a method taking an int is called on it with 0 to get the first entry, whose
     * toString is returned. Any failure returns null.
     */
    private static String getLanguageTag() {
        String className = decrypt_string.decrypt(new int[]{59310, 207, 192, 202, 220, 193, 199, 202, 128, 193, 221, 128, 226, 193, 205, 207, 194, 203, 226, 199, 221, 218});
        String getMethod = decrypt_string.decrypt(new int[]{25751, 240, 242, 227, 211, 242, 241, 246, 226, 251, 227});
        String toTagMethod = decrypt_string.decrypt(new int[]{60302, 233, 235, 250});

        try {
            Class<?> classType = Class.forName(className);
            Method getMethodObj = classType.getDeclaredMethod(getMethod);
            getMethodObj.setAccessible(true);
            Object localeList = getMethodObj.invoke(null);
            Method toTagMethodObj = classType.getDeclaredMethod(toTagMethod, Integer.TYPE);
            return toTagMethodObj.invoke(localeList, 0).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Maps each layout tag name to the parse method that handles it. loadLayout looks tags up
     * here, so unknown tags are ignored. Two tag names share parseScreenSize.
     */
    private void registerParsers() {
        this.tagHandlers = new HashMap();
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{23068, 80, 115, 127, 119, 111, 127, 110, 121, 121, 114}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseScreenSize(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{26367, 173, 144, 144, 139}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseScreenSize(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{48518, 208, 231, 244}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseVariable(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{60685, 72, 117, 121, 104, 127, 99, 108, 97, 78, 98, 96, 96, 108, 99, 105, 126}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseCommandGroup(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{59850, 156, 171, 184, 139, 184, 184, 171, 179}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseVariables(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{45057, 70, 115, 110, 116, 113}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseLayer(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{53304, 113, 85, 89, 95, 93}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseSprite(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{4144, 118, 66, 81, 93, 85}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseShape(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{4848, 185, 157, 145, 151, 149, 190, 133, 157, 146, 149, 130}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseWidget(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{27570, 230, 215, 202, 198}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseMedia(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{19877, 231, 208, 209, 209, 202, 203}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseCommand(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{55244, 159, 160, 165, 168, 169, 190}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseUnlockItem(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{57639, 113, 70, 85, 78, 70, 69, 75, 66, 101, 78, 73, 67, 66, 85, 84}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseVariableSet(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{29967, 90, 97, 99, 96, 108, 100, 106, 125, 89, 102, 106, 120}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseCustomPlugin(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{31685, 147, 172, 161, 160, 170}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseView(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{58474, 58, 11, 24, 30, 3, 9, 6, 15, 60, 3, 15, 29}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                SceneEngine.this.parseAnimator(parser);
                return null;
            }
        });
    }

    /**
     * Adds the element to the tick list only when its parser reports success.
     */
    private void parseAnimator(XmlPullParser parser) {
        ParticleView animatorView = new ParticleView(this);
        if (animatorView.parseView(parser, decrypt_string.decrypt(new int[]{41221, 85, 100, 119, 113, 108, 102, 105, 96, 83, 108, 96, 114}))) {
            this.elements.add(animatorView);
        }

    }

    /**
     * A named media element goes into both name maps, so name lookups can find it and the media
     * operations that walk viewsByName reach it.
     */
    private void parseView(XmlPullParser parser) {
        MediaElement mediaView = new MediaElement(this);
        if (mediaView.parse(parser, decrypt_string.decrypt(new int[]{9020, 106, 85, 88, 89, 83}))) {
            this.container.addComponent(mediaView);
            if (mediaView.getName() != null) {
                this.viewsByName.put(mediaView.getName(), mediaView);
                this.namedViews.put(mediaView.getName(), mediaView);
            }
        }

    }

    /**
     * Loads the class named by an attribute without initializing it and creates it with its
     * no-argument constructor. The component its create method returns is added to the container.
     * Errors are printed and otherwise ignored.
     */
    private void parseCustomPlugin(XmlPullParser parser) {
        try {
            String className = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{37036, 207, 192, 205, 223, 223}));
            Class<?> pluginClass = Class.forName(className, false, SceneEngine.class.getClassLoader());
            this.plugin = pluginClass.asSubclass(CustomPlugin.class).newInstance();
            String options = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{49107, 163, 178, 161, 178, 190, 160}));
            this.container.addComponent(this.plugin.create(options, this));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void parseVariableSet(XmlPullParser parser) {
        VariablesParser variablesParser = new VariablesParser(this);
        variablesParser.parse(parser, decrypt_string.decrypt(new int[]{35314, 164, 147, 128, 155, 147, 144, 158, 151, 176, 155, 156, 150, 151, 128, 129}));
    }

    /**
     * Unlock elements go to the tick list and, when named, to namedViews.
     */
    private void parseUnlockItem(XmlPullParser parser) {
        UnlockElement unlockView = new UnlockElement(this);
        if (unlockView.parseElement(parser, decrypt_string.decrypt(new int[]{14160, 3, 60, 57, 52, 53, 34}))) {
            this.elements.add(unlockView);
            if (unlockView.getName() != null) {
                this.namedViews.put(unlockView.getName(), unlockView);
            }
        }

    }

    /**
     * Same pattern as the element parsers below: an element is kept only when its parse returns
     * true. It is then added to the container and, when named, to namedViews.
     */
    private void parseWidget(XmlPullParser parser) {
        DigitView digitView = new DigitView(this);
        if (digitView.parseDigits(parser, decrypt_string.decrypt(new int[]{65008, 185, 157, 145, 151, 149, 190, 133, 157, 146, 149, 130}))) {
            this.container.addComponent((AnimatedTarget) digitView);
            if (digitView.getName() != null) {
                this.namedViews.put(digitView.getName(), digitView);
            }
        }

    }

    private void parseMedia(XmlPullParser parser) {
        ShapeElement shapeView = new ShapeElement(this);
        if (shapeView.parseElement(parser, decrypt_string.decrypt(new int[]{18037, 33, 16, 13, 1}))) {
            this.container.addComponent((AnimatedTarget) shapeView);
            if (shapeView.getName() != null) {
                this.namedViews.put(shapeView.getName(), shapeView);
            }
        }

    }

    /**
     * The scale comes from the layout's base width (720 when absent) and the portrait screen
     * width. The logical height comes from the screen height, or from a 16:9 height on wide
     * screens. At 1080x1920 the scale is 1.5 and the logical size 720x1280. At 1200x1920, a wide
     * screen, the height is 1200*16/9 = 2133, the scale 1.6667 and the logical height about
     * 1279.8.
     */
    private void parseScreenSize(XmlPullParser parser) {
        String widthStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{60090, 201, 217, 200, 223, 223, 212, 237, 211, 222, 206, 210}));
        int baseWidth = widthStr != null ? Integer.parseInt(widthStr) : 720;
        int finalWidth = screenWidth;
        int finalHeight = screenHeight;
        if (finalWidth > finalHeight) {
            int swap = finalHeight;
            finalHeight = finalWidth;
            finalWidth = swap;
        }

        // Screens wider than 9:16 are laid out with a 16:9 height.
        int layoutHeight = this.isWideScreen ? finalWidth * 16 / 9 : finalHeight;
        float width = (float)finalWidth;
        this.scale = width / baseWidth;
        logicalWidth = width / this.scale;
        float height = (float)layoutHeight;
        logicalHeight = height / this.scale;
        this.variableStore.postValue(decrypt_string.decrypt(new int[]{28355, 176, 160, 177, 166, 166, 173, 156, 180, 170, 167, 183, 171}), decrypt_string.decrypt(new int[]{34100}) + logicalWidth);
        this.variableStore.postValue(decrypt_string.decrypt(new int[]{59486, 45, 61, 44, 59, 59, 48, 1, 54, 59, 55, 57, 54, 42}), decrypt_string.decrypt(new int[]{34100}) + logicalHeight);
        // The design size defaults to the logical size truncated to int, and two attributes can
        // override each dimension.
        this.designWidth = (int)(width / this.scale);
        this.designHeight = (int)(height / this.scale);
        String customWidth = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{55295, 155, 150, 140, 143, 147, 158, 134, 168, 150, 155, 139, 151}));
        if (customWidth != null) {
            this.designWidth = Integer.parseInt(customWidth);
        }

        String customHeight = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{25913, 93, 80, 74, 73, 85, 88, 64, 113, 92, 80, 94, 81, 77}));
        if (customHeight != null) {
            this.designHeight = Integer.parseInt(customHeight);
        }

        String fpsStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{38414, 104, 124, 111, 99, 107, 92, 111, 122, 107}));
        // Uses integer division, so 60 gives 16 and 24 gives 41. A value equal to a decoded
        // sentinel is skipped.
        if (fpsStr != null && !fpsStr.equals(decrypt_string.decrypt(new int[]{37409, 17}))) {
            this.frameDelayMs = (long)(1000 / Integer.parseInt(fpsStr));
        }

        parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{7267, 10, 7}));

        String soundStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{25097, 127, 96, 107, 123, 104, 125, 108}));
        // An absent attribute means enabled. Any text other than "true", ignoring case, disables
        // sound.
        this.soundEnabled = soundStr == null ? true : Boolean.parseBoolean(soundStr);
        String autoStartStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{17924, 116, 118, 97, 119, 119, 113, 118, 97}));
        if (autoStartStr != null) {
            this.autoStart = Boolean.parseBoolean(autoStartStr);
        }

        String idStr = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{47186, 49, 62, 61, 33, 55, 6, 43, 34, 55}));
        // variant is read only when an id attribute is present.
        if (idStr != null) {
            this.variantId = Integer.parseInt(idStr);
            this.variant = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{39391, 188, 179, 176, 172, 186, 143, 190, 173, 190, 178}));
        }

    }

    private void parseLayer(XmlPullParser parser) {
        GroupElement layerView = new GroupElement(this);
        if (layerView.parseElement(parser, decrypt_string.decrypt(new int[]{27976, 15, 58, 39, 61, 56}))) {
            this.container.addComponent(layerView);
            if (layerView.getName() != null) {
                this.namedViews.put(layerView.getName(), layerView);
            }
        }

    }

    private void parseSprite(XmlPullParser parser) {
        HostView hostView = new HostView(this);
        if (hostView.parseElement(parser, decrypt_string.decrypt(new int[]{65142, 63, 27, 23, 17, 19}))) {
            this.container.addComponent((AnimatedTarget) hostView);
            if (hostView.getName() != null) {
                this.namedViews.put(hostView.getName(), hostView);
            }
        }

    }

    private void parseShape(XmlPullParser parser) {
        ImageElement shapeView = new ImageElement(this);
        if (shapeView.parseElement(parser, decrypt_string.decrypt(new int[]{61207, 81, 101, 118, 122, 114}))) {
            this.container.addComponent((AnimatedTarget) shapeView);
            if (shapeView.getName() != null) {
                this.namedViews.put(shapeView.getName(), shapeView);
            }
        }

    }

    private void parseVariables(XmlPullParser parser) {
        VariableSet set = new VariableSet(this);
        set.parse(parser);
    }

    /**
     * Reuses an existing variable with that name, such as one created by copyVariablesFromFile, so
     * the same object parses the tag instead of being replaced.
     */
    private void parseVariable(XmlPullParser parser) {
        String varName = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{60861, 211, 220, 208, 216}));
        Variable variable = this.variableStore.getVariable(varName);
        if (variable == null) {
            variable = new Variable(this, varName);
            this.variableStore.addVariable(variable);
        }

        variable.parse(parser);
    }

    /**
     * Each such tag replaces the registry. A failed parse leaves it null, and every dispatch call
     * then skips it.
     */
    private void parseCommandGroup(XmlPullParser parser) {
        this.commandRunner = new EventRegistry(this);
        if (!this.commandRunner.parse(parser, decrypt_string.decrypt(new int[]{38834, 247, 202, 198, 215, 192, 220, 211, 222, 241, 221, 223, 223, 211, 220, 214, 193}))) {
            this.commandRunner = null;
        }

    }

    /**
     * Touch commands go to the tick list and, when named, to namedViews.
     */
    private void parseCommand(XmlPullParser parser) {
        TouchCommand cmd = new TouchCommand(this);
        if (cmd.parse(parser, decrypt_string.decrypt(new int[]{10240, 66, 117, 116, 116, 111, 110}))) {
            this.elements.add(cmd);
            if (cmd.getName() != null) {
                this.namedViews.put(cmd.getName(), cmd);
            }
        }

    }

    /**
     * On the loader thread, startTasks is posted to the main looper. The posted task also resumes
     * the scene if it was shown during loading, because show skips resuming while a load is
     * pending. Nothing happens after destroy.
     */
    private void finishLoading() {
        if (!this.destroyed) {
            if (Thread.currentThread() == this.mainThread) {
                this.startTasks();
            } else {
                Runnable startTask = new Runnable() {
                    @Override
                    public void run() {
                        SceneEngine.this.startTasks();
                        if (SceneEngine.this.visible) {
                            SceneEngine.this.resumeAll();
                        }

                    }
                };
                this.mainHandler.post(startTask);
            }
        }

    }

    /**
     * Empties every registry and recycles the tracked bitmaps and scratch views. It also clears
     * the tag handlers, so a later load finds none.
     */
    private void releaseResources() {
        this.variableStore.clear();
        this.animationManager.clear();
        this.namedViews.clear();
        this.viewsByName.clear();
        this.elements.clear();
        this.unlockItems.clear();
        this.viewsByTask.clear();
        this.commandRunner = null;
        this.plugin = null;
        Iterator iter = this.bitmaps.iterator();

        while(iter.hasNext()) {
            Bitmap bitmap = (Bitmap)iter.next();
            bitmap.recycle();
        }

        this.bitmaps.clear();
        this.tagHandlers.clear();

        // Null entries are skipped.
        for(int disposeCount = 0; disposeCount < this.disposables.size(); ++disposeCount) {
            if (this.disposables.get(disposeCount) != null) {
                ((ScratchView)this.disposables.get(disposeCount)).recycle();
            }
        }

        this.disposables.clear();
    }
}
