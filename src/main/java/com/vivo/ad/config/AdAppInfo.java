/*
 * Holds one app entry's display and target data, filled once from a JSON object and then only
 * read. The constructor gets each key from decrypt_string.decrypt, then reads the value through
 * JsonParserUtil. Text values go into title, subtitle, icon, url and link, and whole numbers into
 * code, width, height, expiry and priority. No field has a setter, so an instance keeps the values
 * it was built with for its whole life.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/***
 * APP信息
 */
public class AdAppInfo implements Serializable{
	private String title;
	private String subtitle;
	/**APP编码**/
	private int code;
	/**宽**/
	private int width;
	/**高**/
	private int height;

	/**APP过期时间**/
	private int expiry;
	/**APP图标**/
    private String icon;

	private String url;

	/**目标页面地址**/
	private String link;
	/**优先级**/
	private int priority;

	/**
	 * Each field is read exactly once, straight from json, so the object's state is fixed when
	 * this constructor returns.
	 */
	public AdAppInfo(JSONObject json) {
		title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{49611, 189, 162, 175, 174, 164, 130, 175}), json);
		subtitle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{34751, 201, 214, 219, 218, 208, 234, 205, 211}), json);
		code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52150, 210, 195, 196, 215, 194, 223, 217, 216}), json);
		width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43736, 171, 177, 162, 189}),json);
		JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14276, 176, 189, 180, 161}), json);
		height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63350, 1, 31, 18, 2, 30}), json);
		expiry = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{21114, 18, 31, 19, 29, 18, 14}), json);
		icon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{8338, 230, 251, 230, 254, 247}), json);
		url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{197, 161, 160, 182, 166}), json);
		link = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{24910, 62, 60, 43, 56, 39, 43, 57, 7, 35, 41, 27, 60, 34}), json);
		// Only this int read passes an explicit third argument (0); every other int read in this
		// constructor uses the two-argument form.
		priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49847, 193, 222, 211, 210, 216, 246, 195, 195, 197, 222, 213, 194, 195, 222, 216, 217}), json, 0);
    }

	public String getUrl() {
		return url;
	}

	public int getCode() {
		return code;
	}

	public int getExpiry() {
		return expiry;
	}

	public String getLink() {
		return link;
	}

	public int getWidth() {
		return width;
	}

	public String getIcon() {
		return icon;
	}

	public int getPriority() {
		return priority;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getHeight() {
		return height;
	}
}
