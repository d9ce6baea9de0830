/*
 * Reads install-related integer levels from the plugin's state store. In most methods, a stored
 * value above a threshold is not used directly; its decimal string becomes a key into remote
 * configuration. resolveLevel keeps its result in static fields, so later calls skip the lookup,
 * and it also records the message that getErrorMessage returns. The boolean helpers turn small
 * levels into switches: getFlagA is tested for 1 or 3 and for 2 or 3, and getFlagB is compared
 * with 1 and 2.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

import java.util.HashMap;
import java.util.Map;

public class ApkConfig {

	/** 缓存的级别 */
	private static int cachedLevel = Integer.MIN_VALUE;

	/** 级别对应的消息 */
	private static String cachedMessage;

	/** 级别到消息的映射 */
	private static Map<Integer, String> messageMap;

	/**
	 * 获取下载级别
	 *
	 * 配置值大于 10 时，由远程配置决定实际值。
	 */
	public static int getDownloadLevel() {
		int level = PluginManager.getInstance().getStateStore()
				.getInt(decrypt_string.decrypt(new int[]{19946,
						152, 131, 139, 142, 137}), 0);

		// Any value up to 10, including negatives, is returned as is. A value such as 25 instead
		// becomes the remote key "25", with default 0.
		if (level <= 10) {
			return level;
		}
		return RemoteConfigManager.getInstance().getInt(String.valueOf(level), 0);
	}

	/**
	 * 获取请求级别，最小为 1
	 *
	 * @param ad 广告信息
	 * @return 请求级别
	 */
	public static int getRequestLevel(AdData ad) {
		ConfigStore config = PluginManager.getInstance().getStateStore();

		String adBody = ad.getAdBody();
		// The lookup is scoped by the ad body with default 3, so ad must be non-null. Math.max
		// then turns 0 or -2 into 1.
		int level = config.getIntWithDefault(decrypt_string.decrypt(new int[]{7438, 111, 106, 111, 109, 122}),
				adBody, 3);

		return Math.max(1, level);
	}

	/** 获取级别，配置值大于 10 时由远程配置决定 */
	public static final int getCompatLevel() {
		int level = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{58688, 42,
						53, 51, 45, 35}), 0);

		// Same rule as getDownloadLevel, applied to a different stored key.
		if (level <= 10) {
			return level;
		}
		return RemoteConfigManager.getInstance().getInt(String.valueOf(level), 0);
	}

	/**
	 * 解析级别并缓存；由远程配置决定时同时记录对应消息
	 *
	 * @param ad 广告信息
	 * @return 级别
	 */
	public static int resolveLevel(AdData ad) {
		// The initial MIN_VALUE sentinel fails this test, and so does any resolved level below 1.
		// Such levels are looked up again on every call. The cache is static and shared across all
		// ads.
		if (cachedLevel >= 1) {
			return cachedLevel;
		}

		ConfigStore config = PluginManager.getInstance().getStateStore();
		String adBody = ad.getAdBody();
		int level = config.getIntWithDefault(decrypt_string.decrypt(new int[]{45506, 163, 166, 161, 166, 182}),
				adBody, 4);

		// 处理远程配置的级别
		if (level > 10000) {
			level = RemoteConfigManager.getInstance().getIntForChannel(ad.getChannelInfo(), String.valueOf(level), 4);
			if (messageMap == null) {
				messageMap = new HashMap<Integer, String>();
				messageMap.put(1, decrypt_string.decrypt(new int[]{19810, 35, 35}));
				messageMap.put(2, decrypt_string.decrypt(new int[]{48359, 166, 165}));
				messageMap.put(3, decrypt_string.decrypt(new int[]{31367, 198, 196}));
				messageMap.put(4, decrypt_string.decrypt(new int[]{18590, 223, 218}));
			}
			// The map holds levels 1 to 4 only, so any other remote level leaves cachedMessage
			// null. When the stored level is used directly, the message is not touched.
			cachedMessage = messageMap.get(level);
		}

		cachedLevel = level;
		return cachedLevel;
	}

	/**
	 * 获取标志 A 级别
	 *
	 * 1 或 3 时启用 A 功能，2 或 3 时启用 B 功能。
	 * 配置值大于 3 时由远程配置决定。
	 */
	private static int getFlagA() {
		int level = PluginManager.getInstance().getStateStore()
				.getInt(decrypt_string.decrypt(new int[]{10379, 249, 255, 226, 234, 232}), 0);

		// The threshold here is 3, not 10, so a stored 4 already goes to remote config.
		if (level <= 3) {
			return level;
		}
		return RemoteConfigManager.getInstance().getInt(String.valueOf(level), 0);
	}

	/**
	 * 获取标志 B 级别
	 * 默认值为 2
	 */
	private static int getFlagB() {
		int level = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{55602,
						64, 86, 87, 81}), 2);

		if (level <= 3) {
			return level;
		}
		return RemoteConfigManager.getInstance().getInt(String.valueOf(level), 2);
	}

	/**
	 * 获取缓存的消息
	 */
	public static String getErrorMessage() {
		return cachedMessage;
	}

	/**
	 * 检查 A 功能是否启用
	 */
	public static final boolean isEnabledA() {
		int level = getFlagA();
		return level == 1 || level == 3;
	}

	/**
	 * 检查 B 功能是否启用
	 */
	public static final boolean isEnabledB() {
		int level = getFlagA();
		return level == 2 || level == 3;
	}

	/**
	 * 检查标志 B 是否不为 1
	 */
	public static boolean isNotDisabled() {
		return getFlagB() != 1;
	}

	/**
	 * 检查标志 B 是否为 2
	 */
	public static boolean isSpecialMode() {
		return getFlagB() == 2;
	}

}
