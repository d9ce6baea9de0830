/*
 * Reads two integer flags and a nested JSON string from a response into a ConfigWrapper: active is
 * true only for 2, and enabled only for 1.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ResponseParser {
	static void parse(ConfigWrapper c, JSONObject json) {
		c.active = json.optInt(decrypt_string.decrypt(new int[] {22372, 8, 5, 10, 0, 13, 10, 3, 59, 20, 5, 3, 1})) == 2;
		c.enabled = json.optInt(decrypt_string.decrypt(new int[] {9152, 168, 161, 179, 159, 165, 174, 164, 163, 161, 178, 164})) == 1;
		JSONObject config = null;
		String configJson =
				json.optString(decrypt_string.decrypt(new int[] {14545, 180, 169, 165}));
		// Text shorter than two characters, including the "" returned for a missing key, is not
		// parsed. Unparsable text falls back to a built-in default string, and c.config stays as
		// it was only if that also fails to parse.
		if (configJson != null && configJson.length() >= 2) {
			try {
				config = new JSONObject(configJson);
			} catch (Exception ignored) {
				// do nothing
			}
		}
		if (config == null) {
			String defaultJson = decrypt_string.decrypt(new int[] {31777, 90, 92});
			try {
				config = new JSONObject(defaultJson);
			} catch (Exception ignored) {
			}
		}
		if (config != null) {
			c.config = new ConfigData(config);
		}
	}
}
