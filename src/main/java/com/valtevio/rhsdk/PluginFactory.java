package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.common.decrypt_string;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads the plugin list that ships with the app (res/xml/yd_plugin_config.xml) and makes the plugin of a
 * type on request (1 user, 2 pay, 3 push, 4 share, 5 analytics, 6 download).
 */
public class PluginFactory {

    // The assets that YDSDK checks for before it asks for their params, under the names it checks.
    private static final String DEVELOPER_CONFIG = decrypt_string.decrypt(new int[]{57746, 235, 246, 205, 246, 247, 228, 247, 254, 253,
            226, 247, 224, 205, 241, 253, 252, 244, 251, 245, 225, 188, 226, 224, 253, 226, 247, 224, 230, 251, 247,
            225});
    private static final String ENCRYPT_CONFIG = decrypt_string.decrypt(new int[]{36176, 41, 52, 15, 35, 53, 36, 36, 57, 62, 55, 35,
            126, 36, 40, 36});

    private static PluginFactory instance;

    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public SDKParams getSDKParams(Context context) {
        return new SDKParams(readAssetProperties(context, DEVELOPER_CONFIG));
    }

    public SDKParams getEncryptSDKParams(Context context) {
        return new SDKParams(readAssetProperties(context, ENCRYPT_CONFIG));
    }

    private Properties readAssetProperties(Context context, String fileName) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (Exception e) {
            YDLogger.getInstance().e("read " + fileName + " failed: " + e.getMessage());
        }
        return properties;
    }

    /**
     * Reads the plugin list: each plugin's class name under its type.
     */
    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.yd_plugin_config)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String type = parser.getAttributeValue(null, "type");
                    supportedPlugins.put(Integer.parseInt(type.trim()), name);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e("load plugin list failed: " + e.getMessage());
        }
    }

    /**
     * The plugin of the type, made with the game's activity (or no argument), or null when the list has none.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            YDLogger.getInstance().i("no plugin of type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class);
                return constructor.newInstance(YDSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return clazz.newInstance();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e("init plugin " + className + " failed: " + e);
            return null;
        }
    }
}
