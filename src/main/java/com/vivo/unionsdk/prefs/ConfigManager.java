/*
 * Holds server-supplied config as a process-wide singleton. init creates the store, the listener
 * queue and a main-thread handler, and refresh depends on all three, so it must follow init.
 * getConfig returns the default before init. refresh queues a listener, then either serves the
 * stored config or fetches new config, stores it with the fetch time, and notifies queued
 * listeners on the main thread. The refresh period in minutes comes from the config itself.
 */
package com.vivo.unionsdk.prefs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.manager.AccountCookieManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * SDK配置数据的管理器
 * 
 * 例如从服务器获取的配置数据，将会通过此管理器进行存储，访问并更新
 * 
 */
public class ConfigManager {

	private static class InstanceHolder {
		private static final ConfigManager instance = new ConfigManager();
	}

	public static ConfigManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 如果当前配置的时间未超过60分钟,则不会去获取新配置,默认60分钟
	 */
	public static long defaultRefreshMinutes = 60;
	/**
	 * Milliseconds per minute: a period of 60 gives 60 × 60000 = 3,600,000 ms.
	 */
	public static long msPerUnit = 60 * 1000;

	private ConfigStore configStore;
	private Context appContext;

	private boolean loading;

	/**
	 * A Vector, whose methods lock the list itself, so adds from any thread agree with the
	 * synchronized block in notifyListeners.
	 */
	private List<ConfigLoadListener> pendingListeners;

	private Handler mainHandler;

	private ConfigManager() {

	}

