/*
 * Opens ad links through a bridge object that is created by reflection and held by one shared
 * instance. The constructor reads a version string from another class and compares it with a fixed
 * minimum, which sets loaded once. launchWithBridge first calls loadBridge. That call creates the
 * bridge only if the version check passed, the link info has an image URL, a target app check
 * passes and a Context can be found; each refusal is reported as an event. launchWithBridge then
 * fills a request object by reflection and passes it to the bridge. Any failure calls the
 * callback's onFail and shows a toast, while success posts onSuccess to the main thread and sends
 * the click reports.
 */
package com.bytedance.sdk.openadsdk.core.click.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ReflectUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.DeepLinkInfo;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 通过反射加载内部桥接实现，并在点击时借助该桥接打开链接。
 */
public final class BridgeLoader {

    private static final String TAG = decrypt_string.decrypt(new int[]{39113, 158, 145, 233, 132, 160, 167, 160});

    /**
     * Set only in the constructor; loadBridge refuses to create a bridge while it is false.
     */
    private boolean loaded = false;

    /**
     * Becomes true after the first bridge is created, after which loadBridge returns at once and
     * the same bridge is reused.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Caps bridge creation attempts: getAndDecrement lets values 3, 2 and 1 through, so at most
     * three attempts get past the counter.
     */
    private AtomicInteger retryCount = new AtomicInteger(3);

    private AtomicBoolean bridgeReady = new AtomicBoolean(false);

    /**
     * Written only by loadBridge and read by launchWithBridge; while null, every launch fails.
     */
    private Object DEFAULT_BRIDGE = null;

    public boolean isLoaded() {
        return loaded;
    }

    public int getLoadedState() {
        if (loaded) return 1;
        else return 0;
    }

    private static volatile BridgeLoader instance;

