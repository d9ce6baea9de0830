/*
 * Argument checks that turn a null value or a false condition into a ProxyException; the null
 * checks return their argument so a call can wrap an expression inline.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;

final class Preconditions {//异常检测

	static <T> T requireNonNull(T obj) throws ProxyException {
		if (obj == null) {
			throw new ProxyException(decrypt_string.decrypt(new int[]{40811, 10, 25, 12, 30, 6, 14, 5, 31, 75, 2, 24, 75, 5, 30, 7, 7}));
		}
		return obj;
	}

	static <T> T requireNonNull(T obj, String msg) throws ProxyException {
		if (obj == null) {
			throw new ProxyException(msg);
		}
		return obj;
	}

	static void checkArgument(boolean expression, String msg) throws ProxyException {//条件检查
		if (!expression) {
			throw new ProxyException(msg);
		}
	}

}
