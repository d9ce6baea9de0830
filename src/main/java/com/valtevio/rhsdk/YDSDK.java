/*
 * Acts as the process-wide hub through which the game and the channel plugins reach configuration,
 * login, real-name checks and lifecycle events. The attach-base-context methods load two
 * configuration sets from assets and build up to three Application proxies by reflection, and
 * later Application events reach those proxies in the same order. init then stores the Activity
 * and starts the user, pay, push, share, analytics and download plugins. A channel login result
 * goes to the game listeners and then either to a signed test login or to an AuthTask on the
 * network thread pool; the parsed UToken is stored by setAuthResult and announced through
 * onAuthResult and real-name results. Activity lifecycle calls fan out to the registered activity
 * callbacks, and onResult sends numbered results to every game listener, all through one lazily
 * created shared instance.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.bean.Validator;
import com.valtevio.rhsdk.permission.YDAutoPermission;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDAnalytics;
import com.valtevio.rhsdk.plugin.YDDownload;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDPush;
import com.valtevio.rhsdk.plugin.YDShare;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.ui.RealNameDialog;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.ScreenShotListenManager;
import com.valtevio.rhsdk.utils.YDHttpUtils;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.valtevio.rhsdk.verify.YDVerify;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * @brief SDK实体功能提供，SDK插件实现获取sdk支持的功能
 */
public class YDSDK {


    private static final String DEFAULT_PKG_NAME = "com.valtevio.rhsdk";

    private static final String LOGIC_CHANNEL_PREFIX = "ydtxchannel_";
    /**
     * The starting value comes from decrypt_string.decrypt. setYDApiId replaces it, and getYDApiId
     * returns whichever value is current.
     */
    private String YD_API_ID = decrypt_string.decrypt(new int[]{36921});
    private String thirdChannelId = decrypt_string.decrypt(new int[]{60823, 164});

    /**
     * Created lazily by getInstance. The static helpers and inner tasks in this class reach shared
     * state through this one object.
     */
    private static YDSDK instance;
    /**
     * Built by PluginFactory from an asset file during the attach-base-context step. It stays null
     * when that asset is absent, so every getter that reads it checks for null first.
     */
    private SDKParams developInfo;
    /**
     * A second configuration read from another asset during attach. Of the getters here, only
     * getAESSecretKey reads it.
     */
    private SDKParams developEncryptInfo;

    /**
     * Bound to the main looper in the constructor, so a runnable posted from any thread runs on
     * the UI thread.
     */
    private Handler mainThreadHandler;

    /**
     * Set by init or setContext. It is read as the host for tips and dialogs, for permission
     * results and by getApplicationName, so those need one of the setters to have run first.
     */
    private Activity context;
    /**
     * Game listeners that receive login, auth, logout, quit, real-name and generic result events.
     * This is a plain ArrayList, so registering a listener from inside one of those callbacks
     * would break the running loop with ConcurrentModificationException.
     */
    private List<IYDActivitySDKListener> listeners;
    /**
     * A copy-on-write list, so a callback may register further callbacks during a lifecycle
     * fan-out without disturbing the loop that is running.
     */
    private List<IActivityCallback> activityCallbacks;
    /**
     * Filled only by the two attach-base-context methods, in the order proxy, channel proxy, game
     * application. Every later Application event reaches the listeners in that same order.
     */
    private List<IApplicationListener> applicationListeners;

    /**
     * Third-party user id and name. Only setAuthResult overwrites them, and only with a successful
     * token.
     */
    private String sdkUserId = decrypt_string.decrypt(new int[]{36921});
    private String sdkUserName = decrypt_string.decrypt(new int[]{36921});
    /**
     * The current login token. getUToken puts a placeholder here when it is still null.
     */
    private UToken tokenData = null;

    /**
     * The cached logic channel. Zero means not yet resolved, so getLogicChannel reads the app
     * metadata again on its next call.
     */
    private int channel;

    private int REQUEST_READ_PHONE_STATE = 123;
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 234;

    private boolean isSend = false;
    /**
     * Public and static, so any class can read or change it without going through the instance.
     */
    public static boolean isLogin = false;
    /**
     * Chooses between the two hosts in getHostURL. When the login method is unsupported, it also
     * sends onLoginResult to the test login.
     */
    private boolean isTest = false;
    private Application application;

    private static final String YDRH_AUTH_URL = "YDRH_AUTH_URL";
    private static final String YDRH_OVERSEAS_AUTH_URL = "YDRH_OVERSEAS_AUTH_URL";
    /**
     * onPause sets this to false and onResume sets it to true. isContinueGame reads it and
     * setContinueGame can override it.
     */
    private boolean isContinueGame = false;

    private int permissionCheck;

    public void onRegisterSDK() {
    }

    /**
     * Static, so the value from setExtensionParams is shared by every caller, whichever instance
     * they use.
     */
    private static String mExtensionParams = "";
    /**
     * Private, so instances come only from getInstance. The three collections and the main-thread
     * handler exist before any public method can run.
     */
    private YDSDK() {
        listeners = new ArrayList<IYDActivitySDKListener>();
        activityCallbacks = new CopyOnWriteArrayList<IActivityCallback>();
        applicationListeners = new ArrayList<IApplicationListener>(2);
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the single instance on the first call. The second null check inside the class lock
     * stops two threads that both saw null from building two instances.
     */
    public static YDSDK getInstance() {
        if (instance == null) {
            synchronized (YDSDK.class) {
                if (instance == null) {
                    instance = new YDSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 启动游戏必须参数
     */
    public SDKParams getSDKParams() {
        // Returns null until an attach-base-context method has found the configuration asset.
        return developInfo;
    }

    /***
     * AES加密参数
     * @return
     */
    public SDKParams getEncryptSDKParams() {
        return developEncryptInfo;
    }

    /***
     * 隐私政策授权结果
     * @param grant
     */
    public void setPolicyGrantResult(boolean grant) {
        // init always sets this to true before plugins start, so a false stored earlier is
        // overwritten there.
        isGranted = grant;
    }

    public boolean isIsTest() {
        return isTest;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    public void setExtensionParams(String extensionParams) {
        // Logs the new value before storing it. A null argument is stored unchanged.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{37720, 43, 61, 44, 29, 32, 44, 61, 54, 43, 49, 55, 54, 8, 57, 42,
                57, 53, 43, 120, 117, 117, 102, 120, 61, 32, 44, 61, 54, 43, 49, 55, 54, 98}) + extensionParams);
        mExtensionParams = extensionParams;
    }

    public String getExtensionParams() {
        return mExtensionParams;
    }

    public boolean getPolicyGrantResult() {
        return isGranted;
    }

    /**
     * Declared after its accessors. As an instance field it is still set to false while the object
     * is built, before any accessor can run.
     */
    private boolean isGranted = false;


    /**
     * 获取渠道
     *
     * @return
     */
    public int getLogicChannel() {
        // A positive cached value is returned without reading the metadata again.
        if (channel > 0) {
            return channel;
        }

        // Reads the channel from application metadata, so application must already be set by
        // onAppCreate or one of the attach methods.
        String channelIdAppChannel = SDKTools.getLogicChannel(application,
                decrypt_string.decrypt(new int[]{24627, 74, 87, 71, 75, 80, 91, 82, 93, 93, 86, 95, 108}));
        if (!TextUtils.isEmpty(channelIdAppChannel)) {

            // Parses the text as a decimal int, and a non-numeric value makes Integer.valueOf
            // throw NumberFormatException out of this method. Example: metadata "12" caches 12,
            // and later calls return 12 at once.
            channel = Integer.valueOf(channelIdAppChannel);
        } else {
            // An empty or missing value gives 0. Zero is not treated as cached, so the next call
            // looks at the metadata again.
            channel = 0;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{42645, 181, 184, 225, 253, 252, 230, 187, 246, 253, 244, 251, 251,
                240, 249, 181}) + channel);
        return channel;
    }


    /**
     * 获取游戏渠道
     *
     * @return
     */
    public String getChannel() {
        // Looks up one key in developInfo and falls back to a fixed string when the configuration
        // is missing or lacks the key. getPid, getAppKey, getReportKey, getPayKey and
        // getChannelPayMethod use the same pattern with their own keys.
        String key = decrypt_string.decrypt(new int[]{10174, 231, 250, 236, 246, 225, 253, 214, 223, 208, 208, 219,
                210});
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{7725});
    }

    /**
     * 游戏PID
     *
     * @return
     */
    public String getPid() {
        String key = decrypt_string.decrypt(new int[]{3647, 102, 123, 109, 119, 96, 111, 118, 123});
        // Both the null check and contains must pass. Otherwise getString is never reached and the
        // fallback is returned.
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{28493});
    }

