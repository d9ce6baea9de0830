/*
 * Turns a server JSON response into a string map. It reads an object under a fixed key, takes a
 * string from it that itself holds JSON, and parses that string again. It copies each key's string
 * value into a map and wraps the map in ParsedData. Any failure is rethrown unchanged.
 */
package com.vivo.unionsdk.prefs;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class ConfigDataParser extends BaseDataParser {

	/**
	 * The context is not kept; parsing does not use it.
	 */
	public ConfigDataParser(Context context) {

	}

	@Override
	protected ParsedData parseData(JSONObject wrapper) {
		try {
			JSONObject dataObject = wrapper.getJSONObject(decrypt_string.decrypt(new int[]{29162, 142, 139, 158, 139
			}));
			String data = dataObject.getString(decrypt_string.decrypt(new int[]{53148, 234, 253, 240, 233, 249
			}));
			JSONObject configObject = new JSONObject(data);

			Map<String, String> valueMap = new HashMap<String, String>();
			Iterator<String> itor = configObject.keys();
			String key = null;
			while (itor.hasNext()) {

				key = itor.next();
				valueMap.put(key, configObject.getString(key));
			}
			ParsedData parsedData = new ParsedData();
			parsedData.setData(valueMap);
			return parsedData;
		} catch (Throwable th) {
			// Checked exceptions such as JSONException escape without wrapping; sneakyThrow always
			// throws, so the throw here only satisfies the compiler.
			throw sneakyThrow(th);
		}
	}

	// 原样抛出异常,无需在方法上声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
