/*
 * Performs login verification against the SDK's auth URL. Each public entry point hands off to one
 * of four builders. A builder fills a form map and signs it with a lowercase MD5 of a string made
 * from decoded fixed parts, the request data where present, the current millisecond timestamp and
 * the app key, then posts the map through YDHttpUtils.loginV2OKHttpPost. parseAuthResult turns a
 * non-null response body into a UToken from its JSON status and data object. Exceptions are caught
 * and returned as a UToken holding only an error message; a null response with no exception
 * returns null instead.
 */
package com.valtevio.rhsdk.verify;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.YDHttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static; every call reads the channel, app key and auth URL afresh from YDSDK's
 * singleton.
 */
public class YDVerify {
	private static int failCount = 1;

	

	/**
	 * 登陆验证
	 * 
	 * @param data
	 * @return 返回解析好的数据
	 */
	public static UToken auth(String data) {
		// Delegates directly to auths, which URL-encodes data before putting it in both the map
		// and the signed string.
		return auths(data);
	}

	public static UToken overseasAuth(String data, String channel) {
		// Delegates to the two-argument builder, where channel is only the key for looking up a
		// channel code and data is the payload.
		return overseasAuths(data, channel);
	}

	/**
	 * 游客模式使用
	 * 
	 * @return 返回解析好的数据
	 */
	public static UToken touristAuth() {
		// Logs a decoded debug message, then takes the no-argument path, which sends no caller
		// data and signs only fixed parts, the timestamp and the app key.
		YDLogger.getInstance().d(decrypt_string.decrypt(new int[] { 11300, 96985, 97697, 82460, 96134, 88671, 95089 }));
		return auths();
	}

	public static UToken overseasTouristAuth(String data) {
		// The argument is used only to look up the channel code via getCurrChannel; it is not
		// itself sent in the request.
		return overseasAuths(data);
	}

