/*
 * Turns a JSON response into a ParsedData that holds a list of Rule objects and the response's
 * result code. The rule array is read from the top-level object, and each object element is copied
 * field by field into a new Rule. The list and the code are then packed together, so the
 * BaseDataParser caller gets both from one call.
 */
package com.vivo.unionsdk.rules;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleListParser extends BaseDataParser {
	/**
	 * Always returns a result. When the rule array is missing or empty, the item list is simply
	 * empty.
	 */
	@Override
	protected ParsedData parseData(JSONObject json) {
		List<Rule> rules = new ArrayList<Rule>();
		JSONArray array = JsonParser.getJSONArray(json, decrypt_string.decrypt(new int[]{10052, 32, 37, 48, 37}));
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				// Elements that are not JSON objects give null here and are skipped, so no blank
				// Rule is added for them.
				if (object == null) {
					continue;
				}
				Rule rule = new Rule();

				rule.setId(JsonParser.getLong(object, decrypt_string.decrypt(new int[]{16815, 198, 203})));
				rule.setType(JsonParser.getInt(object, decrypt_string.decrypt(new int[]{5427, 71, 74, 67, 86})));
				rule.setTitle(JsonParser.getString(object, decrypt_string.decrypt(new int[]{58208, 13, 5, 14, 21, 46, 1, 13, 5})));
				rule.setIntentAction(JsonParser.getString(object, decrypt_string.decrypt(new int[]{31812, 41, 33, 42, 49, 13, 39, 43, 42})));
				rule.setMinVersion(JsonParser.getInt(object, decrypt_string.decrypt(new int[]{60496, 35, 56, 63, 39, 0, 34, 57, 63, 34, 57, 36, 41})));
				rule.setVersionRange(JsonParser.getString(object, decrypt_string.decrypt(new int[]{3973, 233, 236, 235, 238, 196, 225, 225, 247})));
				rule.setVersionList(JsonParser.getString(object, decrypt_string.decrypt(new int[]{59524, 227, 229, 233, 225, 199, 225, 234, 240, 225, 246, 210, 225, 246, 247, 237, 235, 234, 214, 229, 234, 227, 225})));
				rule.setPackage(JsonParser.getString(object, decrypt_string.decrypt(new int[]{31540, 83, 85, 89, 81, 119, 81, 90, 64, 81, 70, 98, 81, 70, 71, 93, 91, 90, 113, 76, 87, 88, 65, 80, 81})));
				// Start and end times are kept as longs. ShortcutFilter.isNowBetween compares them
				// with System.currentTimeMillis, so they must be epoch milliseconds.
				rule.setStartTime(JsonParser.getLong(object, decrypt_string.decrypt(new int[]{15614, 155, 152, 152, 155, 157, 138, 151, 136, 155, 191, 152, 138, 155, 140})));
				rule.setEndTime(JsonParser.getLong(object, decrypt_string.decrypt(new int[]{17858, 167, 164, 164, 167, 161, 182, 171, 180, 167, 128, 167, 164, 173, 176, 167})));
				rules.add(rule);
			}
		}
		ParsedData result = new ParsedData();
		// The result code comes from the top-level object, not from any rule, and is set however
		// many rules were parsed.
		result.setResultCode(JsonParser.getInt(json, decrypt_string.decrypt(new int[]{39325, 254, 242, 249, 248})));
		result.setItems(rules);
		return result;
	}

}
