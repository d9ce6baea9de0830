/*
 * Holds one app's name, package name, version and url, plus string lists of permissions and tags,
 * all read from a JSON object in the constructor. toString builds a text form from the four string
 * fields only; the two lists are left out of it.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdTrackingInfo implements Serializable{

	private String name;
	private String packageName;
	private String version;
	private String url;
	/**
	 * The empty-list initializers run first and are then overwritten by the constructor's
	 * getStringArray results, so the getters return whatever that call produced.
	 */
	private List<String>permissions = new ArrayList<>(); //权限
	private List<String>tags = new ArrayList<>(); //标签

	public AdTrackingInfo(JSONObject json) {
		name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{55097, 76, 76, 80, 93}), json) ;
		packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{63343, 27, 6, 27, 3, 10}), json);
		version = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{37441, 50, 52, 44, 44, 32, 51, 56}),json);
		url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{2600, 76, 65, 69, 77, 70, 91, 65, 71, 70, 91}),json);
		permissions = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}),json);
		tags = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{7280, 22, 25, 28, 21, 37, 2, 28, 3}),json);
	}

	public String getUrl() {
		return url;
	}
	public List<String>getTags() {
		return tags;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public String getVersion() {
		return version;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Each label piece comes from decrypt_string.decrypt and is followed by its field value
		// and a single-quote char. A closing '}' ends the string.
		return decrypt_string.decrypt(new int[]{47156, 117, 80, 121, 85, 64, 81, 70, 93, 85, 88, 79, 65, 65, 93, 80, 9, 19}) +
				name + '\'' +
				decrypt_string.decrypt(new int[]{21986, 206, 194, 150, 139, 150, 142, 135, 223, 197}) +packageName + '\'' +
				decrypt_string.decrypt(new int[]{60730, 22, 26, 73, 79, 87, 87, 91, 72, 67, 7, 29}) +version + '\'' +
				decrypt_string.decrypt(new int[]{1765, 201, 197, 129, 140, 136, 128, 139, 150, 140, 138, 139, 150, 216, 194}) +url + '\'' +
				'}';
	}
}
