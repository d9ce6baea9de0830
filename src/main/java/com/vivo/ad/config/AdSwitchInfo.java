/*
 * Holds three integer switches read from JSON, with 0, 1 and 0 passed as the third argument for
 * visible, status and enabled. isVisible and isEnabled compare against exactly 1, so a value of 2
 * reads as false, while getStatus returns the raw int.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSwitchInfo implements Serializable{

	private int visible;
	private int status;
	private int enabled;

	public AdSwitchInfo(JSONObject jsonObject) {
		visible = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61793, 2, 14, 15, 21, 19, 14, 13, 35, 21, 15}), jsonObject, 0);
		status = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8417, 131, 149, 143, 162, 142, 148, 143, 149}), jsonObject, 1);
		enabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15823, 172, 160, 161, 187, 189, 160, 163, 142, 171, 139, 170, 187, 174, 166, 163, 138, 163, 170, 162, 170, 161, 187, 188}), jsonObject, 0);
	}

	public int getStatus() {
		return status;
	}

	public boolean isEnabled() {
		return enabled == 1;
	}

	/**是否可见**/
	public boolean isVisible() {
		return visible == 1;
	}
}