	public void init(Context context) {
		// Keeping the application context stops this singleton from holding on to a passed-in
		// activity.
		appContext = context.getApplicationContext();
		// Calling init again replaces the store with one whose cache is empty, and drops any
		// queued listeners.
		configStore = new ConfigStore(appContext);
		pendingListeners = new Vector<ConfigLoadListener>();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public String getConfig(String name, String defaultValue) {
		if (configStore == null) {
			return defaultValue;
		}
		// The store falls back to AppPrefs when its cache has no value.
		return configStore.getValue(name, defaultValue);
	}

	/**
	 * 刷新配置,如果时间过短会忽略本次更新
	 */
	public void refresh(String pkgName, final ConfigLoadListener listener) {
		String tag = decrypt_string.decrypt(new int[]{30150, 147, 168, 175, 169, 168, 133, 169, 168, 160, 175, 161, 139, 167, 168, 167, 161, 163, 180
		});
		LOG.i(tag, decrypt_string.decrypt(new int[]{11550, 121, 127, 115, 123, 78, 117, 121, 36
		})
				+ pkgName);
		if (listener != null) {
			pendingListeners.add(listener);
		}

		boolean flagRefresh = false;
		String allPkgNames = configStore.getValue(decrypt_string.decrypt(new int[]{30264, 90, 84, 89, 91, 83, 84, 81, 75, 76
		}),
				decrypt_string.decrypt(new int[]{23387
				}));
		// contains is a substring match: with a stored list "com.ab", package "com.a" also matches
		// and skips the fetch.
		if (!TextUtils.isEmpty(pkgName) && allPkgNames.contains(pkgName)) {
			LOG.i(tag, decrypt_string.decrypt(new int[]{34973, 255, 241, 252, 254, 246, 209, 244, 238, 233, 189, 252, 237, 237
			}));
			flagRefresh = true;
		}

		// A value of 0 is treated below as no earlier fetch.
		long lastWakeTime = AppPrefs.getInstance(appContext)
				.getLastConfigTime();
		boolean useCache = false;
		try {
			String refreshMinutes = configStore.getValue(decrypt_string.decrypt(new int[]{19189, 156, 155, 129, 144, 135, 131, 148, 153
			}),
					String.valueOf(defaultRefreshMinutes));
			// int times long gives a long, so there is no overflow here. "30" gives 1,800,000 ms.
			// A non-numeric value throws, is caught and leaves useCache false, which forces a
			// fetch.
			long refreshPeriod = Integer.parseInt(refreshMinutes) * msPerUnit;
			LOG.i(tag, decrypt_string.decrypt(new int[]{31577, 58, 54, 52, 52, 54, 55, 26, 54, 55, 63, 48, 62, 121, 48, 55, 45, 60, 43, 47, 56, 53, 13, 48, 52, 60, 121, 99, 121
			})
					+ refreshPeriod);
			LOG.i(tag, decrypt_string.decrypt(new int[]{6110, 189, 177, 179, 179, 177, 176, 157, 177, 176, 184, 183, 185, 254, 178, 191, 173, 170, 139, 174, 186, 191, 170, 187, 138, 183, 179, 187, 254, 228, 254
			})
					+ lastWakeTime);
			LOG.i(tag, decrypt_string.decrypt(new int[]{22770, 145, 157, 159, 159, 157, 156, 177, 157, 156, 148, 155, 149, 210, 145, 135, 128, 128, 151, 156, 134, 166, 155, 159, 151, 210, 200, 210
			})
					+ System.currentTimeMillis());

			// With the last fetch at T and a period of 3,600,000, a refresh at T+1,000,000 uses
			// the cache.
			if (refreshPeriod + lastWakeTime > System.currentTimeMillis()) {// 更新时间未到
				useCache = true;
			}
		} catch (Exception e) {
			LOG.e(tag, decrypt_string.decrypt(new int[]{8099, 209, 198, 210, 214, 198, 208, 215, 224, 204, 205, 197, 202, 196, 153, 131, 202, 205, 215, 198, 209, 213, 194, 207, 131, 198, 209, 209, 204, 209, 131
			}) + e);
		}

		// Listeners get whatever is already stored, and no request is made.
		if (useCache || flagRefresh) {
			notifyListeners();

			return;// 不更新,使用缓存的配置,返回
		}
		// 先通知一次,后面更新后会再通知一次
		if (lastWakeTime != 0) {
			// When an earlier fetch exists, queued listeners get cached values right away;
			// notifyListeners empties the queue, so a listener taken by this notice is not called
			// again after the fetch. With no earlier fetch, listeners wait for the request's
			// result.
			notifyListeners();
		}

		fetchConfig(pkgName);
	}

	/**
	 * Listeners run on the main thread. The list is copied and cleared before the loop, so each registration
	 * gets at most one callback.
	 */
	private void notifyListeners() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				List<ConfigLoadListener> listeners;
				synchronized (pendingListeners) {
					listeners = new Vector<ConfigLoadListener>(pendingListeners);
					pendingListeners.clear();
				}
				for (ConfigLoadListener listener : listeners) {
					listener.onConfigLoaded();
				}
			}
		});
	}

	private void fetchConfig(String pkgName) {
		LOG.d(decrypt_string.decrypt(new int[]{1499, 142, 181, 178, 180, 181, 152, 180, 181, 189, 178, 188, 150, 186, 181, 186, 188, 190, 169
		}),
				decrypt_string.decrypt(new int[]{29730, 70, 77, 112, 71, 83, 87, 71, 81, 86, 2, 65, 77, 79, 79, 77, 76, 2, 65, 77, 76, 68, 75, 69
				}));
		Map<String, String> props = new HashMap<String, String>();
		props.put(decrypt_string.decrypt(new int[]{56637, 94, 82, 83, 91, 84, 90, 105, 68, 77, 88
				}),
				decrypt_string.decrypt(new int[]{3064, 139, 156, 147
				}));
		props.put(decrypt_string.decrypt(new int[]{5187, 51, 34, 32, 40, 34, 36, 38, 13, 34, 46, 38
				}), pkgName);

		props.put(decrypt_string.decrypt(new int[]{22117, 22, 16, 21, 21, 10, 23, 17, 33, 0, 2, 23, 4, 1, 0, 51, 0, 23, 22, 12, 10, 11
				}),
				decrypt_string.decrypt(new int[]{63515, 111, 105, 110, 126
				}));
		if (Device.isSupportVaid()) {
			// A separate store with an empty cache, so this value is read from AppPrefs and not
			// from the manager's cache.
			ConfigStore configStore = new ConfigStore(appContext);
			String key = decrypt_string.decrypt(new int[]{48150, 96, 119, 127, 114
			});
			final String value = configStore.getValue(key, decrypt_string.decrypt(new int[]{19191
			}));
			props.put(key, value);
		}

		final AccountCookieManager accountCookieManager = AccountCookieManager.getInstance(appContext);
		final String lastAccount = accountCookieManager.getLastAccount();
		props.put(decrypt_string.decrypt(new int[]{57490, 253, 226, 247, 252, 251, 246
				}), lastAccount);
		DataRequester.request(SdkSettings.CONFIG_URL, props,
				new DataLoadListener() {

					@Override
					public void onDataLoadFailed(ResultStatus resultStatus) {
						LOG.i(decrypt_string.decrypt(new int[]{44392, 61, 6, 1, 7, 6, 43, 7, 6, 14, 1, 15, 37, 9, 6, 9, 15, 13, 26
						}),
								decrypt_string.decrypt(new int[]{52514, 80, 71, 83, 87, 71, 81, 86, 102, 67, 86, 67, 81, 2, 71, 80, 80, 77, 80, 2, 24
								})
										+ resultStatus.toString());
						// Listeners are still notified on failure; the fetch time is left
						// unchanged, so the next refresh tries again.
						notifyListeners();
						loading = false;
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onDataLoadSucceeded(ParsedData parsedData) {
						Map<String, String> map = (Map<String, String>) parsedData
								.getData();
						if (map != null) {
							// Values are merged in, and keys missing from the response keep their
							// old values.
							configStore.putAll(map);
						}
						notifyListeners();
						long currentWakeTime = System.currentTimeMillis();
						// The time is recorded only on success, and after listeners have been
						// posted.
						AppPrefs.getInstance(appContext)
								.setLastConfigTime(currentWakeTime);
						loading = false;

					}
				}, new ConfigDataParser(appContext));
	}

	public static interface ConfigLoadListener {
		public void onConfigLoaded();
	}

}
