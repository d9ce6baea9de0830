/*
 * Keeps launch callbacks keyed by a string id, usually the ad signature, starts TTDelegateActivity
 * with that id, and later routes a numeric result type back to the matching callback. The open
 * helpers register the callback first and then start the delegate page, so a result dispatched
 * under the same id can find it. In multi-process mode, registration and dispatch are posted to
 * TaskExecutor and forwarded to a lazily bound RemoteAdService. Otherwise callbacks wait in the
 * shared pendingCallbacks map and are removed on their first dispatch. Several helpers wrap
 * loadAndShowAd in a callback, so the ad reaches a controller only after a success result.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessClientFactory;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.LifecycleCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.tracking.request.AdRequestBuilder;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协调打开广告代理页的类，并通过回调桥接处理打开结果
 */
public class AdActionLauncher {

    /**
     * 打开结果的回调类型
     */
    public interface LaunchCallback {
        /**
         * Called by dispatchCallback for result type 1.
         */
        void onSuccess();

        /**
         * Called for result type 3 and for any type other than 1 or 2.
         */
        void onFailure();

        /**
         * Called for result type 2.
         */
        void onDismiss();
    }

    /**
     * Holds the local-process callbacks by id; it is touched both from callers' threads and from
     * runnables posted to the main thread, so it is wrapped as synchronized. Putting an id that is
     * already present replaces the earlier callback.
     */
    private static final Map<String, LaunchCallback> pendingCallbacks =
            Collections.synchronizedMap(new HashMap<>());
    /**
     * Cached proxy to the cross-process service, filled by getRemoteService on first use and
     * reused after that.
     */
    private static RemoteAdService remoteService;

