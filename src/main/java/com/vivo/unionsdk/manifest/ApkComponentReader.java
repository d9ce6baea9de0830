/*
 * Reads the components this app declares in its own APK: a parser object is built through
 * reflection, parses applicationInfo.sourceDir, and the activities, receivers, services, provider
 * names and meta-data found on the parsed package are copied into a new AppInfoStore.
 * buildPluginInfo is the only public entry. The private helpers resolve constructors, methods and
 * fields on the runtime class of each object and rethrow any failure. A single missing member
 * therefore aborts the whole read, and the caller gets null rather than a partly filled store. The
 * API level decides which constructor and parse signature are used.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppInfoStore;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ApkComponentReader {
    /**
     * Returns null in two cases: the package lookup fails (nothing is logged), or any reflective
     * step throws (the error is logged). Otherwise it returns a store filled in a fixed order:
     * activities, receivers, services, providers, meta-data.
     */
    public static AppInfoStore buildPluginInfo(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            // Flags 0 request no extra data, since only sourceDir is needed. NameNotFoundException
            // is swallowed, leaving applicationInfo null for the check below.
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (null == applicationInfo) {
            return null;
        }
        AppInfoStore appInfoStore = null;
        try {
            appInfoStore = new AppInfoStore();

            boolean useNewApiFlag;

            Class[] parameterTypes;
            Object[] parameterValues;
            // useNewApiFlag is true only below LOLLIPOP. That branch builds the parser with the
            // APK path and calls the four-argument parse (File, String, DisplayMetrics, int). From
            // LOLLIPOP on, the no-arg constructor and the two-argument (File, int) form are used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                useNewApiFlag = true;
            } else {
                useNewApiFlag = false;
            }
            if (useNewApiFlag) {
                parameterTypes = new Class[]{String.class};
                parameterValues = new Object[]{applicationInfo.sourceDir};
            } else {
                // Both arrays null makes createInstance pick the no-arg constructor and call
                // newInstance with no arguments.
                parameterTypes = null;
                parameterValues = null;
            }

            // The app's own APK is parsed through reflection to read its declared components
            String className = decrypt_string.decrypt(new int[]{26248, 233, 230, 236, 250, 231, 225, 236, 166, 235, 231, 230, 252, 237, 230, 252, 166, 248, 229, 166, 216, 233, 235, 227, 233, 239, 237, 216, 233, 250, 251, 237, 250});
            Object parser = createInstance(className, parameterTypes, parameterValues);

            String methodName = decrypt_string.decrypt(new int[]{22947, 211, 194, 209, 208, 198, 243, 194, 192, 200, 194, 196, 198});
            Method method = null;
            if (useNewApiFlag) {
                // The parameter types must match the declared signature exactly, for example
                // int.class rather than Integer.class, or getDeclaredMethod throws.
                method = findMethod(parser, methodName, File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                method = findMethod(parser, methodName, File.class, int.class);
            }

            // The default metrics are only passed on the older branch but are built either way.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Both forms pass flags 0. The returned object is the parsed package whose fields are
            // read below.
            final Object pkg = useNewApiFlag
                    ? method.invoke(parser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, metrics, 0)
                    : method.invoke(parser, new File(applicationInfo.sourceDir), 0);

            String fieldName = decrypt_string.decrypt(new int[]{7887, 174, 172, 187, 166, 185, 166, 187, 166, 170, 188});
            // Each field is looked up on pkg's runtime class only. A missing or renamed field
            // throws and drops straight to the catch, so later lists are never read.
            Field field = findDeclaredField(pkg, fieldName);
            Object components = field.get(pkg);
            // false routes each entry to addActivity.
            addActivities(appInfoStore, components, false);

            fieldName = decrypt_string.decrypt(new int[]{53682, 192, 215, 209, 215, 219, 196, 215, 192, 193});
            field = findDeclaredField(pkg, fieldName);
            components = field.get(pkg);
            // The same helper reads this list, and true routes each entry to addReceiver instead.
            addActivities(appInfoStore, components, true);

            fieldName = decrypt_string.decrypt(new int[]{59050, 217, 207, 216, 220, 195, 201, 207, 217});
            field = findDeclaredField(pkg, fieldName);
            components = field.get(pkg);
            addServices(appInfoStore, components);

            fieldName = decrypt_string.decrypt(new int[]{35656, 58, 45, 57, 61, 45, 59, 60, 45, 44, 24, 45, 58, 37, 33, 59, 59, 33, 39, 38, 59});
            field = findDeclaredField(pkg, fieldName);
            // The cast assumes an ArrayList. Its elements are cast to String one by one in
            // addProviders.
            ArrayList providerList = (ArrayList) field.get(pkg);
            addProviders(appInfoStore, providerList);

            fieldName = decrypt_string.decrypt(new int[]{51172, 137, 165, 148, 148, 169, 129, 144, 133, 160, 133, 144, 133});
            field = findDeclaredField(pkg, fieldName);
            Bundle bundle = (Bundle) field.get(pkg);
            // A null bundle leaves the store without meta-data but is not an error.
            addMetaData(appInfoStore, bundle);
        } catch (Exception e) {
            String tag = decrypt_string.decrypt(new int[]{799, 79, 126, 124, 116, 126, 120, 122, 79, 126, 109, 108, 122, 109});
            String errorMessage = decrypt_string.decrypt(new int[]{14293, 165, 180, 167, 166, 176, 133, 180, 182, 190, 180, 178, 176, 245, 176, 173, 182, 176, 165, 161, 188, 186, 187, 239, 245});
            LOG.e(tag, errorMessage, e);
            // Any store filled up to the failing step is discarded.
            return null;
        }
        return appInfoStore;
    }

    /**
     * getField searches public fields, including inherited ones, so this finds a field declared on
     * a superclass of target, unlike findDeclaredField.
     */
    private static Field findPublicField(Object target, String fieldName) throws Exception {
        Class<?> clazz = target.getClass();
        Field field = null;
        try {
            field = clazz.getField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Each element must hold an ActivityInfo in a field declared on its own class and a public
     * list of IntentFilter. A null outer list returns without adding anything. Any element missing
     * either field throws out to buildPluginInfo.
     */
    private static void addActivities(AppInfoStore appInfoStore, Object components, Boolean isBroadcast) throws Exception {
        String activityInfoFieldName = decrypt_string.decrypt(new int[]{61972, 125, 122, 114, 123});
        String filtersFieldName = decrypt_string.decrypt(new int[]{4697, 48, 55, 45, 60, 55, 45, 42});
        ArrayList list = (ArrayList) components;
        if (list == null) {
            return;
        }
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Object component = iterator.next();
            Field field = findDeclaredField(component, activityInfoFieldName);
            ActivityInfo info = (ActivityInfo) field.get(component);
            ComponentInfo componentInfo = new ComponentInfo(info.name);
            // The manifest theme resource id is stored as the component's error code.
            componentInfo.setErrorCode(info.theme);

            // Looked up with getField because the filters field may be inherited.
            Field filtersField = findPublicField(component, filtersFieldName);
            ArrayList filters = null;
            filters = (ArrayList) filtersField.get(component);
            // A null filter list leaves the component with no filters. Null entries inside it are
            // dropped by addIntentFilter.
            if (filters != null) {
                for (Iterator filterIterator = filters.iterator(); filterIterator.hasNext(); ) {
                    IntentFilter intentFilter = (IntentFilter) filterIterator.next();
                    componentInfo.addIntentFilter(intentFilter);
                }
            }

            // isBroadcast is a Boolean and is unboxed here. Callers always pass a literal, so it
            // is never null.
            if (isBroadcast) {
                appInfoStore.addReceiver(componentInfo);
            } else {
                appInfoStore.addActivity(componentInfo);
            }
        }
    }

    /**
     * Services keep only their class name; their intent filters are not copied.
     */
    private static void addServices(AppInfoStore appInfoStore, Object components) throws Exception {
        String serviceInfoFieldName = decrypt_string.decrypt(new int[]{11235, 138, 141, 133, 140});
        ArrayList list = (ArrayList) components;
        if (list == null) {
            return;
        }
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Object component = iterator.next();
            Field field = findDeclaredField(component, serviceInfoFieldName);
            ServiceInfo serviceInfo = (ServiceInfo) field.get(component);
            BaseComponent baseComponent = new BaseComponent(serviceInfo.name);
            appInfoStore.addService(baseComponent);
        }
    }

    /**
     * A non-String element throws ClassCastException, which reaches buildPluginInfo's catch and
     * turns the whole result into null.
     */
    private static void addProviders(AppInfoStore appInfoStore, ArrayList<String> providerClasses) {
        if (providerClasses == null) {
            return;
        }
        Iterator iterator = providerClasses.iterator();
        while (iterator.hasNext()) {
            String providerClass = (String) iterator.next();
            BaseComponent baseComponent = new BaseComponent(providerClass);
            appInfoStore.addProvider(baseComponent);
        }
    }

    private static void addMetaData(AppInfoStore appInfoStore, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        appInfoStore.addMetaData(bundle);
    }

    /**
     * classes and parameters are expected to be both null or both set. Mixing them can make
     * newInstance fail with an argument-count mismatch.
     */
    private static Object createInstance(String className, Class[] classes, Object[] parameters) throws Exception {
        Object object = new Object();
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> localConstructor = null;
            if (null == classes) {
                localConstructor = clazz.getDeclaredConstructor();
            } else {
                localConstructor = clazz.getDeclaredConstructor(classes);
            }
            if (null == parameters) {
                object = localConstructor.newInstance();
            } else {
                object = localConstructor.newInstance(parameters);
            }
        } catch (Throwable t) {
            throw t;
        }
        return object;
    }

    /**
     * getDeclaredMethod searches only the runtime class, not its superclasses. setAccessible lets
     * a non-public method be invoked.
     */
    private static Method findMethod(Object object, String methodName, Class... parameterTypes) throws Exception {
        Class<?> clazz = object.getClass();
        Method method = null;

        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Finds fields of any visibility declared directly on target's runtime class. setAccessible
     * lets private fields be read by field.get.
     */
    private static Field findDeclaredField(Object target, String fieldName) throws Exception {
        Class<?> clazz = target.getClass();
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            if (field == null) {
                field = clazz.getField(fieldName);
            }
            field.setAccessible(true);
        } catch (Throwable t) {
            throw t;
        }
        return field;
    }
}
