/*
 * Holds one parsed action as a set of values that cannot change after construction: a scope, a
 * method name, a target string, optional JSON parameters, an optional callback id and a
 * millisecond timestamp. The shorter constructors all chain to the six-argument one. They fill the
 * values they lack with null and, where no timestamp is given, use the current time. Handlers read
 * the values back through the getters.
 */
package com.qq.e.comm.plugin.urlaction;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 请求, 是跳转动作携带的所有信息及内容<br>
 * 
 */
public class ActionRequest {
	private final String scope;
	private final String method;
	private final String target;
	private final JSONObject params;
	private final String callbackId;
	private final long timestamp;

	/**
	 * Only the target is set and scope, method and params stay null, so code calling getParams()
	 * on such a request must expect null.
	 */
	public ActionRequest(String url) {
		this(null, null, url, null);
	}

	public ActionRequest(String n, String m, String url, JSONObject json) {
		this(n, m, url, json, null, System.currentTimeMillis());
	}

	/**
	 * Keeps a caller-supplied timestamp, such as one read from a URL query, instead of the current
	 * time; callbackId stays null.
	 */
	public ActionRequest(String n, String m, String url, JSONObject json, long timestamp) {
		this(n, m, url, json, null, timestamp);
	}

	public ActionRequest(String n, String m, String url, JSONObject json, String callbackId,
			long timestamp) {
		this.scope = n;
		this.method = m;
		this.target = url;
		this.params = json;
		this.callbackId = callbackId;
		this.timestamp = timestamp;
	}

	public String getMethod() {
		return method;
	}

	public String getTarget() {
		return target;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public JSONObject getParams() {
		return params;
	}

	public String getScope() {
		return scope;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		// Joins each field between strings returned by decrypt_string.decrypt; null fields appear
		// as the text "null" through string concatenation.
		return decrypt_string
				.decrypt(
						new int[]{38292, 211, 208, 192, 222, 231, 198, 241, 229, 225, 241,
								231, 224, 180, 207, 231, 241, 230, 226, 253, 247, 241, 169})
				+ scope
				+
				decrypt_string.decrypt(
						new int[]{30953, 197, 201, 136, 138, 157, 128, 134, 135, 212}) +
				method +
				decrypt_string.decrypt(
						new int[]{38390, 218, 214, 149, 151, 154, 154, 148, 151, 149, 157, 191,
								146, 203}) +
				target +
				decrypt_string.decrypt(
						new int[]{1610, 102, 106, 58, 43, 56, 43, 5, 40, 32,
								119}) + params +
				decrypt_string.decrypt(
						new int[]{36977, 93, 81, 28, 4, 29, 5, 24, 48, 18, 5, 24, 30, 31, 33, 16, 3, 16,
								75}) +
				callbackId +
				decrypt_string.decrypt(
						new int[]{9115, 183, 239, 242, 246, 254, 200, 239, 250, 246, 235, 161}) +
				timestamp +
				decrypt_string.decrypt(
						new int[]{650,
								215});
	}

}