    /**
     * 注册回调；多进程模式下交给远程服务，否则暂存在本地。
     *
     * @param id 外部ID
     * @param cb 回调实例对象
     */
    public static void registerCallback(String id, LaunchCallback cb) {
        // An empty id or null callback is ignored, so nothing is registered and a later dispatch
        // for that id finds nothing.
        if (TextUtils.isEmpty(id) || cb == null) {
            return;
        }

        // In multi-process mode the callback is wrapped in LifecycleCallbackStub and registered
        // remotely off the calling thread; any Throwable there is swallowed, so the caller is not
        // told whether registration took place.
        if (MultiProcessConfig.isMultiProcess()) {
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{61766, 39, 34, 34, 2, 47, 39, 42, 41, 33, 10, 47, 53, 50, 35, 40, 35, 52})) {
                @Override
                public void run() {
                    try {
                        getRemoteService().registerCallback(id, new LifecycleCallbackStub(cb));
                    } catch (Throwable ignored) {
                    }
                }
            }, 5);
        } else {
            // Only the last callback registered for an id is kept and notified.
            pendingCallbacks.put(id, cb);
        }
    }

    /**
     * 取出并移除本地暂存的回调实例
     *
     * @param id 外部ID
     * @return 找到的回调实例，如果没找到则返回null
     */
    public static LaunchCallback takeCallback(String id) {
        // Removing on lookup makes each registration one-shot: a second take or dispatch for the
        // same id gets null.
        if (TextUtils.isEmpty(id)) return null;
        return pendingCallbacks.remove(id);
    }

    /**
     * 通知某个外部ID处理结果
     *
     * @param id         外部ID
     * @param resultType 处理结果类型
     */
    private static void dispatchCallback(String id, final int resultType) {
        // Empty ids are dropped before any local or remote work.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // In multi-process mode the local map is not consulted; only the id and result type go to
        // the remote service, which holds the registered stub.
        if (MultiProcessConfig.isMultiProcess()) {
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{9243, 127, 116, 83, 122, 117, 127, 119, 126, 105})) {
                @Override
                public void run() {
                    try {
                        getRemoteService().dispatchCallback(id, resultType);
                    } catch (Throwable ignored) {
                    }
                }
            }, 5);
            return;
        }

        // Take-and-remove, so each registration receives at most one result.
        LaunchCallback callback = takeCallback(id);
        if (callback == null) {
            return;
        }

        // Result types map as follows: 1 to onSuccess, 2 to onDismiss, and 3 or any other value to
        // onFailure. For example, a type of 0 or 7 is treated as failure.
        switch (resultType) {
            case 1:
                callback.onSuccess();
                break;
            case 2:
                callback.onDismiss();
                break;
            case 3:
                callback.onFailure();
                break;
            default:
                callback.onFailure();
        }
    }

    /**
     * 以结果类型1通知回调
     *
     * @param id 外部ID
     */
    public static void notifyCallbackType1(String id) {
        // Success is the result that makes the open helpers below call loadAndShowAd.
        dispatchCallback(id, 1);
    }

    /**
     * 以结果类型2通知回调
     *
     * @param id 外部ID
     */
    public static void notifyCallbackType2(String id) {
        // Maps to onDismiss, which the loadAndShowAd wrappers below ignore.
        dispatchCallback(id, 2);
    }

    /**
     * 以结果类型3通知回调
     *
     * @param id 外部ID
     */
    public static void notifyCallbackType3(String id) {
        // Maps to onFailure, which the loadAndShowAd wrappers below ignore.
        dispatchCallback(id, 3);
    }

    /**
     * 从本地暂存容器中移除某个回调
     *
     * @param id 外部ID
     */
    public static void removeCallback(String id) {
        // Only the local map is touched; a callback registered with the remote service in
        // multi-process mode is left in place.
        if (pendingCallbacks != null) {
            pendingCallbacks.remove(id);
        }
    }

    /**
     * 调起代理页，并将该地址交给上报管理器
     *
     * @param context 上下文
     * @param url     请求地址
     */
    public static void closeDelegateAndTrack(Context context, String url) {
        // No callback is registered here, unlike the open helpers, so no local callback is waiting
        // for this page.
        TTDelegateActivity.showWebPage(context, url, null);
        ReportManager.getInstance().reportUrl(url);
    }

    /**
     * 注册回调后通过openDelegateWithTitle打开代理页，回调成功时加载并展示广告
     *
     * @param aim          广告信息
     * @param context      需要打开的上下文对象
     * @param urlCandidate 展示时传给控制器的信息
     */
    public static void openLinkWithFallbackOrdered(AdModel aim, Context context,
                                                   String urlCandidate) {
        // Any missing argument returns before registration, so no page opens and no callback is
        // left behind.
        if (aim == null || context == null || TextUtils.isEmpty(urlCandidate)) return;

        // The signature becomes the callback key, so the result for this page has to be dispatched
        // under the same signature to reach onSuccess.
        final String adSignature = aim.getSignature();
        String feedbackLabel = aim.getClickFeedback();

        // 成功回调时执行实际的打开动作
        openDelegateWithTitle(context, adSignature, feedbackLabel, new LaunchCallback() {
            @Override
            public void onSuccess() {
                // Only success hands the ad to a controller; the failure and dismiss methods are
                // empty.
                loadAndShowAd(aim, context, urlCandidate);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 注册回调后通过openDelegateWithListener打开代理页，回调成功时加载并展示广告
     *
     * @param aim          广告信息
     * @param context      需要打开的上下文对象
     * @param urlCandidate 展示时传给控制器的信息
     */
    public static void openLinkWithListener(AdModel aim, Context context, String urlCandidate) {
        // Same argument checks as openLinkWithFallbackOrdered; nothing is registered when they
        // fail.
        if (aim == null || context == null || TextUtils.isEmpty(urlCandidate)) return;

        String feedbackLabel = aim.getClickFeedback();

        // The signature goes in as the title, which is the callback key, and the click feedback
        // goes in last. This ends in the same registerCallback and startWithParams(context,
        // signature, feedback, null) calls as openDelegateWithTitle.
        openDelegateWithListener(context, aim.getSignature(), new LaunchCallback() {
            @Override
            public void onSuccess() {
                loadAndShowAd(aim, context, urlCandidate);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onDismiss() {

            }
        }, feedbackLabel);
    }

    /**
     * 注册回调后以深度链接方式打开代理页
     *
     * @param clickInfo   传给代理页的附加信息
     * @param adSignature 广告签名，用作回调的键
     * @param onResult    打开结果的回调实例对象
     */
    public static void openDeepLinkWithListener(Context context, String clickInfo,
                                                String adSignature, LaunchCallback onResult) {
        // Unlike openDelegate, a null callback is not rejected here: registerCallback then ignores
        // it, but the page still opens.
        if (TextUtils.isEmpty(adSignature)) return;

        registerCallback(adSignature, onResult);

        TTDelegateActivity.startDeepLink(context, adSignature, clickInfo);
    }

    /**
     * 注册回调后用广告的深度链接打开代理页，回调成功时加载并展示广告
     *
     * @param context    上下文
     * @param model      被打开的广告信息
     * @param eventJson2 展示时传给控制器的信息
     */
    public static void openLinkWithDeepLink(Context context, AdModel model, String eventJson2) {
        if (model == null) return;
        // Without a signature there is no callback key, so nothing is registered or opened.
        if (TextUtils.isEmpty(model.getSignature())) return;

        final AdModel aim = model;
        final String adSignature = aim.getSignature();

        LaunchCallback openResult = new LaunchCallback() {
            @Override
            public void onSuccess() {
                // The ad is handed to loadAndShowAd with the caller's event string once success is
                // dispatched under this signature.
                loadAndShowAd(aim, context, eventJson2)
                ;
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onDismiss() {

            }
        };

        // Registration happens before the extra-info check, so when getDynamicInfo returns null
        // the callback stays registered while no page is opened.
        registerCallback(adSignature, openResult);

        AdExtraInfo extraInfo = aim.getDynamicInfo();
        if (extraInfo == null) {
            return;
        }

        // The deep link is passed on without an emptiness check.
        String deepLink = extraInfo.getDeepLink();
        TTDelegateActivity.startDeepLink(context, adSignature, deepLink);
    }

    /**
     * 满足展示模式或优先级条件时交由控制器处理该广告
     */
    public static void loadAndShowAd(AdModel adModel, Context context, String eventJson) {
        int preloadCount = CacheConfig.getPriority(adModel);
        // The ad is handled when the show mode is 4 or the priority is non-zero. For example, mode
        // 2 with priority 0 does nothing, while mode 2 with priority 1 proceeds.
        if (adModel != null && context != null && (adModel.getShowAdMode() == 4 || preloadCount != 0)) {
            BaseController controller = ControllerFactory.create(context, adModel, eventJson);
            // For a ClickHandler, its options are disabled before the model is handled.
            if (controller instanceof ClickHandler) {
                ((ClickHandler) controller).getOptions().setEnabled(false);
            }
            // The controller receives both the model and its JSON form.
            controller.handle(adModel, adModel.toJson());
        }
    }

    /**
     * 注册回调后带附加参数打开代理页
     *
     * @param context      调用上下文对象
     * @param adSignature  广告的签名信息，用作回调的键
     * @param clickInfo    附加信息
     * @param urlCandidate 附加信息
     * @param onResult     结果回调
     */
    public static void openDelegate(Context context, String adSignature, String clickInfo,
                                    String urlCandidate, LaunchCallback onResult) {
        // Both the signature and the callback are required; if either is missing, nothing is
        // registered and no page opens.
        if (TextUtils.isEmpty(adSignature) || onResult == null) return;
        registerCallback(adSignature, onResult);
        TTDelegateActivity.startWithParams(context, adSignature, clickInfo, urlCandidate);
    }

    /**
     * 注册回调后带更多附加参数打开代理页
     *
     * @param context      调用上下文对象
     * @param adSignature  广告的签名信息，用作回调的键
     * @param clickInfo    附加信息
     * @param urlCandidate 附加信息
     * @param wxUrl        附加信息
     * @param extraParam   附加信息
     * @param onResult     结果回调
     */
    public static void openDelegateWithExtras(Context context, String adSignature, String clickInfo,
                                              String urlCandidate, String wxUrl, String extraParam, LaunchCallback onResult) {
        // Same guards and register-then-open order as openDelegate, with two more values passed to
        // startWithExtras.
        if (TextUtils.isEmpty(adSignature) || onResult == null) return;
        registerCallback(adSignature, onResult);
        TTDelegateActivity.startWithExtras(context, adSignature, clickInfo, urlCandidate, wxUrl, extraParam);
    }

    /**
     * 带标记打开代理页；标记为true时不注册回调直接打开
     *
     * @param context      上下文
     * @param adSignature  广告事件的签名
     * @param useDelegate  打开标记
     * @param openResponse 结果回调
     */
    public static void openDelegateWithFlag(Context context, String adSignature, boolean useDelegate, LaunchCallback openResponse) {
        // With the flag true, the page opens without a callback and without checking the
        // signature, so no local callback waits on its result.
        if (useDelegate) {
            TTDelegateActivity.startWithFlag(context, adSignature, true);
            return;
        }
        // The false path requires both a signature and a callback, and registers before opening
        // with the flag false.
        if (TextUtils.isEmpty(adSignature) || openResponse == null) {
            return;
        }
        registerCallback(adSignature, openResponse);
        TTDelegateActivity.startWithFlag(context, adSignature, false);
    }

    /**
     * 注册回调后打开代理页
     *
     * @param context     调用的上下文对象
     * @param title       用作回调的键
     * @param callback    结果回调
     * @param adSignature 传给代理页的附加信息
     */
    public static void openDelegateWithListener(Context context, String title, LaunchCallback callback, String adSignature) {
        // Here the second argument, not the last, is the callback key, and the last argument is
        // passed as page data.
        if (TextUtils.isEmpty(title) || callback == null) {
            return;
        }
        registerCallback(title, callback);
        TTDelegateActivity.startWithParams(context, title, adSignature, null);
    }

    /**
     * 在后台检查条件后注册回调并打开代理页；页面正在关闭时不处理
     *
     * @param context     上下文对象
     * @param adSignature 广告数据的签名，用作回调的键
     * @param sdkPackage  附加信息
     * @param extraParam  附加信息
     * @param openHandler 结果回调
     */
    public static void openDelegateChecked(Context context, final String adSignature, final String sdkPackage, final String extraParam, LaunchCallback openHandler) {
        // Both the key and the callback are needed before anything is posted.
        if (TextUtils.isEmpty(adSignature) || openHandler == null) {
            return;
        }
        // Requests from an Activity that is already finishing are dropped before anything is
        // posted.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The decision runs later on the main thread, so the duplicate check and the registration
        // happen in posting order, not at call time.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean sdkResult = SdkManager.getInstance().isAvailable(true);

                // 多进程模式下总是打开
                if (MultiProcessConfig.isMultiProcess()) {
                    // In this mode registrations go to the remote service rather than
                    // pendingCallbacks, so no local duplicate check is made and each request
                    // opens.
                    registerCallback(adSignature, openHandler);
                    TTDelegateActivity.startWithParams(context, adSignature, sdkPackage, extraParam);
                }

                // 否则仅在尚未注册且条件满足时打开
                else if (!pendingCallbacks.containsKey(adSignature) && (AppUtils.isSdkReady() || sdkResult)) {
                    // The open happens only if this id is not already pending. This keeps the
                    // first registered callback rather than letting registerCallback replace it.
                    // It also needs either AppUtils.isSdkReady or SdkManager availability to be
                    // true.
                    registerCallback(adSignature, openHandler);
                    TTDelegateActivity.startWithParams(context, adSignature, sdkPackage, extraParam);
                }
            }
        });
    }


    /**
     * 注册回调后打开代理页
     *
     * @param context       调用上下文对象
     * @param adSignature   广告数据签名信息，用作回调的键
     * @param clickFeedback 传给代理页的附加信息
     * @param openResponse  结果回调
     */
    public static void openDelegateWithTitle(Context context, String adSignature,
                                             String clickFeedback, LaunchCallback openResponse) {
        if (TextUtils.isEmpty(adSignature) || openResponse == null) {
            return;
        }
        registerCallback(adSignature, openResponse);
        TTDelegateActivity.startWithParams(context, adSignature, clickFeedback, null);
    }

    /**
     * 在后台检查条件后注册回调并以模板数据打开代理页；页面正在关闭时不处理
     *
     * @param context                 调用上下文对象
     * @param adSignatureCandidate    广告信号信息，用作回调的键
     * @param mapState                附加信息
     * @param sdkPackage              附加信息
     * @param renderedAutoOpenHandler 结果回调
     * @param extraInfo               模板数据
     * @param bumperAd                广告信息
     */
    public static void openDelegateWithTemplate(final Context context, String adSignatureCandidate, final String mapState, final String sdkPackage, LaunchCallback renderedAutoOpenHandler, TemplateInfo extraInfo, AdModel bumperAd) {
        // Same guards as openDelegateChecked: an empty key, a null callback or a finishing
        // Activity stops the request before anything is posted.
        if (TextUtils.isEmpty(adSignatureCandidate) || renderedAutoOpenHandler == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean sdkResult = SdkManager.getInstance().isAvailable(true);

                // Uses the same branching as openDelegateChecked, but opens through
                // startWithTemplate with the template data and the extra ad model.
                if (MultiProcessConfig.isMultiProcess()) {
                    registerCallback(adSignatureCandidate, renderedAutoOpenHandler);
                    TTDelegateActivity.startWithTemplate(context, adSignatureCandidate, mapState, sdkPackage, extraInfo, bumperAd);
                } else if (!pendingCallbacks.containsKey(adSignatureCandidate) && (AppUtils.isSdkReady() || sdkResult)) {
                    registerCallback(adSignatureCandidate, renderedAutoOpenHandler);
                    TTDelegateActivity.startWithTemplate(context, adSignatureCandidate, mapState, sdkPackage, extraInfo, bumperAd);
                }
            }
        });
    }


    /**
     * 懒加载跨进程服务
     *
     * @return 远程服务实例
     */
    private static RemoteAdService getRemoteService() {
        // Bound from binder index 2 of the multi-process client and cached; while the field is
        // still null, each call tries to bind again.
        if (remoteService == null) {
            remoteService = BaseAidlStub.asInterface(MultiProcessClientFactory.getInstance(SdkContext.getContext()).getBinder(2));
        }
        return remoteService;
    }

    /**
     * Opens the page with the url and model and registers no callback.
     */
    public static void openDelegateWithModel(Context context, String url, AdModel model) {
        TTDelegateActivity.startWithModel(context, url, model);
    }

    /**
     * 上报一次事件后按bidId打开代理页
     */
    public static void reportAndOpenDelegate(Context context, AdModel model){
        // With a null model, neither the report nor the page happens.
        if(model == null){
            return;
        }

        // The page below is opened right after send is called, without checking how the request
        // turns out.
        new AdRequestBuilder()
                .setSignature(model.getSignature())
                .setTag(decrypt_string.decrypt(new int[]{6095, 191, 174, 161, 168, 163, 170, 144, 163, 160, 168, 160}))
                .setLabel(decrypt_string.decrypt(new int[]{64238, 129, 158, 139, 128, 177, 158, 129, 130, 135, 141, 151}))
                .setRawJson(model.getRawJson())
                .send(new JsonCallback() {
                    @Override
                    public void fillParams(JSONObject requestParams) throws JSONException {
                        // The request gets one string field whose value is a serialized JSON
                        // object holding the bid id and the ad type; it is written as text rather
                        // than as a nested object.
                        JSONObject extraJson = new JSONObject();
                        String bidId = model.getBidId();
                        extraJson.put(decrypt_string.decrypt(new int[]{48205, 44, 41, 18, 36, 35, 43, 34}), bidId);
                        int adType = AppUtils.getAdType(model);
                        extraJson.put(decrypt_string.decrypt(new int[]{8598, 247, 242, 201, 229, 250, 249, 226, 201, 226, 239, 230, 243}), adType);

                        String extraData = extraJson.toString();
                        requestParams.put(decrypt_string.decrypt(new int[]{55740, 221, 216, 227, 217, 196, 200, 206, 221, 227, 216, 221, 200, 221}), extraData);
                    }
                });

        // Here the bid id, not the signature, keys the page, and no callback is registered.
        TTDelegateActivity.startWithParams(context, model.getBidId(), null, null);
    }

    /**
     * 判断当前model是否可以使用代理落地页
     * @param adModel 广告描述
     * @return 是否应当使用代理落地页
     */
    public static boolean canOpenInDelegate(AdModel adModel){
        // Each guard below returns false; only a model that passes all of them reaches the
        // advertiser-type test.
        if(adModel == null){
            return false;
        }

        if(adModel.isMediaInfoType1()){
            return false;
        }

        if(adModel.getCommonInfo() == null){
            return false;
        }

        // Only the value 1 disables the delegate; any other value, including 0, lets the checks
        // continue.
        final int shouldDisabled = CacheConfig.getRetryCount(adModel);
        if(shouldDisabled == 1){
            return false;
        }


        // This needs mode 4 and a non-zero preload level, which is stricter than the OR test in
        // loadAndShowAd. For example, mode 4 with level 2 continues, while mode 4 with level 0, or
        // mode 3 with any level, returns false.
        final int animationStyle = adModel.getShowAdMode();
        final int preloadLevel = CacheConfig.getPreloadCountOrDefault(adModel);

        // 仅当模式为4且该值不为0时继续判断
        if(animationStyle != 4 || preloadLevel == 0){
            return false;
        }

        final int advertiserType = adModel.getAdvertiserType();
        // Only advertiser types 4 and 5 qualify.
        return advertiserType == 4 || advertiserType == 5;
    }
}
