/*
 * Decides which server-supplied rules and published launcher shortcuts should stay, and whether
 * the device and cache state allow rules to be used at all. Rules and shortcuts pass through the
 * same three checks, isVersionNotListed, isVersionInRange and isNowBetween, against the version
 * code of one installed package. removeInvalidRules edits the given list in place, while
 * getInvalidShortcutIds only reports ids. isStillValid compares the stored last-update time with a
 * configurable interval. All methods are static and share no state.
 */
package com.vivo.unionsdk.rules;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShortcutFilter {
	/**
	 * Returns the ids of shortcuts that fail any of the three checks. The version list, version
	 * range and start/end times are read from the shortcut intent's extras, and the input list is
	 * not modified.
	 */
	public static List<String> getInvalidShortcutIds(Context context, List<ShortcutInfo> ids) {
		String tag = decrypt_string.decrypt(new int[]{60996, 0, 61, 42, 37, 41, 45, 39, 23, 44, 43, 54, 48, 39, 49, 48, 55, 17, 48, 45, 40, 55});
		LOG.d(tag, decrypt_string.decrypt(new int[]{36878, 104, 103, 98, 122, 107, 124, 66, 111, 125, 122, 93, 102, 97, 124, 122, 109, 123, 122, 125, 46, 108, 107, 104, 97, 124, 107, 46, 125, 103, 116, 107, 46}) + ids.size());
		List<String> invalidIds = new ArrayList<String>();
		int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{25266, 209, 221, 223, 156, 196, 219, 196, 221, 156, 213, 211, 223, 215}));
		for (ShortcutInfo info : ids) {
			boolean invalid = false;
			// Only prefixed shortcuts that carry an intent are checked; the rest are left alone
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && info.getId().startsWith(decrypt_string.decrypt(new int[]{59784, 254, 225, 254, 231, 215, 253, 230, 225, 231, 230, 215, 251, 224, 231, 250, 252, 235, 253, 252, 215}))) {
				if (info.getIntent() != null) {
					// Missing time extras default to 0. isNowBetween(0, 0) is false for any
					// current clock, so such a shortcut is reported invalid. Missing version
					// extras pass their checks.
					if (!(isVersionNotListed(versionCode, info.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{39082, 205, 203, 199, 207, 233, 207, 196, 222, 207, 216, 252, 207, 216, 217, 195, 197, 196, 239, 210, 201, 198, 223, 206, 207})))
							&& isVersionInRange(versionCode, info.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{41306, 61, 59, 55, 63, 25, 63, 52, 46, 63, 40, 12, 63, 40, 41, 51, 53, 52, 8, 59, 52, 61, 63})))
							&& isNowBetween(info.getIntent().getLongExtra(decrypt_string.decrypt(new int[]{41604, 225, 226, 226, 225, 231, 240, 237, 242, 225, 197, 226, 240, 225, 246}), 0),
							info.getIntent().getLongExtra(decrypt_string.decrypt(new int[]{4193, 4, 7, 7, 4, 2, 21, 8, 23, 4, 35, 4, 7, 14, 19, 4}), 0)))) {
						// Because the whole condition is negated, one failed check is enough. For
						// example, a version code found in the version list marks the shortcut
						// invalid even when it is in range and in time.
						invalid = true;
					}
				}
			}
			if (invalid) {
				invalidIds.add(info.getId());
			}
		}
		LOG.d(tag, decrypt_string.decrypt(new int[]{34966, 240, 255, 250, 226, 243, 228, 218, 247, 229, 226, 197, 254, 249, 228, 226, 245, 227, 226, 229, 182, 248, 243, 243, 242, 182, 228, 243, 251, 249, 224, 243, 182}) + invalidIds.size());
		return invalidIds;
	}

	/**
	 * Removes every rule that fails any of the three checks, so the caller's list must be
	 * modifiable. Removing through iterator.remove avoids the ConcurrentModificationException that
	 * list.remove inside the loop would raise.
	 */
	public static void removeInvalidRules(Context context, List<Rule> rules) {
		String tag = decrypt_string.decrypt(new int[]{27340, 136, 181, 162, 173, 161, 165, 175, 159, 164, 163, 190, 184, 175, 185, 184, 191, 153, 184, 165, 160, 191});
		LOG.d(tag, decrypt_string.decrypt(new int[]{64277, 115, 124, 121, 97, 112, 103, 70, 125, 122, 103, 97, 118, 96, 97, 102, 53, 119, 112, 115, 122, 103, 112, 53, 102, 124, 111, 112, 53}) + rules.size());
		int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{9522, 81, 93, 95, 28, 68, 91, 68, 93, 28, 85, 83, 95, 87}));
		for (Iterator<Rule> iterator = rules.iterator(); iterator.hasNext(); ) {
			Rule rule = iterator.next();
			boolean match = isVersionNotListed(versionCode, rule.getVersionList())
					&& isVersionInRange(versionCode, rule.getVersionRange())
					&& isNowBetween(rule.getStartTime(), rule.getEndTime());
			if (!match) {
				iterator.remove();
			}
		}
		LOG.d(tag, decrypt_string.decrypt(new int[]{37253, 227, 236, 233, 241, 224, 247, 214, 237, 234, 247, 241, 230, 240, 241, 246, 165, 228, 227, 241, 224, 247, 165, 246, 236, 255, 224, 165}) + rules.size());
	}

	/**
	 * An empty or null range accepts every version. Otherwise the text splits into a lower and an
	 * upper bound, both inclusive. A bound that does not parse as an int is logged, and the
	 * version is then accepted.
	 */
	public static boolean isVersionInRange(int versionCode, String versionRange) {
		if (TextUtils.isEmpty(versionRange)) {
			return true;
		}
		String delimiter = decrypt_string.decrypt(new int[]{10666, 134, 246, 217, 128});
		try {
			// String.split treats the delimiter as a regular expression and drops trailing empty
			// parts. So a lower bound followed only by the delimiter yields a single part.
			String[] range = versionRange.split(delimiter);
			// A single part is a minimum only. With bound 100, version 99 fails and version 100
			// passes.
			if (range.length == 1) {
				return !(versionCode < Integer.parseInt(range[0]));
			} else if (range.length == 2 && TextUtils.isEmpty(range[0])) {
				return !(versionCode > Integer.parseInt(range[1]));
			} else {
				// Both bounds are given. With bounds 100 and 200, version 150 passes, while
				// versions 99 and 201 fail. Parts after the second are ignored.
				int minVersionCode = Integer.parseInt(range[0]);
				int maxVersionCode = Integer.parseInt(range[1]);
				return !(versionCode < minVersionCode || versionCode > maxVersionCode);
			}
		} catch (NumberFormatException e) {
			LOG.e(decrypt_string.decrypt(new int[]{31821, 9, 52, 35, 44, 32, 36, 46, 30, 37, 34, 63, 57, 46, 56, 57, 62, 24, 57, 36, 33, 62}), decrypt_string.decrypt(new int[]{564, 87, 92, 81, 87, 95, 98, 81, 70, 71, 93, 91, 90, 102, 85, 90, 83, 81, 20, 81, 76, 87, 81, 68, 64, 93, 91, 90}), e);
		}
		return true;
	}

	/**
	 * Both bounds are inclusive and compared with epoch milliseconds, so both inputs must use that
	 * unit.
	 */
	public static boolean isNowBetween(long startTime, long endTime) {
		long now = System.currentTimeMillis();
		return now >= startTime && now <= endTime;
	}

	/**
	 * Returns false only when the exact decimal text of versionCode equals one of the delimited
	 * entries. Entries with spaces or leading zeros, such as "0100" for version 100, do not match.
	 * An empty or null list accepts every version.
	 */
	public static boolean isVersionNotListed(int versionCode, String versionList) {
		if (TextUtils.isEmpty(versionList)) {
			return true;
		}
		String delimiter = decrypt_string.decrypt(new int[]{16294, 138, 250, 213, 140});
		try {
			String[] versionNumbers = versionList.split(delimiter);
			Set<String> versionNumberSet = new HashSet<String>(Arrays.asList(versionNumbers));
			return !versionNumberSet.contains(String.valueOf(versionCode));
		} catch (Exception e) {
			LOG.e(decrypt_string.decrypt(new int[]{58222, 42, 23, 0, 15, 3, 7, 13, 61, 6, 1, 28, 26, 13, 27, 26, 29, 59, 26, 7, 2, 29}), decrypt_string.decrypt(new int[]{40741, 70, 77, 64, 70, 78, 115, 64, 87, 86, 76, 74, 75, 96, 93, 70, 73, 80, 65, 64, 5, 64, 93, 70, 64, 85, 81, 76, 74, 75}), e);
		}
		// Reached only after a logged exception. The version is then treated as not listed.
		return true;
	}

	// True while the last update plus the configured refresh interval lies in the future
	public static boolean isStillValid(Context context) {
		String tag = decrypt_string.decrypt(new int[]{8309, 49, 12, 27, 20, 24, 28, 22, 38, 29, 26, 7, 1, 22, 0, 1, 6, 32, 1, 28, 25, 6});
		AppPrefs prefs = AppPrefs.getInstance(context);
		long updateTime = prefs.getLastUpdateTime();
		try {
			ConfigManager config = ConfigManager.getInstance();
			// The refresh interval is stored as a string config value and defaults to
			// ConfigManager.defaultRefreshMinutes. It is scaled by ConfigManager.msPerUnit to
			// match the millisecond update time. A value that fails to parse lands in the catch
			// block and makes the result false.
			long interval = Integer.parseInt(config.getConfig(
					decrypt_string.decrypt(new int[]{63289, 90, 86, 87, 77, 92, 65, 77, 116, 92, 87, 76, 112, 87, 77, 92, 75, 79, 88, 85}), String.valueOf(ConfigManager.defaultRefreshMinutes))) * ConfigManager.msPerUnit;
			LOG.d(tag, decrypt_string.decrypt(new int[]{64133, 236, 235, 241, 224, 247, 230, 224, 245, 241, 215, 224, 244, 240, 224, 246, 241, 165, 236, 235, 241, 224, 247, 243, 228, 233, 209, 236, 232, 224, 165, 191, 165}) + interval + decrypt_string.decrypt(new int[]{37391, 47, 99, 110, 124, 123, 90, 127, 107, 110, 123, 106, 91, 102, 98, 106, 47, 53, 47}) + updateTime + decrypt_string.decrypt(new int[]{12459, 139, 200, 222, 217, 217, 206, 197, 223, 255, 194, 198, 206, 139, 145, 139}) + System.currentTimeMillis());
			// The comparison is strict. An update at time T with a 60-unit interval stays valid
			// until just before T plus 60 times msPerUnit, and at exactly that moment it is
			// already stale.
			if (updateTime + interval > System.currentTimeMillis()) {
				return true;
			}
		} catch (Exception e) {
			LOG.e(tag, decrypt_string.decrypt(new int[]{56254, 215, 208, 202, 219, 204, 221, 219, 206, 202, 236, 219, 207, 203, 219, 205, 202, 132, 158, 215, 208, 202, 219, 204, 200, 223, 210, 158, 219, 204, 204, 209, 204, 158}) + e);
		}
		return false;
	}

	/**
	 * Requires four conditions. A client package must be installed, and its metadata value must
	 * equal a fixed string. A second package must be installed and pass
	 * PackageUtils.supportVersion at level 4. Helpers.isVivoMobile must report true, and the app
	 * must not run in a clone environment. Each value is logged before the combined result is
	 * returned.
	 */
	public static boolean isSupportedEnvironment(Context context) {
		PackageManager pkgManager = context.getPackageManager();
		boolean isSdkClient = PackageUtils.isPackageInstalled(decrypt_string.decrypt(new int[]{57766, 197, 201, 203, 136, 208, 207, 208, 201, 136, 213, 194, 205, 214, 202, 211, 193, 207, 200}), pkgManager);
		if (isSdkClient) {
			String keyName = decrypt_string.decrypt(new int[]{8434, 161, 167, 162, 162, 189, 160, 166, 173, 179, 162, 162, 173, 182, 187, 161, 179, 176, 190, 183});
			String keyValue = PackageUtils.getMetaDataFromApp(context, decrypt_string.decrypt(new int[]{57766, 197, 201, 203, 136, 208, 207, 208, 201, 136, 213, 194, 205, 214, 202, 211, 193, 207, 200}), keyName);
			// Metadata is read only when the package is installed. An absent or different value
			// makes isSdkClient false, and calling equals on the constant keeps a null value from
			// throwing.
			isSdkClient = decrypt_string.decrypt(new int[]{20878, 191}).equals(keyValue);
		}
		pkgManager = context.getPackageManager();
		String pkg = decrypt_string.decrypt(new int[]{18213, 70, 74, 72, 11, 83, 76, 83, 74, 11, 66, 68, 72, 64});
		boolean supportAccount = PackageUtils.isPackageInstalled(pkg, pkgManager) && PackageUtils.supportVersion(context, pkg, decrypt_string.decrypt(new int[]{51368, 251, 253, 248, 248, 231, 250, 252, 247, 230, 237, 255, 247, 238, 253, 230, 235, 252, 225, 231, 230, 247, 238, 231, 250, 247, 253, 230, 225, 231, 230}), 4);
		boolean supportVivoMobile = Helpers.isVivoMobile();
		boolean isInCloneEnv = PackageUtils.isInCloneEnv(context);
		LOG.d(decrypt_string.decrypt(new int[]{34381, 9, 52, 35, 44, 32, 36, 46, 30, 37, 34, 63, 57, 46, 56, 57, 62, 24, 57, 36, 33, 62}), decrypt_string.decrypt(new int[]{33388, 31, 4, 3, 27, 45, 28, 28, 40, 5, 31, 13, 14, 0, 9, 33, 9, 2, 25, 76, 5, 31, 57, 2, 5, 3, 2, 45, 28, 7, 63, 25, 28, 28, 3, 30, 24, 76}) + isSdkClient + decrypt_string.decrypt(new int[]{26157, 13, 68, 94, 106, 76, 64, 72, 110, 72, 67, 89, 72, 95, 126, 88, 93, 93, 66, 95, 89, 13}) + supportAccount + decrypt_string.decrypt(new int[]{20187, 251, 178, 168, 141, 178, 173, 180, 150, 180, 185, 178, 183, 190, 251}) + supportVivoMobile + decrypt_string.decrypt(new int[]{9809, 113, 56, 34, 24, 63, 18, 61, 62, 63, 52, 20, 63, 39, 113}) + isInCloneEnv);
		return isSdkClient && supportAccount && supportVivoMobile && !isInCloneEnv;
	}

}
