/*
 * Wraps one share plugin behind a single shared instance: init() fetches the plugin from
 * PluginFactory and casts it to IShare, and isSupport() and share() forward to it only once it is
 * set. Before init(), or if the factory yields null, isSupport() returns false and share()
 * forwards nothing.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IShare;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDShareParams;

public class YDShare {
    private static YDShare instance;
    private IShare sharePlugin;

    /**
     * Created on the first call; every later call returns that same object, so the plugin set by
     * init() is shared by all callers.
     */
    public static YDShare getInstance(){
        if (instance == null){
            instance = new YDShare();
        }
        return instance;
    }

    private YDShare(){};

    public void init(){
        sharePlugin = (IShare)PluginFactory.getInstance().initPlugin(4);
    }

    /**
     * 是否支持该渠道的分享功能
     * @param methodName -
     * @return boolean
     */
    public boolean isSupport(String methodName){
        if(!isPluginInited()){
            return false;
        }
        return sharePlugin.isSupportMethod(methodName);
    }


    /**
     * 分享
     * @param shareParams - 分享的参数
     */
    public void share(YDShareParams shareParams){
        // The log line after this check is written whether or not the plugin was present.
        if(isPluginInited()) {
            sharePlugin.share(shareParams);
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{25567, 242, 242, 242, 242, 242, 242, 242, 242, 242, 242, 242, 134,
                155, 140, 183, 190, 173, 186, 255, 172, 183, 190, 173, 186, 247, 246, 242, 242, 242, 242, 242, 242, 242,
                242, 242, 242, 242}));
    }


    /**
     * Logs a message each time it finds the plugin unset, so every isSupport() or share() call
     * made before init() leaves a log entry.
     */
    private boolean isPluginInited(){
        if(sharePlugin == null){
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{47244, 216, 228, 233, 172, 255, 228, 237, 254, 233, 172, 252,
                    224, 249, 235, 229, 226, 172, 229, 255, 172, 226, 227, 248, 172, 229, 226, 229, 248, 233, 232, 172,
                    227, 254, 172, 229, 226, 229, 248, 233, 232, 172, 234, 237, 229, 224, 233, 232, 162}));
            return false;
        }
        return true;
    }

}