	/**
	 * Builds a request without caller data; the result is either parsed from the response or an
	 * error token built in one of the catch blocks.
	 */
	private static UToken auths() {
		StringBuilder sb = new StringBuilder();
		Map<String, String> map = new HashMap<String, String>();
		String channel;
		UToken ret = null;
		try {
			// 拼接
			channel = YDSDK.getInstance().getChannel();
			// Unlike the data-carrying paths, this first map entry holds a fixed decoded value
			// rather than caller input.
			map.put(decrypt_string.decrypt(new int[] { 61696, 116, 105, 99, 107, 101, 116 }),
					decrypt_string.decrypt(new int[] { 61032, 19, 21 }));
			// One timestamp is read and reused for both the signed string and the timestamp map
			// entry, so the signed value and the sent value always match.
			long timestamp = System.currentTimeMillis();

			// The signed string is joined in a fixed order: decoded prefix, decoded separator,
			// timestamp, decoded separator, app key; any change to that order changes the MD5.
			sb.append(decrypt_string.decrypt(new int[] { 26646, 98, 127, 117, 125, 115, 98, 43, 109, 107 })).append(decrypt_string.decrypt(new int[] { 61070, 168, 250, 231, 227, 235, 253, 250, 239, 227, 254, 179 }))
					.append(timestamp).append(decrypt_string.decrypt(new int[] { 35974, 160 })).append(YDSDK.getInstance().getAppKey());
			// toLowerCase makes the sent signature lowercase hex whatever case EncryptUtils.md5
			// returns.
			String md5 = EncryptUtils.md5(sb.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[] { 48813, 222, 196, 202, 195, 141, 151, 141 }) + md5);
			map.put(decrypt_string.decrypt(new int[] { 3214, 253, 231, 233, 224 }), md5);
			map.put(decrypt_string.decrypt(new int[] { 11106, 22, 10, 11, 16, 6, 33, 10, 3, 12, 12, 7, 14, 43, 6 }), channel);
			map.put(decrypt_string.decrypt(new int[] { 57966, 26, 7, 3, 11, 29, 26, 15, 3, 30 }), String.valueOf(timestamp));
			// 调用接口
			
			String result = null;
			try {
				// Only failures of the POST itself land in this catch; ret then holds the
				// exception message, which may be null, and result stays null.
				result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), map);
			} catch (Exception e) {
				ret = new UToken();
				ret.setErrorMsg(e.getMessage());
			}

			// If the POST returned null without throwing, ret is still null here, so the caller
			// receives null rather than a UToken.
			if (result == null) {
				return ret;
			}

			// 解析
			try {
				// Parse failures, such as a body that is not JSON or lacks the status field, are
				// caught below and turned into an error token with a fixed message.
				return parseAuthResult(result);
			} catch (Exception e) {
				ret = new UToken();
				ret.setErrorMsg(decrypt_string.decrypt(new int[] { 38353, 161, 176, 163, 162, 180, 241, 185, 165, 165, 161,
						241, 163, 180, 162, 161, 190, 191, 162, 180, 241, 241, 187, 162, 190, 191, 241, 180, 163, 163,
						190, 163, 241 }));

				YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 52541, 16, 16, 16, 87985, 83708, 103436,
						81944, 16, 16, 16, 15, 105, 85, 88, 29, 80, 88, 78, 78, 92, 90, 88, 29, 88, 69, 94, 88, 77, 73, 84,
						82, 83, 7, 29 }) + e.getMessage());
				return ret;
			}
		} catch (Exception e) {
			// Reached for failures outside the POST and parse blocks, for example in getChannel,
			// md5 or building the map.
			ret = new UToken();
			ret.setErrorMsg(decrypt_string.decrypt(new int[] { 19091, 179, 251, 231, 231, 227, 179, 225, 246, 226, 230,
					246, 224, 231, 179, 227, 242, 225, 242, 254, 224, 179, 246, 225, 225, 252, 225, 179 }));

			YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 18408, 197, 197, 197, 122212, 117801, 73433,
					117453, 197, 197, 197, 217, 188, 128, 141, 200, 133, 141, 155, 155, 137, 143, 141, 200, 141, 144,
					139, 141, 152, 156, 129, 135, 134, 210, 200 }) + e.getMessage());
		}
		// Only the outer catch falls through to this return, so ret is the error token it built.
		return ret;
	}
	private static UToken overseasAuths(String data) {
		StringBuilder sb = new StringBuilder();
		Map<String, String> map = new HashMap<String, String>();
		int channel;
		UToken ret = null;
		try {
			// 拼接
			channel = YDSDK.getInstance().getCurrChannel(data);
			map.put(decrypt_string.decrypt(new int[] { 8483, 87, 74, 64, 72, 70, 87 }),
					decrypt_string.decrypt(new int[] { 3958, 2, 19, 5, 2, 71, 65, 70, 69 }));
			long timestamp = System.currentTimeMillis();

			sb.append(decrypt_string.decrypt(new int[] { 58789, 209, 204, 198, 206, 192, 209, 152, 209, 192, 214,
					209, 148, 146, 149, 150 })).append(decrypt_string.decrypt(new int[] { 38078, 152, 202, 215, 211, 219,
							205, 202, 223, 211, 206, 131 }))
					.append(timestamp).append(decrypt_string.decrypt(new int[] { 41043, 117 })).append(YDSDK.getInstance().getAppKey());
			String md5 = EncryptUtils.md5(sb.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[] { 47419, 72, 82, 92, 85, 27, 1, 27 }) + md5);
			map.put(decrypt_string.decrypt(new int[] { 5577, 186, 160, 174, 167 }), md5);
			map.put(decrypt_string.decrypt(new int[] { 10069, 33, 61, 60, 39, 49, 22, 61, 52, 59, 59, 48, 57, 28, 49 }), String.valueOf(channel));
			map.put(decrypt_string.decrypt(new int[] { 50052, 240, 237, 233, 225, 247, 240, 229, 233, 244 }), String.valueOf(timestamp));
			// 调用接口
			String result = null;
			try {
				result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), map);
			} catch (Exception e) {
				ret = new UToken();
				ret.setErrorMsg(e.getMessage());
			}

			if (result == null) {
				return ret;
			}

			// 解析
			try {
				return parseAuthResult(result);
			} catch (Exception e) {
				ret = new UToken();
				ret.setErrorMsg(decrypt_string.decrypt(new int[] { 54571, 91, 74, 89, 88, 78, 11, 67, 95, 95, 91, 11,
						89, 78, 88, 91, 68, 69, 88, 78, 11, 11, 65, 88, 68, 69, 11, 78, 89, 89, 68, 89, 11 }));

				YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 47922, 31, 31, 31, 74174, 78067, 123395,
						79383, 31, 31, 31, 0, 102, 90, 87, 18, 95, 87, 65, 65, 83, 85, 87, 18, 87, 74, 81, 87, 66, 70,
						91, 93, 92, 8, 18 }) + e.getMessage());
				return ret;
			}
		} catch (Exception e) {
			ret = new UToken();
			ret.setErrorMsg(decrypt_string.decrypt(new int[] { 58861, 205, 133, 153, 153, 157, 205, 159, 136, 156,
					152, 136, 158, 153, 205, 157, 140, 159, 140, 128, 158, 205, 136, 159, 159, 130, 159, 205 }));

			YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 59221, 120, 120, 120, 97753, 93332, 114276,
					92784, 120, 120, 120, 100, 1, 61, 48, 117, 56, 48, 38, 38, 52, 50, 48, 117, 48, 45, 54, 48, 37, 33,
					60, 58, 59, 111, 117 }) + e.getMessage());
		}
		return ret;
	}

	/**
	 * 登陆验证
	 * 
	 * @param data
	 *            传入参数可以拼接
	 * @return 返回解析好的数据
	 */
	protected static UToken auths(String data) {
		// Same request flow as the no-argument builder, but the caller's data is carried
		// URL-encoded in the map and in the signature.
		StringBuilder sb = new StringBuilder();
		Map<String, String> map = new HashMap<String, String>();
		String channel;
		UToken ret = null;
		try {
			// 拼接
			channel = YDSDK.getInstance().getChannel();

			// Null data makes URLEncoder.encode throw, which the outer catch turns into an error
			// token; the one-argument encode uses the platform default charset.
			map.put(decrypt_string.decrypt(new int[] { 63226, 142, 147, 153, 145, 159, 142 }), URLEncoder.encode(data));
			long timestamp = System.currentTimeMillis();

			// The signed string carries the same URL-encoded text placed in the map, followed by
			// the timestamp and app key, each behind a decoded separator.
			sb.append(decrypt_string.decrypt(new int[] { 30063, 27, 6, 12, 4, 10, 27, 82 })).append(URLEncoder.encode(data))
					.append(decrypt_string.decrypt(new int[] { 24817, 215, 133, 152, 156, 148, 130, 133, 144, 156,
							129, 204 }))
					.append(timestamp).append(decrypt_string.decrypt(new int[] { 48826, 156 })).append(YDSDK.getInstance().getAppKey());
			String md5 = EncryptUtils.md5(sb.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[] { 22884, 23, 13, 3, 10, 68, 94, 68 }) + md5);
			// Insertion order into the HashMap does not matter, unlike the order of parts in the
			// signed string.
			map.put(decrypt_string.decrypt(new int[] { 43111, 19, 14, 10, 2, 20, 19, 6, 10, 23 }), String.valueOf(timestamp));
			map.put(decrypt_string.decrypt(new int[] { 2712, 236, 240, 241, 234, 252, 219, 240, 249, 246, 246, 253,
					244, 209, 252 }), channel);
			map.put(decrypt_string.decrypt(new int[] { 15061, 166, 188, 178, 187 }), md5);
			// 调用接口
			String result = null;
			try {
				result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), map);
			} catch (Exception e) {
				ret = new UToken();
				String err = e.getMessage();
				// A null or empty message passes through unchanged; a message containing either
				// decoded fragment is replaced by one fixed decoded message, so that text is what
				// the caller sees instead of the raw exception text.
				if (!TextUtils.isEmpty(err)) {
					if (err.contains(decrypt_string.decrypt(new int[] { 36190, 29, 49, 48, 48, 59, 61, 42, 55, 49, 48,
							126, 44, 59, 45, 59, 42 }))
							|| err.contains(decrypt_string.decrypt(new int[] { 2540, 162, 131, 204, 141, 136, 136, 158,
									137, 159, 159, 204, 141, 159, 159, 131, 143, 133, 141, 152, 137,
									136, 204, 155, 133, 152, 132, 204, 132, 131, 159, 152, 130, 141, 129, 137 }))) {
						err = decrypt_string.decrypt(new int[] { 27162, 79177, 79959, 70987, 70854, 74775, 69673, 78208,
								103702, 123373, 79901, 67960, 70987, 70854, 67596, 129562, 80864, 66594, 67605, 81428,
								80791, 65851, 79367, 123343 });
					}
				}
				ret.setErrorMsg(err);
			}

			// As in the other builders, a null response without an exception returns null.
			if (result == null) {
				return ret;
			}

			// 解析
			try {
				return parseAuthResult(result);
			} catch (Exception e) {
				ret = new UToken();
				ret.setErrorMsg(decrypt_string.decrypt(new int[] { 10434, 178, 163, 176, 177, 167, 226, 170, 182, 182,
						178, 226, 176, 167, 177, 178, 173, 172, 177, 167, 226, 168, 177, 173, 172, 226, 167, 176, 176,
						173, 176 }));

				YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 58728, 69, 69, 69, 98276, 93865, 113753,
						92237, 69, 69, 69, 90, 60, 0, 13, 72, 5, 13, 27, 27, 9, 15, 13, 72, 13, 16, 11, 13, 24, 28, 1, 7,
						6, 82, 72 }) + e.getMessage());
				return ret;
			}
		} catch (Exception e) {
			ret = new UToken();
			ret.setErrorMsg(decrypt_string.decrypt(new int[] { 35737, 185, 241, 237, 237, 233, 185, 235, 252, 232,
					236, 252, 234, 237, 185, 233, 248, 235, 248, 244, 234, 185, 252, 235, 235, 246, 235, 185 }));

			YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 60657, 220, 220, 220, 95869, 91952, 112064,
					90580, 220, 220, 220, 192, 165, 153, 148, 209, 156, 148, 130, 130, 144, 150, 148, 209, 148, 137,
					146, 148, 129, 133, 152, 158, 159, 203, 209 }) + e.getMessage());
		}
		return ret;
	}
	/**
	 * Combines both inputs: channel is only resolved through getCurrChannel, while data is the
	 * payload placed URL-encoded in the map.
	 */
	protected static UToken overseasAuths(String data, String channel) {
		StringBuilder sb = new StringBuilder();
		Map<String, String> map = new HashMap<String, String>();
		int channelCode;
		UToken ret = null;
		try {

			// The resolved int code, not the channel string, is what the request sends.
			channelCode = YDSDK.getInstance().getCurrChannel(channel);
			map.put(decrypt_string.decrypt(new int[] { 44099, 55, 42, 32, 40, 38, 55 }),
					URLEncoder.encode(data));
			long timestamp = System.currentTimeMillis();

			sb.append(decrypt_string.decrypt(new int[] { 50372, 176, 173, 167, 175, 161, 176, 249 })).append(data)
					.append(decrypt_string.decrypt(new int[] { 40361, 143, 221, 192, 196, 204, 218, 221, 200, 196, 217,
							148 }))
					.append(timestamp).append(decrypt_string.decrypt(new int[] { 57484, 170 }))
					.append(YDSDK.getInstance().getAppKey());
			String md5 = EncryptUtils.md5(sb.toString()).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[] { 52446, 173, 183, 185, 176, 254, 228, 254 }) + md5);

			map.put(decrypt_string.decrypt(new int[] { 58077, 169, 180, 176, 184, 174, 169, 188, 176, 173 }), String.valueOf(timestamp));
			map.put(decrypt_string.decrypt(new int[] { 6095, 187, 167, 166, 189, 171, 140, 167, 174, 161, 161, 170,
					163, 134, 171 }), String.valueOf(channelCode));
			map.put(decrypt_string.decrypt(new int[] { 20207, 156, 134, 136, 129 }), md5);
			// 调用接口
			String result = null;
			try {
				result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), map);
			} catch (Exception e) {
				ret = new UToken();
				String err = e.getMessage();
				ret.setErrorMsg(err);
			}

			// A null response with no exception returns null here too, since ret is only set
			// inside the catch.
			if (result == null) {
				return ret;
			}

			// 解析
			try {
				return parseAuthResult(result);
			} catch (Exception e) {
				ret = new UToken();
				ret.setErrorMsg(decrypt_string.decrypt(new int[] { 43899, 11, 26, 9, 8, 30, 91, 19, 15, 15, 11, 91, 9,
						30, 8, 11, 20, 21, 8, 30, 91, 17, 8, 20, 21, 91, 30, 9, 9, 20, 9 }));

				YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 29195, 38, 38, 38, 125063, 129482, 76602,
						130862, 38, 38, 38, 57, 95, 99, 110, 43, 102, 110, 120, 120, 106, 108, 110, 43, 110, 115, 104, 110,
						123, 127, 98, 100, 101, 49, 43 }) + e.getMessage());
				return ret;
			}
		} catch (Exception e) {
			ret = new UToken();
			ret.setErrorMsg(decrypt_string.decrypt(new int[] { 49339, 155, 211, 207, 207, 203, 155, 201, 222, 202,
					206, 222, 200, 207, 155, 203, 218, 201, 218, 214, 200, 155, 222, 201, 201, 212, 201, 155 }));

			YDLogger.getInstance().e(decrypt_string.decrypt(new int[] { 23879, 106, 106, 106, 116683, 120454, 66678,
					118882, 106, 106, 106, 118, 19, 47, 34, 103, 42, 34, 52, 52, 38, 32, 34, 103, 34, 63, 36, 34, 55,
					51, 46, 40, 41, 125, 103 }) + e.getMessage());
		}
		return ret;
	}
	/**
	 * Turns a response body into a UToken. An empty body gives an error token without parsing;
	 * JSON errors are thrown, and every builder catches them in its parse block.
	 */
	private static UToken parseAuthResult(String result) throws Exception {
		// 解析
		if (result == null || TextUtils.isEmpty(result)) {
			// A null or zero-length body yields an error token before any JSON parsing is
			// attempted.
			return new UToken().setErrorMsg(decrypt_string.decrypt(new int[] { 20538, 82, 78, 78, 74, 26, 72, 95, 73, 74, 85,
					84, 73, 95, 26, 83, 73, 26, 84, 79, 86, 86, 26 }));
		}
		JSONObject json = new JSONObject(result);
		// getInt throws JSONException if the status key is missing or not numeric, which the
		// calling builder reports as a parse failure.
		int sStatus = json.getInt(decrypt_string.decrypt(new int[] { 2200, 236, 249, 234, 235, 199, 234, 253, 236 }));

		// 状态码1014单独提示
		if (sStatus == 1014) {
			// Status 1014 gets its own fixed message, logged at info level and returned without
			// the numeric code.
			String tips = decrypt_string.decrypt(new int[] { 24035, 76696, 66230, 116591, 120354, 66770, 118982, 107247,
					120340, 81227, 79139, 80390, 120413, 66788, 79893, 116759, 120413, 74381, 80844, 68037, 79488,
					75149, 93665 });
			YDLogger.getInstance().i(tips);
			return new UToken().setErrorMsg(tips);
		}

		// 其它错误直接提示!
		if (sStatus != 0) {
			// Any other non-zero status returns a generic decoded message with the code appended,
			// so status 5 yields that message followed by 5.
			String msg = decrypt_string.decrypt(new int[] { 2291, 159, 156, 148, 154, 157, 211, 146, 134, 135, 155,
					211, 149, 146, 154, 159, 150, 151, 221, 211, 135, 155, 150, 211, 128, 135, 146, 135, 150, 211, 154,
					128, 211 });

			YDLogger.getInstance().i(msg + sStatus);
			return new UToken().setErrorMsg(msg + sStatus);
		}
		// Status 0 is success; getJSONObject throws if the data object is absent, which again
		// surfaces as the caller's parse-failure token.
		JSONObject rData = json.getJSONObject(decrypt_string.decrypt(new int[] { 35872, 68, 65, 84, 65 }));
		
		// optString and optInt default missing fields to an empty string and 0, so a partial data
		// object still builds a token; the data object's full JSON text is passed as the last
		// argument.
		return new UToken(
				rData.optString(decrypt_string.decrypt(new int[] { 9597, 8, 14, 24, 15, 52, 25 })), rData.optString(decrypt_string.decrypt(new int[] { 14062, 155, 128, 135,
						136, 135, 139, 138, 186, 129, 133, 139, 128 })),
				rData.optInt(decrypt_string.decrypt(new int[]
		 { 23704, 241, 252, 253, 246, 236, 241, 236, 225, 203, 236, 249, 236, 237, 235 })),
				rData.optInt(decrypt_string.decrypt(new int[] { 54634, 24, 15, 11, 6, 43, 31, 30, 2, 15, 4, 30, 3,
						9, 11, 30, 3, 5, 4, 62, 19, 26, 15 })),
				rData.optInt(decrypt_string.decrypt(new int[] { 41351, 230, 224, 226 })),
		 		rData.optString(decrypt_string.decrypt(new int[] { 42994, 151, 138, 134, 151,
						156, 129, 155, 157, 156 })),
		 		rData.optString(decrypt_string.decrypt(new int[]
		 { 56779, 191, 163, 162, 185, 175, 158, 184, 174, 185, 130, 175 })),
		 		rData.optString(decrypt_string.decrypt(new int[] { 7800, 12, 16, 17, 10, 28, 45, 11, 29, 10,
				54, 25, 21, 29 })), rData.optString(decrypt_string.decrypt(new int[] { 26178, 32, 55, 49, 43, 7,
						58, 54 })),
				rData.toString());
	}
}