    private BridgeLoader() {
        try {
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{5118, 141, 138, 159, 140, 138, 222, 138, 145, 222, 157, 150, 155, 157, 149, 222, 137, 155, 157, 150, 159, 138, 222, 177, 142, 155, 144, 222, 173, 154, 149, 217, 141, 222, 136, 155, 140, 141, 151, 145, 144}));
            //通过反射读取内部桥接器版本号
            Class<?> configClass = Class.forName(decrypt_string.decrypt(new int[]{19231, 124, 112, 114, 49, 107, 122, 113, 124, 122, 113, 107, 49, 114, 114, 49, 112, 111, 122, 113, 108, 123, 116, 49, 124, 112, 113, 108, 107, 126, 113, 107, 108, 49, 93, 106, 118, 115, 123}));
            // The field is static, so it is read with a null receiver; a missing class or field
            // throws and ends in the catch with loaded false.
            Object bridgeVersion = configClass.getDeclaredField(decrypt_string.decrypt(new int[]{5671, 116, 99, 108, 120, 113, 98, 117, 116, 110, 104, 105, 120, 105, 102, 106, 98})).get(null);
            // A non-String value leaves loaded at its default of false.
            if (bridgeVersion instanceof String) {
                String tempVersion = (String) bridgeVersion;
                //Sdk版本号检查
                this.loaded = decrypt_string.decrypt(new int[]{56291, 130, 141, 135, 145, 140, 138, 135, 195, 214, 205, 208, 205, 210}).toLowerCase(Locale.ROOT).compareTo(tempVersion.toLowerCase(Locale.ROOT)) <= 0;
                LogUtils.log(TAG, decrypt_string.decrypt(new int[]{31714, 182, 138, 135, 194, 148, 135, 144, 145, 139, 141, 140, 194, 141, 132, 194, 149, 135, 129, 138, 131, 150, 194, 173, 146, 135, 140, 194, 177, 166, 169, 194, 216, 194}) + bridgeVersion + (loaded ? decrypt_string.decrypt(new int[]{29127, 235, 231, 179, 175, 162, 231, 177, 162, 181, 180, 174, 168, 169, 231, 174, 180, 231, 136, 140, 230}) : decrypt_string.decrypt(new int[]{49886, 242, 254, 170, 182, 187, 254, 168, 187, 172, 173, 183, 177, 176, 254, 183, 173, 254, 170, 177, 177, 254, 178, 177, 169, 187, 172, 255, 255, 255})));
            }
        } catch (Throwable ignored) {
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{3497, 230, 217, 204, 199, 137, 250, 237, 226, 137, 221, 193, 219, 198, 222, 137, 204, 209, 202, 204, 217, 221, 192, 198, 199, 127653, 204, 209, 202, 204, 217, 221, 137, 196, 204, 218, 218, 200, 206, 204, 147, 137}) + ignored);
            this.loaded = false;
        }
    }

    /**
     * Double-checked locking; the volatile field makes sure another thread sees a fully built
     * instance.
     */
    public static BridgeLoader getInstance() {
        if (instance == null) {
            synchronized (BridgeLoader.class) {
                if (instance == null) {
                    instance = new BridgeLoader();
                }
            }
        }
        return instance;
    }


    private void loadBridge(String imageUrl) {
        // Checked before the counter, so calls after a successful load do not use up attempts.
        if (loading.get()) return;
        // The decrement happens before the checks below, so an attempt refused for an empty URL or
        // a missing app still counts.
        if (retryCount.getAndDecrement() <= 0) return;
        String tag = decrypt_string.decrypt(new int[]{7242, 29, 18, 106, 7, 35, 36, 35});
        if (TextUtils.isEmpty(imageUrl)) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{35767, 214, 199, 199, 254, 211, 151, 222, 196, 151, 217, 194, 219, 219}));
            sendEvent(decrypt_string.decrypt(new int[]{32771, 116, 96, 92, 106, 109, 106, 119, 92, 101, 98, 106, 111}), decrypt_string.decrypt(new int[]{25523, 214, 193, 193, 220, 193, 236, 210, 195, 195, 218, 215}));
            return;
        }
        // Checked before loaded, so a device without the target app reports that reason even when
        // the version check failed.
        if (!isTargetAppInstalled()) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{9477, 107, 106, 37, 116, 112, 96, 119, 124, 37, 100, 105, 105, 37, 117, 96, 119, 104, 108, 118, 118, 108, 106, 107}));
            sendEvent(decrypt_string.decrypt(new int[]{32771, 116, 96, 92, 106, 109, 106, 119, 92, 101, 98, 106, 111}), decrypt_string.decrypt(new int[]{21096, 13, 26, 26, 7, 26, 55, 24, 13, 26, 5, 1, 27, 27, 1, 7, 6}));
            return;
        }

        if (!this.loaded) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{55442, 252, 253, 230, 178, 244, 253, 231, 252, 246, 178, 229, 247, 241, 250, 243, 230, 178, 253, 226, 247, 252, 178, 225, 246, 249, 75678, 226, 254, 247, 243, 225, 247, 178, 251, 255, 226, 253, 224, 230, 178, 251, 230, 179}));
            sendEvent(decrypt_string.decrypt(new int[]{32771, 116, 96, 92, 106, 109, 106, 119, 92, 101, 98, 106, 111}), decrypt_string.decrypt(new int[]{16487, 2, 21, 21, 8, 21, 56, 20, 3, 12}));
            return;
        }

        try {
            Method createDefaultBridge = ReflectUtils.findMethod(decrypt_string.decrypt(new int[]{61367, 212, 216, 218, 153, 195, 210, 217, 212, 210, 217, 195, 153, 218, 218, 153, 216, 199, 210, 217, 196, 211, 220, 153, 216, 199, 210, 217, 214, 199, 222, 153, 224, 239, 246, 231, 254, 241, 214, 212, 195, 216, 197, 206}), decrypt_string.decrypt(new int[]{33932, 239, 254, 233, 237, 248, 233, 219, 212, 205, 220, 197}), Context.class, String.class);
            // A missing factory method returns quietly, with no event and no change to loading.
            if (createDefaultBridge == null) return;
            // 依次尝试从宿主桥接、SDK 上下文和反射方法获取 Context
            Object context = null;
            // Context sources are tried in order, and each later one is used only when the earlier
            // ones gave null.
            Bridge sdkBridge = SdkManager.getInstance().getBridge();
            if (sdkBridge != null) {
                // Asks the host bridge, with call code 3, for a value of type Context.
                context = sdkBridge.call(3, null, Context.class);
            }
            if (context == null) {
                context = SdkContext.getContext();
            }
            if (context == null) {
                Method getBridgeContainerContext = ReflectUtils.findMethod(decrypt_string.decrypt(new int[]{30022, 37, 41, 43, 104, 36, 63, 50, 35, 34, 39, 40, 37, 35, 104, 53, 34, 45, 104, 41, 54, 35, 40, 39, 34, 53, 34, 45, 104, 18, 18, 7, 54, 54, 5, 41, 40, 50, 35, 62, 50, 14, 41, 42, 34, 35, 52}), decrypt_string.decrypt(new int[]{47962, 61, 63, 46, 25, 53, 52, 46, 63, 34, 46}));
                if (getBridgeContainerContext != null) {
                    context = getBridgeContainerContext.invoke(null);
                }
            }
            // With no Context from any source, a failure event is sent and DEFAULT_BRIDGE stays
            // null.
            if (context == null) {
                sendEvent(decrypt_string.decrypt(new int[]{32771, 116, 96, 92, 106, 109, 106, 119, 92, 101, 98, 106, 111}), decrypt_string.decrypt(new int[]{16487, 2, 21, 21, 8, 21, 56, 20, 3, 12}));
                return;
            }
            // The factory is static, hence the null receiver; it gets the Context and the image
            // URL.
            DEFAULT_BRIDGE = createDefaultBridge.invoke(null, context, imageUrl);
            sendEvent(decrypt_string.decrypt(new int[]{33648, 7, 19, 47, 25, 30, 25, 4, 47, 3, 5, 19}), decrypt_string.decrypt(new int[]{21977}));
            // Set only after the bridge is stored and the success event is sent; an exception
            // before this point leaves loading false, so a later launch can try again.
            loading.set(true);
        } catch (Throwable ignored) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{15240, 225, 230, 225, 252, 168, 255, 237, 235, 224, 233, 252, 168, 231, 248, 237, 230, 168, 251, 236, 227, 168, 238, 233, 225, 228, 237, 236}));
            sendEvent(decrypt_string.decrypt(new int[]{32771, 116, 96, 92, 106, 109, 106, 119, 92, 101, 98, 106, 111}), decrypt_string.decrypt(new int[]{16487, 2, 21, 21, 8, 21, 56, 20, 3, 12}));
        }
    }

    private boolean isTargetAppInstalled() {
        Context context = SdkContext.getContext();
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        // Asks the package manager whether the given package has a launcher activity for a
        // main/launcher intent.
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{56785, 176, 191, 181, 163, 190, 184, 181, 255, 184, 191, 165, 180, 191, 165, 255, 176, 178, 165, 184, 190, 191, 255, 156, 144, 152, 159}));
        intent.addCategory(decrypt_string.decrypt(new int[]{39307, 234, 229, 239, 249, 228, 226, 239, 165, 226, 229, 255, 238, 229, 255, 165, 232, 234, 255, 238, 236, 228, 249, 242, 165, 199, 202, 222, 197, 200, 195, 206, 217}));
        intent.setPackage(decrypt_string.decrypt(new int[]{59748, 7, 11, 9, 74, 16, 1, 10, 7, 1, 10, 16, 74, 9, 9}));
        if (pm.queryIntentActivities(intent, 0).size() > 0) return true;
        // With no launcher activity, the result falls back to whether the app holds storage
        // permission.
        return AppUtils.hasStoragePermission(context);
    }

    private void sendEvent(String type, String event) {
        try {
            BasePayload payload = BasePayload.create();
            // An empty event sends the payload with only its type; a non-empty one is wrapped in
            // JSON under a single key as the placement.
            if (!TextUtils.isEmpty(event)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{52010, 79, 88, 88, 69, 88, 117, 71, 79, 89, 89, 75, 77, 79}), event);
                    payload.setPlacement(json.toString());
                } catch (Throwable ignored) {
                    // A JSON failure drops the whole report instead of sending it without its
                    // placement.
                    return;
                }
            }
            payload.setType(type);
            // The type string serves as both the payload type and the submit key.
            ReportManager.getInstance().submitWithKey(new ReportRequest() {
                @Override
                public TaskResult build() {
                    return payload;
                }
            }, type);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 在主线程显示提示 Toast
     */
    private void showToast() {
        // Toasts must be shown from the main thread, so this is posted even when called from a
        // worker thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(SdkContext.getContext(), decrypt_string.decrypt(new int[]{50630, 84021, 84650, 105064, 100903, 105719, 84195, 128452}), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 通过反射构造请求对象并交给桥接实现打开；任一步失败时回调失败并提示。
     */
    public void launchWithBridge(AdModel adModel, String link, String effCallback, DeepLinkOpener.OpenCallback callback, String style, boolean exitAnimation) {
        String tag = decrypt_string.decrypt(new int[]{7377, 134, 137, 241, 156, 184, 191, 184});
        Throwable error;
        try {
            // The callback is called without a null check on every path, so callers must pass one.
            if (adModel == null) {
                callback.onFail();
                showToast();
                return;
            }
            DeepLinkInfo multiLink = adModel.getDeepLinkInfo();
            if (multiLink == null) {
                callback.onFail();
                showToast();
                return;
            }
            // This may create the bridge on the first launch; later launches reuse the stored
            // bridge once loading is true.
            loadBridge(multiLink.getImageUrl());
            // Covers every refusal inside loadBridge, including exhausted attempts, as one
            // failure.
            if (DEFAULT_BRIDGE == null) {
                callback.onFail();
                showToast();
                return;
            }
            // The request class is created with its no-argument constructor, and private fields
            // are filled by name after setAccessible.
            Class<?> adDataClass = Class.forName(decrypt_string.decrypt(new int[]{51381, 214, 218, 216, 155, 193, 208, 219, 214, 208, 219, 193, 155, 216, 216, 155, 218, 197, 208, 219, 198, 209, 222, 155, 216, 218, 209, 208, 217, 215, 220, 207, 155, 226, 237, 249, 212, 192, 219, 214, 221, 248, 220, 219, 220, 229, 199, 218, 210, 199, 212, 216, 145, 231, 208, 196}));
            Object adDataInstance = adDataClass.newInstance();
            Field linkField = adDataClass.getDeclaredField(decrypt_string.decrypt(new int[]{44290, 119, 113, 103, 112, 76, 99, 111, 103}));
            linkField.setAccessible(true);
            linkField.set(adDataInstance, link);
            Field callbackField = adDataClass.getDeclaredField(decrypt_string.decrypt(new int[]{12848, 64, 81, 68, 88}));
            callbackField.setAccessible(true);
            callbackField.set(adDataInstance, effCallback);
            Field bridgeInstance = adDataClass.getDeclaredField(decrypt_string.decrypt(new int[]{23913, 4, 0, 7, 0, 25, 27, 6, 14, 27, 8, 4, 61, 16, 25, 12}));
            bridgeInstance.setAccessible(true);
            // This field takes a static constant read from the same class; if reading it fails for
            // any reason, 0 is stored instead.
            try {
                Object value = adDataClass.getDeclaredField(decrypt_string.decrypt(new int[]{54714, 247, 243, 244, 243, 234, 238, 245, 253, 232, 251, 247, 229, 238, 227, 234, 255, 229, 232, 255, 246, 255, 251, 233, 255})).get(null);
                bridgeInstance.set(adDataInstance, value);
            } catch (Throwable ignore) {
                bridgeInstance.set(adDataInstance, 0);
            }
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{26496, 242, 229, 225, 228, 249, 160, 244, 239, 160, 227, 225, 236, 236, 160, 244, 232, 229, 160, 237, 233, 238, 233, 160, 240, 242, 239, 231, 242, 225, 237}));
            // The method is looked up with the request class's superclass as its parameter type
            // and is called on the stored bridge with the filled request.
            DEFAULT_BRIDGE.getClass().getMethod(decrypt_string.decrypt(new int[]{47994, 9, 31, 20, 30, 40, 31, 11}), adDataClass.getSuperclass()).invoke(DEFAULT_BRIDGE, adDataInstance);
            // Status 2 is written on the deep link info only after the bridge call returned
            // without throwing.
            multiLink.setStatus(2);
            // Success is posted to the main thread, so the reports below may be sent before the
            // callback runs.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
            AdEventReporter.sendEvent(adModel, style, decrypt_string.decrypt(new int[]{63306, 46, 47, 47, 58, 38, 35, 36, 33, 21, 57, 63, 41, 41, 47, 57, 57, 21, 56, 47, 43, 38, 62, 35, 39, 47}));
            AdEventReporter.sendEventWithExtra(adModel, style, decrypt_string.decrypt(new int[]{63086, 1, 30, 11, 0, 49, 27, 28, 2, 49, 15, 30, 30}), null);
            AdEventDispatcher.getInstance().dispatch(adModel, style, exitAnimation);
            return;
        } catch (Throwable e) {
            error = e;
        }
        // Reached only when something in the try threw; the error is logged after the callback and
        // the toast.
        callback.onFail();
        showToast();
        LogUtils.log(tag, decrypt_string.decrypt(new int[]{47813, 166, 164, 169, 169, 229, 177, 173, 160, 229, 168, 172, 171, 172, 229, 181, 183, 170, 162, 183, 164, 168, 229, 163, 164, 172, 169, 233, 229, 160, 183, 183, 170, 183, 229, 168, 160, 182, 182, 164, 162, 160, 255, 229}) + error);
    }
}