    /**
     * SDK加密方式AES秘钥
     *
     * @return
     */
    public String getAESSecretKey() {
        String key = decrypt_string.decrypt(new int[]{7447, 78, 83, 69, 95, 72, 86, 82, 68, 72, 68, 114, 116, 101,
                114, 99, 92, 114, 110});
        // Unlike the neighbouring getters, this reads developEncryptInfo, so it needs the second
        // asset to have been loaded during attach.
        if (developEncryptInfo != null && developEncryptInfo.contains(key)) {
            return developEncryptInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{3804});
    }


    /**
     * 获取当前游戏渠道
     *
     * @return
     */
    public int getCurrChannel(String channelName) {

        // Without configuration no channel id can be read, so the method logs an error and returns
        // 0.
        if (developInfo == null || developInfo.equals(decrypt_string.decrypt(new int[]{47764}))) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5903, 103608, 83161, 104165, 94214, 96559, 100188, 70, 75, 95658,
                    98838}));
            return 0;
        }

        int curChannelId = 0;

        // channelName must not be null, since equals is called on it. Every name in this first
        // group reads one shared configuration key, and each later branch maps a single name to
        // its own key.
        if (channelName.equals(decrypt_string.decrypt(new int[]{62842, 53, 45, 52, 37, 59, 57, 57, 53, 47, 52, 46}))
                || channelName.equals(decrypt_string.decrypt(new int[]{31994, 181, 173, 180, 165, 191, 183, 187, 179, 182}))
                || channelName.equals(decrypt_string.decrypt(new int[]{28757, 26, 2, 27, 10, 5, 29, 26, 27, 16}))
                || channelName.equals(decrypt_string.decrypt(new int[]{48832, 143, 151, 142, 159, 143, 140, 132, 159, 129,
                131, 131, 143, 149, 142, 148, 159, 145, 149, 133, 147, 148, 137, 143, 142}))
                || channelName.equals(decrypt_string.decrypt(new int[]{64655, 192, 216, 193, 208, 192, 195, 203, 208, 206,
                204, 204, 192, 218, 193, 219, 208, 223, 216}))
                || channelName.equals(decrypt_string.decrypt(new int[]{36956, 19, 11, 18}))
                || channelName.equals(decrypt_string.decrypt(new int[]{35768, 247, 239, 246, 231, 233, 237, 241, 251, 243,
                231, 234, 253, 255, 231, 249, 251, 251, 247, 237, 246, 236}))) {
            curChannelId = developInfo.getInt(decrypt_string.decrypt(new int[]{1188, 253, 224, 246, 236, 251, 235,
                    243, 234, 251, 231, 204, 197, 202, 202, 193, 200}));
        } else if (channelName.equals(decrypt_string.decrypt(new int[]{64534, 87, 90, 95, 73, 70, 87, 79}))) {
            curChannelId = developInfo.getInt(decrypt_string.decrypt(new int[]{6636, 181, 168, 190, 164, 179, 173,
                    160, 165, 179, 188, 173, 181, 179, 175, 132, 141, 130, 130, 137, 128}));
        } else if (channelName.equals(decrypt_string.decrypt(new int[]{12618, 11, 26, 26, 6, 15}))) {
            curChannelId = developInfo.getInt(decrypt_string.decrypt(new int[]{41660, 229, 248, 238, 244, 227, 253,
                    236, 236, 240, 249, 227, 255, 212, 221, 210, 210, 217, 208}));
        } else if (channelName.equals(decrypt_string.decrypt(new int[]{31567, 24, 10, 6, 23, 6, 1, 16, 31, 14, 22}))) {
            curChannelId = developInfo.getInt(decrypt_string.decrypt(new int[]{45871, 118, 107, 125, 103, 112, 120,
                    106, 102, 119, 102, 97, 112, 127, 110, 118, 112, 108, 71, 78, 65, 65, 74, 67}));
        } else if (channelName.equals(decrypt_string.decrypt(new int[]{14883, 101, 98, 96, 102, 97, 108, 108, 104}))) {
            curChannelId = developInfo.getInt(decrypt_string.decrypt(new int[]{11304, 113, 108, 122, 96, 119, 110,
                    105, 107, 109, 106, 103, 103, 99, 119, 107, 64, 73, 70, 70, 77, 68}));
        } else if (channelName.equals(decrypt_string.decrypt(new int[]{9577, 46, 38, 38, 46, 37, 44}))) {
            curChannelId = developInfo.getInt(decrypt_string.decrypt(new int[]{39983, 118, 107, 125, 103, 112, 104,
                    96, 96, 104, 99, 106, 112, 108, 71, 78, 65, 65, 74, 67}));
        }
        // A name that matches no branch leaves the id at 0, the same value returned when
        // configuration is missing.
        return curChannelId;
    }

    /**
     * 游戏appId
     *
     * @return
     */
    public int getAppID() {
        // Returns 0 when the configuration or the key is missing, so callers cannot tell an absent
        // app id from a stored 0.
        String key = decrypt_string.decrypt(new int[]{55216, 233, 244, 226, 248, 239, 241, 224, 224, 249, 244});
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getInt(key);
        }
        return 0;
    }

    /**
     * 获取AppKey
     *
     * @return
     */
    public String getAppKey() {
        // Same lookup pattern as getChannel, with its own key and fallback string.
        String key = decrypt_string.decrypt(new int[]{36579, 186, 167, 177, 171, 188, 162, 179, 179, 168, 166, 186});
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{33689});
    }

    /**
     * 获取ReportKey
     *
     * @return
     */
    public String getReportKey() {
        String key = decrypt_string.decrypt(new int[]{12159, 38, 59, 45, 55, 32, 45, 58, 47, 48, 45, 43, 52, 58, 38});
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{57283});
    }


    /**
     * 获取PayKey
     *
     * @return
     */
    public String getPayKey() {
        String key = decrypt_string.decrypt(new int[]{63528, 113, 108, 122, 96, 119, 120, 105, 113, 99, 109, 113});
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{51923});
    }

    /**
     * 获取渠道支付方式
     *
     * @return
     */
    public String getChannelPayMethod() {
        String key = decrypt_string.decrypt(new int[]{35043, 186, 167, 177, 171, 188, 179, 162, 186, 174, 166, 183,
                171, 172, 167});
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        }
        return decrypt_string.decrypt(new int[]{41380});
    }

    public boolean isAuth() {
        String authURL = getAuthURL();
        if (authURL != null) {
            return true;
        }
        return false;
    }

    /**
     * Built on getHostURL, so the test flag decides which host the auth path is appended to.
     */
    public String getAuthURL() {
        return getHostURL() + decrypt_string.decrypt(new int[]{65044, 59, 126, 103, 123, 122, 59, 117, 97, 96, 124, 66,
                38, 59, 120, 123, 115, 125, 122});
    }

    /**
     * 是否使用海外认证
     */
    public boolean isOverseasAuth() {
        return false;
    }

    /**
     * 获取当前HOST
     */
    public String getHostURL() {
        // isTest picks one of two fixed host strings. Call setIsTest before starting any request
        // that uses this host.
        return isTest
                ? decrypt_string.decrypt(new int[]{33614, 38, 58, 58, 62, 116, 97, 97, 54, 54, 54, 96, 54, 54, 96, 54,
                54, 96, 54, 54, 116, 118, 126, 120, 120})
                : decrypt_string.decrypt(new int[]{62633, 193, 221, 221, 217, 147, 134, 134, 209, 209, 209, 135, 209,
                209, 209, 209, 209, 135, 202, 199});
    }

    /**
     * Ignores a listener that is already present, compared with equals, and ignores null. So each
     * listener is notified once per event.
     */
    public void setSDKListener(IYDActivitySDKListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        if (listener != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4432, 35, 53, 36, 3, 20, 27, 28, 57, 35, 36, 53, 62, 53, 34,
                    95465, 97669, 104955, 19, 0, 105811, 91256}));
            listeners.add(listener);
        }
    }

    /**
     * Same duplicate and null rule as setSDKListener, applied to lifecycle callbacks.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (activityCallbacks.contains(callback)) {
            return;
        }
        if (callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Returns null and logs an error when no Application was passed in through onAppCreate,
     * onAppAttachBaseContext or their SDKApp counterparts.
     */
    public Application getApplication() {
        if (application != null) {
            return application;
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55722, 205, 207, 222, 235, 218, 218, 198, 195, 201, 203, 222, 195,
                    197, 196, 138, 228, 255, 230, 230}));
            return null;
        }
    }

    /**
     * 获取渠道第三方id
     *
     * @return
     */
    public String getThirdUserId() {
        return sdkUserId;
    }

    /**
     * 获取渠道第三方用户名
     *
     * @return
     */
    public String getThirdUserName() {
        return sdkUserName;
    }

    /**
     * 获取用户Id
     * @return
     */
    public String getYDApiId() {
        return YD_API_ID;
    }

    public void setYDApiId(String YDApiId) {
        this.YD_API_ID = YDApiId;
    }

    /**
     * Before any login has succeeded, a placeholder token with a fixed user id and error message
     * is created and cached. Later calls return that same placeholder until setAuthResult stores a
     * successful token.
     */
    public UToken getUToken() {
        if (tokenData == null) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{10769, 116, 99, 99, 126, 99, 49, 43, 49, 99, 116, 96, 100, 116,
                    98, 101, 49, 118, 116, 101, 68, 69, 126, 122, 116, 127, 49, 120, 98, 49, 95, 68, 93, 93}));
            tokenData = new UToken();
            tokenData.setUserId(decrypt_string.decrypt(new int[]{59460, 113, 112}));
            tokenData.setErrorMsg(decrypt_string.decrypt(new int[]{47493, 247, 224, 244, 240, 224, 246, 241, 165,
                    226, 224, 241, 208, 209, 234, 238, 224, 235, 165, 236, 246, 165, 203, 208, 201, 201}));
        }
        return tokenData;
    }

    /**
     * 初始化Application. 若无需使用自定义Application的方式开发, 可不使用该方法.
     */
    public void onAppCreate(Application app) {
        // Only the listeners built by the last attach call are notified here. Called before any
        // attach, the list is empty and nothing is notified.
        application = app;
        Log.d(decrypt_string.decrypt(new int[]{19411, 138, 151, 129, 155, 128, 151, 152}),
                decrypt_string.decrypt(new int[]{32254, 145, 144, 191, 142, 142, 189, 140, 155, 159, 138, 155}));
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * 初始化Application. 若无需使用自定义Application的方式开发, 可不使用该方法.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        // Cleared first, so a repeated attach does not keep duplicate proxies from an earlier call
        // alongside the new ones.
        applicationListeners.clear();
        application = app;
        Log.d(decrypt_string.decrypt(new int[]{6987, 18, 15, 25, 3, 24, 15, 0}),
                decrypt_string.decrypt(new int[]{38271, 16, 17, 62, 15, 15, 62, 11, 11, 30, 28, 23, 61, 30, 12, 26, 60,
                16, 17, 11, 26, 7, 11, 87, 86, 95, 82, 95}));

        //读取assets配置文件生成SDKParams
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{57746, 235, 246, 205, 246, 247, 228, 247, 254, 253,
                226, 247, 224, 205, 241, 253, 252, 244, 251, 245, 225, 188, 226, 224, 253, 226, 247, 224, 230, 251, 247,
                225}))) {
            // developInfo is replaced only when the asset exists. Otherwise it keeps its previous
            // value, which is null on the first run.
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }

        //读取plugin_info配置并装载
        PluginFactory.getInstance().loadPluginInfo(base);

        //读取assets加密配置文件生成加密SDKParams
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{36176, 41, 52, 15, 35, 53, 36, 36, 57, 62, 55, 35,
                126, 36, 40, 36}))) {
            // The encrypted configuration is loaded after plugin info and before the proxies are
            // built, so both configuration sets are ready when the proxies are attached below.
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }

        // Each of the three proxies is named by an application meta-data entry and built by
        // reflection. A missing entry or class gives null, and that proxy is simply not added.
        IApplicationListener applicationProxy = newApplicationInstance(app,
                decrypt_string.decrypt(new int[]{7018, 51, 46, 53, 43, 58, 58, 38, 35, 41, 43, 62, 35, 37, 36, 53, 58,
                56, 37, 50, 51, 53, 36, 43, 39, 47}));
        IApplicationListener channelApplicationProxy = newApplicationInstance(app,
                decrypt_string.decrypt(new int[]{36702, 7, 26, 12, 22, 13, 26, 21, 1, 25, 63, 51, 59, 1, 31, 46, 46, 50,
                55, 61, 63, 42, 55, 49, 48}));
        IApplicationListener gameApplication = newApplicationInstance(app,
                decrypt_string.decrypt(new int[]{54118, 63, 34, 57, 39, 54, 54, 42, 47, 37, 39, 50, 47, 41, 40, 57, 37,
                46, 39, 40, 40, 35, 42, 57, 54, 52, 41, 62, 63, 57, 40, 39, 43, 35}));

        if (applicationProxy != null) {
            applicationListeners.add(applicationProxy);
        }
        if (channelApplicationProxy != null) {
            applicationListeners.add(channelApplicationProxy);
        }
        if (gameApplication != null) {
            applicationListeners.add(gameApplication);
        }

        // Proxies receive the base context in list order. This loop runs only after developInfo
        // and developEncryptInfo have been set.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    /**
     * 获取Application的类名
     */

    public String getApplicationName() {
        // Needs the activity from init or setContext; any failure, including a null context, is
        // caught and gives null. The class name is also null when the manifest declares no
        // Application subclass.
        String appName = null;
        try {
            PackageManager packageManager = getInstance().getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getInstance().getContext().getPackageName(), 0);
            appName = packageInfo.applicationInfo.className;
        } catch (Exception e) {
            e.printStackTrace();
            appName = null;
        }
        return appName;
    }

    /**
     * 生命周期Application. 若无需使用自定义Application的方式开发, 可不使用该方法.
     */
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        // The app argument is not used. Only the registered proxies are notified, in list order.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Application生命周期. 若无需使用自定义Application的方式开发, 可不使用该方法.
     */
    public void onTerminate() {
        // Notifies the proxies in list order, with no catch, so a throwing proxy stops the ones
        // after it.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    /**
     * 通过反射来构建Application实例, 类名取自meta-data. 若无需使用自定义Application的方式开发, 可不使用该方法.
     */
    private IApplicationListener newApplicationInstance(Application app, String className) {

        // Builds a debug line that names the meta-data key being looked up.
        String message = decrypt_string.decrypt(new int[]{45358, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                64, 75, 89, 111, 94, 94, 66, 71, 77, 79, 90, 71, 65, 64, 103, 64, 93, 90, 79, 64, 77, 75, 6, 7, 14, 67,
                75, 90, 79, 96, 79, 67, 75, 20}) + className;
        String tag = decrypt_string.decrypt(new int[]{36915, 106, 119, 97, 123, 96, 119, 120});
        Log.d(tag, message);
        // Reads the meta-data value stored under className. That value is the proxy's class name,
        // not the proxy itself.
        String metaData = SDKTools.getMetaData(app, className);
        Log.d(tag,
                decrypt_string.decrypt(new int[]{60613, 232, 232, 232, 232, 232, 232, 232, 232, 232, 232, 232, 232, 232,
                232, 232, 232, 232, 232, 232, 232, 171, 160, 178, 132, 181, 181, 169, 172, 166, 164, 177, 172, 170, 171,
                140, 171, 182, 177, 164, 171, 166, 160, 237, 236, 229, 181, 183, 170, 189, 188, 132, 181, 181, 139, 164,
                168, 160, 255}) + metaData);
        // No meta-data value, or an empty one, means no proxy of this kind and is reported as
        // null.
        if (metaData == null || SDKTools.isNullOrEmpty(metaData)) {
            return null;
        }
        String proxyClassName = metaData;
        if (metaData.startsWith(decrypt_string.decrypt(new int[]{235, 197}))) {
            // 相对类名时补全包名
            proxyClassName = decrypt_string.decrypt(new int[]{39867, 216, 212, 214, 149, 194, 223, 207, 195, 149, 201, 211,
                    200, 223, 208}) + metaData;
        }

        try {
            // The class needs an accessible no-argument constructor; a missing class, an abstract
            // class or an inaccessible constructor each give null. A class that does not implement
            // IApplicationListener throws ClassCastException from the cast, and that is not caught
            // here.
            Class<?> clz = Class.forName(proxyClassName);
            return (IApplicationListener) clz.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public void init(Activity mContext) {
        // Stored before anything else, because plugin start-up and later dialogs read it through
        // getContext.
        context = mContext;
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{9449, 128, 135, 128, 157, 82256, 84028, 109634, 170, 185, 108778,
                86465, 121829, 138, 134, 135, 157, 140, 145, 157, 121843}) + mContext);

        // The three network exception types are passed to OkHttpService before doInit, so the
        // setting is in place for anything the plugins start.
        OkHttpService.service().addWhiteException(ProtocolException.class);
        OkHttpService.service().addWhiteException(SocketException.class);
        OkHttpService.service().addWhiteException(EOFException.class);

        // Marks the policy as granted on every init, overriding any earlier
        // setPolicyGrantResult(false).
        setPolicyGrantResult(true);
        doInit();
    }

    public void setContext(Activity mContext) {
        this.context = mContext;
    }


    public void doInit() {
        try {
            // Plugins start in this fixed order inside one try block. An exception in one skips
            // the rest: a failure in YDPay.init leaves Push, Share, Analytics and Download not
            // started.
            YDUser.getInstance().init();
            YDPay.getInstance().init();
            YDPush.getInstance().init();
            YDShare.getInstance().init();
            YDAnalytics.getInstance().init();
            YDDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initScreenShot(Context appContext) {
        // The manager comes from ScreenShotListenManager.getInstance with the given context, which
        // is also handed to startListen below.
        ScreenShotListenManager manager = ScreenShotListenManager.getInstance(appContext);
        // 设置监听器，一旦发生截屏，会在这里收到回调
        manager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        // 截屏回调，把图片路径回传给游戏
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{31421, 238, 222, 207, 216, 216, 211, 238, 213, 210, 201,
                                241, 212, 206, 201, 216, 211, 240, 220, 211, 220, 218, 216, 207, 145, 210, 211, 238, 213, 210,
                                201, 144, 144, 144, 131, 157, 212, 208, 220, 218, 216, 237, 220, 201, 213, 157, 128, 157}) + imagePath);
                        // Code 76 carries the image path to every game listener through onResult.
                        YDSDK.getInstance().onResult(76, imagePath);
                    }

                    @Override
                    public void onShotEvent() {
                        // 截图触发时回调
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{53580, 31, 47, 62, 41, 41, 34, 31, 36, 35, 56, 0, 37, 63,
                                56, 41, 34, 1, 45, 34, 45, 43, 41, 62, 97, 97, 97, 114, 108, 35, 34, 31, 36, 35, 56, 9, 58, 41,
                                34, 56}));
                        // Code 78 reports that a screenshot started, with a fixed message and no
                        // path.
                        YDSDK.getInstance().onResult(
                                78,
                                decrypt_string.decrypt(new int[]{24993}));
                    }
                }
        );
        // Listening starts only after the listener is set, so the first shot already has a
        // receiver.
        manager.startListen(appContext);

    }

    /**
     * @brief 在UI线程上执行任务
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is queued and runs later, so the caller must not rely on it having
        // finished.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            if (mainThreadHandler != null) {
                mainThreadHandler.post(runnable);
            } else if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    public void runOnMainThread(Runnable runnable, int delayTime) {
        if (mainThreadHandler != null) {
            // This variant always posts, even from the main thread, so the runnable runs no
            // earlier than delayTime milliseconds later. The Activity fallback ignores the delay.
            mainThreadHandler.postDelayed(runnable, delayTime);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**
     * @return
     * @brief 获取当前上下文
     */
    public Activity getContext() {
        return context;
    }

    public Activity getContextParent() {
        // Returns the parent of the stored activity, so init or setContext must have run first.
        return context.getParent();
    }

    public void onResult(int code, String msg) {
        // The report call runs once per result, before the listeners and even when none are
        // registered.
        YDUtils.doTDReport(code, msg);
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{37277, 242, 243, 207, 248, 238, 232, 241, 233, 116547, 73118,
                    222, 205, 93841, 254, 242, 249, 248, 167}) + code
                    + decrypt_string.decrypt(new int[]{23956, 184, 249, 231, 243, 174}) + msg);
            listener.onResult(code, msg);
        }
    }

    /**
     * 渠道登陆接口调用
     *
     */
    public void onLoginResult(String token) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38343, 117447, 117772, 123836, 66433, 69451, 73222, 233, 233, 233,
                233}));
        try {
            // An exception from any listener stops the remaining listeners and sets UConfigs.state
            // to 4, but does not stop the auth step below.
            for (IYDActivitySDKListener listener : listeners) {
                listener.onLoginResult(token);
            }
        } catch (Exception e) {
            UConfigs.state = 4;
            e.printStackTrace();
        }

        // When the user plugin lacks the named method and test mode is on, a test login runs on
        // the network thread pool instead of real auth.
        if (!getInstance().isUserSupport(decrypt_string.decrypt(new int[]{56054, 154, 153, 145, 159, 152})) && isIsTest()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{17225, 76136, 74134, 79154, 72732, 119635, 117902, 121285,
                    116872}));
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    doTestLogin();
                }
            });
        } else {
            if (isAuth()) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{29115, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150,
                        150, 150, 150, 150, 150, 150, 215, 212, 220, 210, 213, 155, 210, 200, 155, 212, 208, 150, 150, 150,
                        150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150}));
                // The channel token goes to AuthTask on the network executor. Its result comes
                // back on the main thread in onPostExecute.
                new AuthTask().executeOnExecutor(ThreadServiceUtil.get().netThreads(), token);
            }
        }
    }

    /**
     * 海外登陆
     * @param token
     * @param type 登陆类型
     */
    public void onLoginResult(String token, String type) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{9524, 96820, 97535, 84035, 97314, 86863, 111474, 114616, 110325, 26,
                26, 26, 26}));
        // Unlike the one-argument version there is no try block here, so a listener exception
        // reaches the caller and skips the auth step.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLoginResult(token);
        }
        // This branch does not check isIsTest. Whenever the user plugin lacks the named method,
        // the overseas test login runs.
        if (!getInstance().isUserSupport(decrypt_string.decrypt(new int[]{49863, 171, 168, 160, 174, 169}))) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{43566, 114703, 116977, 121941, 128379, 80436, 75241, 77986,
                    74223}));
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    doOverseasTestLogin();
                }
            });
        } else {
            if (isOverseasAuth()) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{45469, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176,
                        176, 176, 176, 176, 176, 176, 242, 235, 248, 239, 238, 248, 252, 238, 189, 241, 242, 250, 244, 243,
                        189, 244, 238, 189, 242, 246, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176, 176}));
                // The login type reaches the task through its constructor, and the token through
                // execute.
                new OverseasAuthTask(type).executeOnExecutor(ThreadServiceUtil.get().netThreads(), token);
            }
        }
    }


    /**
     * 测试登陆
     */
    private void doTestLogin() {
        // Runs on a network pool thread and is started only from onLoginResult.
        final String successinfo = decrypt_string.decrypt(new int[]{60117, 98548, 100362, 105646, 112000, 100549, 112714});
        final String THE_KEY = decrypt_string.decrypt(new int[]{43496, 138, 219, 223, 141, 139, 223, 223, 208, 209, 219, 138, 139,
                220, 219, 219, 139, 138, 141, 140, 220, 222, 217, 216, 141, 142, 223, 217, 137, 216, 218, 217, 138});
        String url = decrypt_string.decrypt(new int[]{20065, 9, 21, 21, 17, 91, 78, 78, 80, 83, 85, 79, 86, 80, 79, 82,
                85, 79, 85, 84, 91, 89, 81, 87, 87, 78, 11, 18, 14, 15, 78, 0, 20, 21, 9, 55, 83, 78, 13, 14, 6, 8, 15});

        Map<String, String> params = new HashMap<>();

        try {
            params.put(decrypt_string.decrypt(new int[]{63610, 14, 19, 25, 17, 31, 14}),
                    decrypt_string.decrypt(new int[]{18604, 215, 209}));
            long ts = System.currentTimeMillis();
            StringBuilder signSource = new StringBuilder();
            // The sign source is a fixed prefix, the millisecond timestamp and a separator,
            // followed by the key. With ts 1000 it is the prefix, then "1000", then the separator
            // and the key; its lowercase MD5 hex becomes the sign parameter.
            signSource.append(decrypt_string.decrypt(new int[]{6930, 102, 123, 113, 121, 119, 102, 47, 105, 111}))
                    .append(decrypt_string.decrypt(new int[]{3840, 38, 116, 105, 109, 101, 115, 116, 97, 109, 112, 61}));
            signSource.append(ts).append(decrypt_string.decrypt(new int[]{24519, 225}));
            // 签名原文在拼接密钥前输出，避免密钥进入日志
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{42105, 10, 27, 89, 67, 89}) + signSource.toString());
            signSource.append(THE_KEY);
            String sign = EncryptUtils.md5(signSource.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{53420, 223, 197, 203, 194, 140, 150, 140}) + sign);
            // The request carries the same ts value that went into the sign, so the two must come
            // from one currentTimeMillis call.
            params.put(decrypt_string.decrypt(new int[]{41016, 76, 81, 85, 93, 75, 76, 89, 85, 72}), String.valueOf(ts));
            params.put(decrypt_string.decrypt(new int[]{43896, 12, 16, 17, 10, 28, 59, 16, 25, 22, 22, 29, 20, 49, 28}), String.valueOf(3));
            params.put(decrypt_string.decrypt(new int[]{22918, 245, 239, 225, 232}), sign);
            params.put(decrypt_string.decrypt(new int[]{9915, 207, 222, 213, 222, 214, 222, 213, 207, 242, 223}), String.valueOf(7606723));
            String infoType = null;
            try {
                infoType = YDHttpUtils.loginV2OKHttpPost(url, params);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{33584, 125201, 123375, 128331, 121957, 121345, 69141, 28,
                        85, 66, 66, 95, 66, 125, 67, 87, 16, 10, 16}) + e.getMessage());
            }
            // A null response, including one caused by the caught post exception, ends the test
            // login silently: listeners get neither success nor failure.
            if (infoType == null) {
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{481, 128, 148, 149, 137, 179, 132, 146, 148, 141, 149,
                        193, 219, 193}) + infoType);

                // parseAuthResult throws on malformed JSON or missing fields. That is caught by
                // the inner handler below and only logged.
                UToken mtokenInfo = parseAuthResult(infoType);
                // On success this calls onResult(4), stores the token, then sends onAuthResult and
                // a real-name result marked verified. Storing first means getThirdUserId already
                // returns the new id when onAuthResult listeners run.
                if (mtokenInfo.isSuc()) {
                    getInstance().onResult(4, successinfo);
                    YDLogger.getInstance().t(successinfo);
                    getInstance().setAuthResult(mtokenInfo);
                    getInstance().onAuthResult(mtokenInfo);
                    getInstance().onRealNameResult(new URealNameInfo(true, mtokenInfo.getRealNameAuthStatus(), mtokenInfo.getAge()));
                } else {
                    // On failure the server's error message is shown as a tip and code 5 goes to
                    // the listeners.
                    ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{16434, 76307, 74477, 79433, 73575, 121534, 117747, 71939,
                            118039, 30, 87, 64, 64, 93, 64, 127, 65, 85, 8}) + mtokenInfo.getErrorMsg());
                    getInstance().onResult(5, decrypt_string.decrypt(new int[]{49261, 109132, 107186, 112150, 106296, 88801, 84908,
                            104796, 85320}));
                }
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{18994, 31, 31, 31, 73747, 76013, 80969, 71015, 118974, 115187,
                        70403, 116503, 31, 31, 31, 0, 102, 90, 87, 18, 95, 87, 65, 65, 83, 85, 87, 18, 87, 74, 81, 87, 66,
                        70, 91, 93, 92, 8, 18}) + e.getMessage());
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{32464, 253, 253, 253, 70897, 72719, 67755, 74117, 123996, 128273,
                    75745, 127989, 253, 253, 253, 225, 132, 184, 181, 240, 189, 181, 163, 163, 177, 183, 181, 240, 181, 168,
                    179, 181, 160, 164, 185, 191, 190, 234, 240}) + e.getMessage());
        }
    }

    /**
     * 海外测试登陆
    */
    private void doOverseasTestLogin() {
        // Follows the same flow as doTestLogin, with its own key, endpoint and numeric parameter.
        final String successinfo = decrypt_string.decrypt(new int[]{10418, 82579, 84589, 89801, 96231, 84642, 96813});
        final String THE_KEY = decrypt_string.decrypt(new int[]{46511, 154, 217, 192, 198, 206, 153, 195, 157, 206, 194, 202, 202,
                151, 158, 153, 198, 153, 213, 215, 192, 193, 195, 200, 196, 199, 194, 202, 221, 201, 203, 155, 192});
        String url = decrypt_string.decrypt(new int[]{45068, 100, 120, 120, 124, 54, 35, 35, 52, 34, 62, 61, 59, 34, 61,
                60, 34, 53, 52, 54, 52, 60, 58, 58, 35, 102, 127, 99, 98, 35, 109, 121, 120, 100, 90, 62, 35, 96, 99,
                107, 101, 98});

        Map<String, String> params = new HashMap<>();

        try {
            params.put(decrypt_string.decrypt(new int[]{30596, 240, 237, 231, 239, 225, 240}),
                    decrypt_string.decrypt(new int[]{54628, 31, 25}));
            long ts = System.currentTimeMillis();
            StringBuilder signSource = new StringBuilder();
            signSource.append(decrypt_string.decrypt(new int[]{35450, 14, 19, 25, 17, 31, 14, 71, 1, 7}))
                    .append(decrypt_string.decrypt(new int[]{2721, 135, 213, 200, 204, 196, 210, 213, 192, 204, 209, 156}));
            signSource.append(ts).append(decrypt_string.decrypt(new int[]{46714, 92}));
            // 签名原文在拼接密钥前输出，避免密钥进入日志
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{37592, 171, 186, 248, 226, 248}) + signSource.toString());
            signSource.append(THE_KEY);
            // Lowercase MD5 hex of prefix, timestamp, separator and key, built the same way as in
            // doTestLogin.
            String sign = EncryptUtils.md5(signSource.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{25071, 156, 134, 136, 129, 207, 213, 207}) + sign);
            params.put(decrypt_string.decrypt(new int[]{26577, 165, 184, 188, 180, 162, 165, 176, 188, 161}), String.valueOf(ts));
            params.put(decrypt_string.decrypt(new int[]{34362, 78, 82, 83, 72, 94, 121, 82, 91, 84, 84, 95, 86, 115,
                    94}), String.valueOf(3));
            params.put(decrypt_string.decrypt(new int[]{11634, 1, 27, 21, 28}), sign);
            params.put(decrypt_string.decrypt(new int[]{50781, 41, 56, 51, 56, 48, 56, 51, 41, 20, 57}), String.valueOf(7606711));
            String infoType = null;
            try {
                infoType = YDHttpUtils.loginV2OKHttpPost(url, params);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55736, 111513, 113511, 110531, 100077, 98441, 87197, 148,
                        221, 202, 202, 215, 202, 245, 203, 223, 152, 130, 152}) + e.getMessage());
            }
            if (infoType == null) {
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{13127, 38, 50, 51, 47, 21, 34, 52, 50, 43, 51, 103, 125,
                        103}) + infoType);

                UToken mtokenInfo = parseAuthResult(infoType);
                // Result handling mirrors doTestLogin: codes 4 or 5 and the same order of token
                // storage and listener calls.
                if (mtokenInfo.isSuc()) {
                    getInstance().onResult(4, successinfo);
                    YDLogger.getInstance().t(successinfo);
                    getInstance().setAuthResult(mtokenInfo);
                    getInstance().onAuthResult(mtokenInfo);
                    getInstance().onRealNameResult(new URealNameInfo(true, mtokenInfo.getRealNameAuthStatus(), mtokenInfo.getAge()));
                } else {
                    ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{53117, 107868, 109986, 112902, 102440, 87537, 83132,
                            104012, 82520, 81, 24, 15, 15, 18, 15, 48, 14, 26, 71}) + mtokenInfo.getErrorMsg());
                    getInstance().onResult(5, decrypt_string.decrypt(new int[]{50970, 109883, 107973, 110945, 104527, 89494, 85211,
                            106027, 84543}));
                }
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{43431, 138, 138, 138, 115590, 117624, 122844, 128754, 78635,
                        74342, 127126, 74882, 138, 138, 138, 149, 243, 207, 194, 135, 202, 194, 212, 212, 198, 192, 194,
                        135, 194, 223, 196, 194, 215, 211, 206, 200, 201, 157, 135}) + e.getMessage());
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{29558, 91, 91, 91, 72023, 70057, 66829, 76835, 125434, 129207,
                    76359, 130643, 91, 91, 91, 71, 34, 30, 19, 86, 27, 19, 5, 5, 23, 17, 19, 86, 19, 14, 21, 19, 6, 2, 31,
                    25, 24, 76, 86}) + e.getMessage());
        }
    }


    /**
     * 解析auth返回结果
     * @param infoType
     * @return
     * @throws Exception
     */
    private static UToken parseAuthResult(String infoType) throws Exception {
        // Null or empty text gives a failed token instead of an exception.
        if (infoType != null && !TextUtils.isEmpty(infoType)) {
            JSONObject json = new JSONObject(infoType);
            // getInt throws JSONException when the code field is missing or not numeric. Both
            // test-login callers catch it.
            int resultCode = json.getInt(decrypt_string.decrypt(new int[]{46665, 61, 40, 59, 58, 22, 59, 44, 61}));
            // Any non-zero code is a failure, and its message ends with the code. Example: code
            // 1001 gives a failed token whose message ends in 1001.
            if (resultCode != 0) {
                String errorMsg = decrypt_string.decrypt(new int[]{30853, 233, 234, 226, 236, 235, 165, 228, 240, 241, 237,
                        165, 227, 228, 236, 233, 224, 225, 171, 165, 241, 237, 224, 165, 246, 241, 228, 241, 224, 165,
                        236, 246, 165}) + resultCode;
                YDLogger.getInstance().i(errorMsg);
                return (new UToken()).setErrorMsg(errorMsg);
            } else {
                // A zero code requires a data object, and getJSONObject throws when it is absent.
                JSONObject data = json.getJSONObject(decrypt_string.decrypt(new int[]{42780, 120, 125, 104, 125}));
                // optString and optInt turn missing data fields into empty strings and 0 instead
                // of failing. The last argument keeps the whole data object as text.
                UToken mUTokenInfo = new UToken(
                        data.optString(decrypt_string.decrypt(new int[]{9116, 233, 239, 249, 238, 213, 248})),
                        data.optString(decrypt_string.decrypt(new int[]{53130, 255, 228, 227, 236, 227, 239, 238, 222,
                                229, 225, 239, 228})),
                        data.optInt(decrypt_string.decrypt(new int[]{59535, 230, 235, 234, 225, 251, 230, 251, 246,
                                220, 251, 238, 251, 250, 252})),
                        data.optInt(decrypt_string.decrypt(new int[]{41677, 191, 168, 172, 161, 140, 184, 185, 165,
                                168, 163, 185, 164, 174, 172, 185, 164, 162, 163, 153, 180, 189, 168})),
                        data.optInt(decrypt_string.decrypt(new int[]{39135, 190, 184, 186})),
                        data.optString(decrypt_string.decrypt(new int[]{3792, 181, 168, 164, 181, 190, 163, 185, 191,
                                190})),
                        data.optString(decrypt_string.decrypt(new int[]{54774, 130, 158, 159, 132, 146, 163, 133, 147,
                                132, 191, 146})),
                        data.optString(decrypt_string.decrypt(new int[]{42885, 241, 237, 236, 247, 225, 208, 246, 224,
                                247, 203, 228, 232, 224})),
                        data.optString(decrypt_string.decrypt(new int[]{61466, 120, 111, 105, 115, 95, 98, 110})),
                        data.toString()
                );
                return mUTokenInfo;
            }
        } else {
            return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{12886, 62, 34, 34, 38, 118, 36, 51, 37, 38, 57, 56, 37,
                    51, 118, 63, 37, 118, 56, 35, 58, 58, 118}));
        }
    }

    /**
     * 登出（切换账号）
     */
    public void onSwitchAccount() {
        // Notifies every listener in registration order with no catch, so one throwing listener
        // stops the rest. The other listener fan-outs below behave the same way.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * 登出（切换状态）
     */
    public void onSwitchAccount(String bean) {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount(bean);
        }
    }

    /**
     * 登出
     */
    public void onLogout() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * 保存登陆信息
     */
    public void setAuthResult(UToken result) {
        // A failed token leaves the previous user id, name and token untouched. So after a failed
        // re-login, the getters still return the last successful account.
        if (result.isSuc()) {
            sdkUserId = result.getThirdUserId();
            sdkUserName = result.getThirdUserName();
            tokenData = result;
        }
    }

    public void onAuthResult(UToken jsonData) {
        // State 6 is set before any listener runs, so listeners already see it. It is set even
        // when no listener is registered.
        UConfigs.state = 6;
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{29859, 66264, 76790, 126511, 130914, 71347, 75324, 101295,
                    129911, 74365, 67338, 77589, 70099, 71629, 68218, 224, 243, 101295, 66472, 72347, 71340, 75046,
                    70284, 73861, 128094, 73664, 76443, 71274, 75637, 72347, 71340, 70574, 75266, 74443, 75444, 130251}));
            listener.onAuthResult(jsonData);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{29327, 224, 225, 206, 250, 251, 231, 221, 234, 252, 250, 227,
                    251, 175, 162, 162, 177, 175, 252, 251, 238, 251, 234, 175, 181, 175}) + UConfigs.state);
        }
    }

    public void onSureQuitResult() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSureQuitResult();
        }
    }

    public void onCancelQuitResult() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onCancelQuitResult();
        }
    }

    public void onRealNameResult(URealNameInfo bean) {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onRealNameResult(bean);
        }
    }

    /**
     * Activity结果回调。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            // Each callback receives the same request code, result code and intent, in
            // registration order.
            for (IActivityCallback callback : activityCallbacks) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34524, 179, 178, 157, 191, 168, 181, 170, 181, 168, 165,
                        142, 185, 175, 169, 176, 168}));
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 点击返回键，发送消息。
     */
    public void onBackPressed() {
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{48601, 182, 183, 155, 184, 186, 178, 137, 171, 188, 170, 170, 188,
                189, 241, 240}));
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{53250, 109, 108, 67, 97, 118, 107, 116, 107, 118, 123, 80,
                        103, 113, 119, 110, 118}));
                // Every callback is told about the back press; this method does not stop after the
                // first one.
                callback.onBackPressed();
            }
        }
    }

    /**
     * 创建。
     */
    public void onCreate() {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{23123, 60, 61, 16, 33, 54, 50, 39, 54, 119544, 120400, 77691}));
        // The same pattern repeats for each lifecycle method below: one log line, then each
        // callback in registration order.
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{14117, 74, 75, 102, 87, 64, 68, 81, 64}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    /**
     * 开始。
     */
    public void onStart() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{36906, 69, 68, 121, 94, 75, 88, 94}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    /**
     * 暂停。
     */
    public void onPause() {
        // Cleared before the callbacks run, so isContinueGame already reads false inside onPause
        // callbacks.
        isContinueGame = false;
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{63546, 85, 84, 106, 91, 79, 73, 95}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * 恢复。
     */
    public void onResume() {
        // Set before the callbacks run, so isContinueGame already reads true inside onResume
        // callbacks.
        isContinueGame = true;
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{24208, 255, 254, 194, 245, 227, 229, 253, 245}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    /**
     * 新Intent。
     */
    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4170, 37, 36, 4, 47, 61, 3, 36, 62, 47, 36, 62}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    /**
     * 停止。
     */
    public void onStop() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{15524, 203, 202, 247, 208, 203, 212}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    /**
     * 销毁。
     */
    public void onDestroy() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{20902, 201, 200, 226, 195, 213, 210, 212, 201, 223}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    /**
     * 重启。
     */
    public void onRestart() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{40462, 97, 96, 92, 107, 125, 122, 111, 124, 122}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    /**
     * 状态变化
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3138, 45, 44, 1, 45, 44, 36, 43, 37, 55, 48, 35, 54, 43, 45, 44,
                    1, 42, 35, 44, 37, 39, 38}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * 保存实例
     */
    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{18628, 171, 170, 151, 165, 178, 161, 141, 170, 183, 176, 165,
                    170, 167, 161, 151, 176, 165, 176, 161}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * 权限请求结果
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // In direct permission mode, YDAutoPermission handles the result first, using the stored
        // activity. The callbacks are notified afterwards in either mode.
        if (YDAutoPermission.getInstance().isDirectPermission()) {
            YDAutoPermission.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38512, 31, 30, 34, 21, 1, 5, 21, 3, 4, 32, 21, 2, 29, 25, 3, 3,
                    25, 31, 30, 34, 21, 3, 5, 28, 4, 127945, 129701}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    public boolean isUserSupport(String methodName) {

        // Asks the user plugin and logs the answer. onLoginResult uses this to choose between test
        // login and real auth.
        boolean isSu = YDUser.getInstance().isSupport(methodName);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9599, 82, 82, 82, 82, 82, 82, 82, 82, 82, 82, 82, 22, 12, 42, 12,
                26, 13, 44, 10, 15, 15, 16, 13, 11, 95, 25, 19, 30, 24, 82, 82, 82, 82, 82, 82, 82, 82, 82, 82, 82}) + methodName
                + decrypt_string.decrypt(new int[]{54356, 121, 121, 121, 106}) + isSu);
        return isSu;
    }

    /**
     * 判断当前支付方式是否支持，并打印日志
     *
     * @param methodName 支持列表中的方法
     * @return true 支持  false 不支持
     */
    public boolean isPaySupport(String methodName) {
        // Works like isUserSupport, but asks the pay plugin.
        boolean isSu = YDPay.getInstance().isSupport(methodName);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{15217, 92, 92, 92, 92, 92, 92, 92, 92, 92, 92, 92, 24, 2, 33, 16, 8,
                34, 4, 1, 1, 30, 3, 5, 81, 23, 29, 16, 22, 89, 88, 92, 92, 92, 92, 92, 92, 92, 92, 92, 92, 92}) + methodName
                + decrypt_string.decrypt(new int[]{39587, 142, 142, 142, 157}) + isSu);
        return isSu;
    }

    /**
     * Application创建, 通知已注册的Application代理
     */
    public void SDKAppCreate(Application app) {
        String tag = decrypt_string.decrypt(new int[]{56799, 134, 155, 141, 151, 140, 155, 148});
        Log.d(tag, decrypt_string.decrypt(new int[]{36753, 194, 213, 218, 208, 225, 225, 210, 227, 244, 240, 229, 244}));
        application = app;
        // Unlike onAppCreate, a throwing listener is caught and logged here, which also skips the
        // listeners after it.
        try {
            for (IApplicationListener listener : applicationListeners) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{55301, 106, 107, 85, 119, 106, 125, 124, 70, 119, 96, 100,
                        113, 96}));
                listener.onProxyCreate();
            }
        } catch (Exception e) {
            Log.e(tag, decrypt_string.decrypt(new int[]{16496, 80}) + e.getMessage()
                    + decrypt_string.decrypt(new int[]{17620, 244, 249, 230}));
        }
    }

    /**
     * 加载配置并构建Application代理
     */
    public void SDKAppAttachBaseContext(Application app, Context base) {
        // Clears, loads and builds in the same order as onAppAttachBaseContext, with extra logging
        // of the loaded configuration.
        applicationListeners.clear();
        application = app;
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{40749, 76, 89, 89, 76, 78, 69, 111, 76, 94, 72, 110, 66, 67, 89, 72,
                85, 89, 5, 110, 66, 67, 89, 72, 85, 89, 13, 79, 76, 94, 72, 4, 13, 68, 94, 13, 98, 102, 3}));
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{63982, 151, 138, 177, 138, 139, 152, 139, 130, 129,
                158, 139, 156, 177, 141, 129, 128, 136, 135, 137, 157, 192, 158, 156, 129, 158, 139, 156, 154, 135, 139,
                157}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }
        PluginFactory.getInstance().loadPluginInfo(base);
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{6554, 227, 254, 197, 233, 255, 238, 238, 243, 244,
                253, 233, 180, 238, 226, 238}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }
        IApplicationListener applicationProxy = newApplicationInstance(app,
                decrypt_string.decrypt(new int[]{18899, 138, 151, 140, 146, 131, 131, 159, 154, 144, 146, 135, 154, 156,
                157, 140, 131, 129, 156, 139, 138, 140, 157, 146, 158, 150}));
        IApplicationListener channelApplicationProxy = newApplicationInstance(app,
                decrypt_string.decrypt(new int[]{9064, 49, 44, 58, 32, 59, 44, 35, 55, 47, 9, 5, 13, 55, 41, 24, 24, 4,
                1, 11, 9, 28, 1, 7, 6}));
        IApplicationListener gameApplication = newApplicationInstance(app,
                decrypt_string.decrypt(new int[]{26607, 182, 171, 176, 174, 191, 191, 163, 166, 172, 174, 187, 166, 160,
                161, 176, 172, 167, 174, 161, 161, 170, 163, 176, 191, 189, 160, 183, 182, 176, 161, 174, 162, 170}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{43063, 100, 115, 124, 118, 71, 71, 118, 67, 67, 86, 84, 95, 117, 86,
                68, 82, 116, 88, 89, 67, 82, 79, 67, 31, 30, 23, 26, 23, 9, 23, 18, 10}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{5216, 4, 5, 22, 5, 12, 15, 16, 41, 14, 6, 15, 90}) + developInfo);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{18379, 138, 155, 155, 148, 155, 153, 132, 147, 146, 148, 133, 138,
                134, 142, 241, 146, 143, 148, 138, 155, 155, 135, 130, 136, 138, 159, 130, 132, 133, 148, 155, 153, 132,
                147, 146, 148, 133, 138, 134, 142}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{42760, 73, 88, 88, 87, 79, 73, 69, 77, 87, 70, 73, 69, 77, 50, 81,
                76, 90, 64, 91, 76, 67, 87, 79, 105, 101, 109, 87, 73, 120, 120, 100, 97, 107, 105, 124, 97, 103, 102}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{22269, 174, 185, 182, 188, 141, 141, 188, 137, 137, 156, 158, 149,
                191, 156, 142, 152, 190, 146, 147, 137, 152, 133, 137, 213, 212, 221, 208, 221, 195, 221, 192, 216}));

        // Only adding and attaching the proxies sit inside the try. Failures in the loading and
        // reflection steps above are not caught here.
        try {
            if (applicationProxy != null) {
                applicationListeners.add(applicationProxy);
            }
            if (channelApplicationProxy != null) {
                applicationListeners.add(channelApplicationProxy);
            }
            if (gameApplication != null) {
                applicationListeners.add(gameApplication);
            }

            for (IApplicationListener listener : applicationListeners) {
                listener.onProxyAttachBaseContext(base);
            }

        } catch (Exception e) {
            e.printStackTrace();
            String message = decrypt_string.decrypt(new int[]{35049, 136, 157, 157, 136, 138, 129, 171, 136, 154, 140, 170,
                    134, 135, 157, 140, 145, 157, 193, 170, 134, 135, 157, 140, 145, 157, 201, 139, 136, 154, 140, 192,
                    201, 128, 154, 201, 167, 166, 199}) + e.getMessage();
            Log.e(decrypt_string.decrypt(new int[]{3257, 224, 253, 235, 241, 234, 253, 242}), message);
        }
    }

    /**
     * 配置变化, 通知已注册的Application代理
     */
    public void SDKAppConfigurationChangedSDK(Application app, Configuration newConfig) {
        Log.d(decrypt_string.decrypt(new int[]{43331, 26, 7, 17, 11, 16, 7, 8}),
                decrypt_string.decrypt(new int[]{31715, 140, 141, 160, 140, 141, 133, 138, 132, 150, 145, 130, 151, 138,
                140, 141, 160, 139, 130, 141, 132, 134, 135, 203, 160, 140, 141, 133, 138, 132, 150, 145, 130, 151, 138,
                140, 141, 195, 141, 134, 148, 160, 140, 141, 133, 138, 132, 202, 195, 138, 144, 195, 172, 168, 205}));
        try {
            // The app argument is not used. A throwing proxy is logged and stops the proxies after
            // it.
            for (IApplicationListener listener : applicationListeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{37458, 114}) + e.getMessage());
        }
    }

    /**
     * 打开实名注册界面
     */
    public void realNameRegister(int openRealNameAuth) {
        // Shows a dialog, so it must be called on the main thread. AuthTask calls it from
        // onPostExecute, which runs there.
        new RealNameDialog(getInstance().getContext(), openRealNameAuth).show();
    }

    /**
     * 实名认证, 签名后异步提交
     */
    public void authenticateID(IdentityInfo info, IYDEventResponse<URealNameInfo> callback) {
        // TreeMap keeps keys sorted, so the parameters go to urlParamsSortFormat in key order
        // regardless of insertion order.
        TreeMap params = new TreeMap<>();
        long ts = System.currentTimeMillis();
        String idCard = info.getIdCard();
        String idName = info.getIdName();
        // An invalid id number fails at once with code 28, and no request is made.
        if (!Validator.isIDCard(idCard)) {
            callback.onFailed(28,
                    decrypt_string.decrypt(new int[]{9719, 109404, 92938, 110134, 95744, 85451, 97016, 82686, 110104}));
            return;
        }
        String userId = info.getUserId();
        params.put(decrypt_string.decrypt(new int[]{17059, 194, 192, 192, 204, 214, 205, 215, 237, 214, 206}), userId);
        // The id number and name pass through getEncodeValue before they are signed and sent.
        String encodedIdCard = YDUtils.getEncodeValue(idCard);
        params.put(decrypt_string.decrypt(new int[]{25089, 104, 101, 66, 96, 115, 101}), encodedIdCard);
        String encodedName = YDUtils.getEncodeValue(idName);
        params.put(decrypt_string.decrypt(new int[]{40584, 230, 233, 229, 237}), encodedName);
        String timestamp = String.valueOf(ts);
        params.put(decrypt_string.decrypt(new int[]{12578, 86, 75, 79, 71, 81, 86, 67, 79, 82}), timestamp);
        String signKey = decrypt_string.decrypt(new int[]{43889, 36, 37, 55, 92, 73});
        String signSource;
        try {
            // The sign source is built from the sorted parameters and signKey before sign itself
            // is added, so the sign never covers its own value.
            signSource = YDUtils.urlParamsSortFormat(params, signKey);
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onFailed(28,
                        decrypt_string.decrypt(new int[]{36158, 120480, 121139, 71602, 67327, 119823, 65563, 4})
                        + e.getCause());
            }
            e.printStackTrace();
            return;
        }
        // Lowercase MD5 hex of that source, stored under its own key in the same map that is sent.
        String sign = EncryptUtils.md5(signSource).toLowerCase();
        params.put(decrypt_string.decrypt(new int[]{5323, 184, 162, 172, 165}), sign);
        // The post and the parsing run on a network pool thread. The game callback is reached
        // through the wrapper below, which skips a null callback.
        ThreadServiceUtil.get().netThreads().execute(new Runnable() {
            @Override
            public void run() {
                YDDataParser.parseAuthRealNameResponse(YDHttpUtils.authRealNameV2OKHttpPost(YDSDK.getInstance()
                        .getHostURL() + decrypt_string.decrypt(new int[]{7465, 6, 81, 81, 81, 81, 6, 81, 81, 81, 81, 6,
                        81, 81, 81, 81}), params), new IYDEventResponse<URealNameInfo>() {
                    @Override
                    public void onSucceed(URealNameInfo realNameInfo) {
                        if (callback != null) {
                            callback.onSucceed(realNameInfo);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }
                });
            }
        });
    }

    public boolean isContinueGame() {
        return isContinueGame;
    }

    public void setContinueGame(boolean isContinueGame) {
        this.isContinueGame = isContinueGame;
    }

    public String getSdkVersion() {
        // Returns a fixed string, so it does not depend on configuration or init.
        return decrypt_string.decrypt(new int[]{9787, 10, 21, 11, 21, 12, 21, 3});
    }


    /**
     * Compares objects by the lowercased text of toString, using the default-locale Collator, in
     * ascending order. For example, compare("b", "A") compares "b" with "a" and returns a positive
     * number. Null arguments throw NullPointerException.
     */
    public class CollatorComparator implements Comparator {

        Collator collator = Collator.getInstance();

        @Override
        public int compare(Object first, Object second) {

            CollationKey key0 = collator.getCollationKey(first.toString().toLowerCase());
            CollationKey key1 = collator.getCollationKey(second.toString().toLowerCase());

            return key0.compareTo(key1); // 升序
        }
    }

    /**
     * 登陆HOST认证,异步任务
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {
        /**
         * With a limit of 1 the loop runs exactly once. A higher limit would retry until a
         * successful result.
         */
        private final static int attempt_size = 1;
        Context context;
        private volatile int count = 0;

        public AuthTask() {
            count = 0;
        }

        @Override
        protected UToken doInBackground(String... params) {
            // An empty token means a tourist login; otherwise the channel token is verified.
            String token = params[0];
            UToken result = null;
            while (count < attempt_size) {
                count++;
                if (TextUtils.isEmpty(token)) {
                    result = YDVerify.touristAuth();
                } else {
                    result = YDVerify.auth(token);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{4766, 203, 202, 241, 245, 251, 240, 164}) + result
                        + decrypt_string.decrypt(new int[]{17049, 185, 248, 237, 237, 252, 244, 233, 237, 185}) + count);
                if (result.isSuc()) {
                    break;
                }
            }
            // Covers the case where the loop did not run, so onPostExecute always receives a
            // non-null failed token.
            if (result == null) {
                result = (new UToken()).setErrorMsg(decrypt_string.decrypt(new int[]{55402, 24, 15, 27, 31, 15, 25, 30, 74, 24, 15, 25, 31,
                        6, 30, 74, 3, 25, 74, 36, 63, 38, 38}));
            }
            return result;
        }

        @Override
        protected void onPostExecute(UToken result) {
            // Runs on the main thread. On success the token is stored first, so getThirdUserId is
            // current before any listener hears of it.
            if (result.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{22788, 77695, 67153, 115592, 119493, 80660, 68507, 40,
                        66818, 76844, 80691, 71397, 80235, 69594, 120071, 75741, 71, 84}));
                YDSDK.getInstance().setAuthResult(result);
                //是否需要拉起实名注册界面
                if (!YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{15892, 101, 97, 113, 102, 109, 85, 122, 96, 125,
                        85, 112, 112, 125, 119, 96, 125, 123, 122}))) {
                    int authStatus = result.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{36224, 119507, 122829, 120350, 121229, 67108, 67137,
                            130870, 126337, 125871, 186}) + authStatus);
                    // Mode 1 always reports: status 2 or 3 is verified, anything else unverified,
                    // and onAuthResult comes first. Modes 2 or 3 with status 1 open the
                    // registration dialog and skip onAuthResult. Example: mode 2, status 1 opens
                    // the dialog; mode 2, status 2 reaches the last branch and reports verified.
                    if (result.getOpenRealNameAuth() == 1) {
                        //完全开启实名认证
                        if (authStatus == 2 || authStatus == 3) {
                            //已认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            //未认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    } else if ((result.getOpenRealNameAuth() == 2 && result.getRealNameAuthStatus() == 1) || (result.getOpenRealNameAuth() == 3 && result.getRealNameAuthStatus() == 1)) {
                        //部分开启实名认证，且未实名认证
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{1432, 103810, 100959, 86422, 87656, 91711, 87982,
                                88738, 87982, 88728, 86455, 89606, 86421, 101948, 101977, 98063, 87675}));
                        YDSDK.getInstance().realNameRegister(result.getOpenRealNameAuth());
                    } else {
                        //判断是否认证
                        if (authStatus == 2 || authStatus == 3) {
                            //已认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            //未认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    }
                } else {
                    // When the user plugin supports the named method, only onAuthResult is sent
                    // and no real-name result follows.
                    YDSDK.this.onAuthResult(result);
                }

            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{49141, 81839, 125949, 117134, 123040, 75129, 78900, 124612,
                        78544}));
                // A failed login increments the global error count, sets state 4, shows the error
                // as a tip and reports code 5.
                UConfigs.loginErrorNum += 1;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{17107, 191, 188, 180, 186, 189, 243, 178, 166, 167, 187, 243,
                        181, 178, 186, 191, 182, 183, 255, 182, 161, 161, 188, 161, 158, 160, 180, 233}) + result.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{15452, 84519, 90889, 108240, 112541, 91501, 110969}));
            }
        }
    }

    /**
     * 登陆海外HOST认证,异步任务
     */
    class OverseasAuthTask extends AsyncTask<String, Void, UToken> {
        /**
         * Same limit of one attempt as AuthTask.
         */
        private final static int attempt_size = 1;
        private volatile int count = 0;
        String mLoginType = null;

        /**
         * Keeps the login type for both overseas calls made in doInBackground.
         */
        public OverseasAuthTask(String loginType) {
            mLoginType = loginType;
            count = 0;
        }

        @Override
        protected UToken doInBackground(String... params) {
            String token = params[0];
            UToken result = null;
            while (count < attempt_size) {
                count++;
                if (TextUtils.isEmpty(token)) {
                    // An empty token means an overseas tourist login with the stored type.
                    result = YDVerify.overseasTouristAuth(mLoginType);
                } else {
                    result = YDVerify.overseasAuth(token, mLoginType);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{21699, 150, 151, 172, 168, 166, 173, 249}) + result
                        + decrypt_string.decrypt(new int[]{59067, 155, 218, 207, 207, 222, 214, 203, 207, 155}) + count);
                if (result.isSuc()) {
                    break;
                }
            }
            if (result == null) {
                result = (new UToken()).setErrorMsg(decrypt_string.decrypt(new int[]{49057, 211, 196, 208, 212, 196, 210, 213, 129, 211,
                        196, 210, 212, 205, 213, 129, 200, 210, 129, 239, 244, 237, 237}));
            }
            return result;
        }

        @Override
        protected void onPostExecute(UToken result) {
            // Result handling matches AuthTask.onPostExecute. The same real-name rules choose
            // between the listener callbacks and the registration dialog.
            if (result.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{23565, 76406, 66392, 116353, 120780, 81437, 69266, 33,
                        65547, 76069, 81466, 70636, 80994, 68307, 118798, 74452, 78, 93}));
                YDSDK.getInstance().setAuthResult(result);
                //是否需要拉起实名注册界面
                if (!YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{50573, 252, 248, 232, 255, 244, 204, 227, 249,
                        228, 204, 233, 233, 228, 238, 249, 228, 226, 227}))) {
                    int authStatus = result.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{25504, 81139, 78317, 79934, 79789, 124932, 125025,
                            69910, 66465, 66959, 154}) + authStatus);
                    if (result.getOpenRealNameAuth() == 1) {
                        //完全开启实名认证
                        if (authStatus == 2 || authStatus == 3) {
                            //已认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            //未认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    } else if ((result.getOpenRealNameAuth() == 2 && result.getRealNameAuthStatus() == 1) || (result.getOpenRealNameAuth() == 3 && result.getRealNameAuthStatus() == 1)) {
                        //部分开启实名认证，且未实名认证
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{40642, 69336, 69893, 117452, 118066, 130405, 118004,
                                115192, 118004, 115138, 117485, 116060, 117455, 71014, 70915, 123989, 118049}));
                        YDSDK.getInstance().realNameRegister(result.getOpenRealNameAuth());
                    } else {
                        //判断是否认证
                        if (authStatus == 2 || authStatus == 3) {
                            //已认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            //未认证
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    }
                } else {
                    YDSDK.this.onAuthResult(result);
                }

            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{50625, 83355, 102857, 111546, 105108, 89933, 85504, 105712,
                        84196}));
                // Same failure handling as AuthTask: error count, state 4, tip and code 5.
                UConfigs.loginErrorNum += 1;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{55598, 66, 65, 73, 71, 64, 14, 79, 91, 90, 70, 14, 72, 79, 71,
                        66, 75, 74, 2, 75, 92, 92, 65, 92, 99, 93, 73, 20}) + result.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{34653, 127270, 120840, 73169, 68764, 122476, 68216}));
            }
        }
    }

    /**
     * 获取MSA OAID
     * @return
     */
    public String getMsaOaid() {
        // Backed by a static field, so the value is shared by every caller, whichever instance set
        // it.
        return MSA_OAID;
    }

    /**
     * 设置MSA OAID
     * @param msaOaid
     */
    public void setMsaOaid(String msaOaid) {
        MSA_OAID = msaOaid;
    }

    /**
     * Starts empty until setMsaOaid is called.
     */
    private static String MSA_OAID = "";


    private static final String APP_PROXY_NAME = "YD_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "YDRHSDK_Game_Application";
    private static final String APP_CHANNEL_PROXY_NAME = "YD_APPLICATION_CHANNEL_PROXY_NAME";

}
