/*
 * Reports whether two features can run on this device: each check builds a class name at runtime,
 * tries to load that class, and returns true only if the class loads and the SDK level is at least
 * 14.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;

import com.common.decrypt_string;

public class FeatureChecker {

	/**
	 * @return 主功能是否支持
	 *
	 * 	支持要点
	 *
	 * 	SDK版本>=14
	 * 	加载指定的类不抛ClassNotFound错误
	 *
	 */
	public static boolean isPrimaryFeatureSupported() {

		try {

			// The class name is built from this int array at each call.
			String className = decrypt_string.decrypt(new int[]{44327, 68, 72, 74, 9, 86, 86, 9, 66, 9, 70, 67, 84, 9, 68, 65, 64, 9, 113, 78, 67, 66, 72, 104, 87, 83, 78, 72, 73});

			// Class.forName also initializes the class; only ClassNotFoundException is caught
			// here.
			Class.forName(
					className
			);
			// The SDK check runs only after the class has loaded.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		} catch (ClassNotFoundException e) {
			// A missing class means unsupported, whatever the SDK level.
			return false;
		}
	}

	/**
	 *
	 * @return 备用功能是否支持
	 *
	 * 	支持要点
	 *
	 * 	SDK版本>=14
	 * 	加载指定的类不抛ClassNotFound错误
	 */
	public static boolean isSecondaryFeatureSupported() {

		try {

			// Same pattern as the primary check, with its own int array.
			String className = decrypt_string.decrypt(new int[]{22946, 193, 205, 207, 140, 211, 211, 140, 199, 140, 195, 198, 209, 140, 203, 204, 214, 199, 208, 209, 214, 203, 214, 203, 195, 206, 144, 140, 247, 204, 203, 196, 203, 199, 198, 235, 204, 214, 199, 208, 209, 214, 203, 214, 203, 195, 206, 239, 199, 198, 203, 195, 238, 203, 209, 214, 199, 204, 199, 208});

			Class.forName(
					className
			);
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
