/*
 * Dispatches action requests from a web view bridge that exchanges JSON. handleUrl parses an
 * action URL, reports the request method back to the page through runScript, then resolves the
 * request. processResponse parses a JSON response, checks its status field and builds a request
 * from its scope, method, params and target fields. resolveRequest routes by scope. One scope goes
 * to the registered actions, where one special method expands a JSON array into several requests.
 * Any other scope goes to the processor registered for it, or else yields an error event and a
 * result with code 1000.
 */
package com.qq.e.comm.plugin.urlaction;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理桥接跳转的请求 <br>
 * 使用JSON格式进行交互 <br>
 * 
 */
public class JsonBridgeHandler extends BaseActionHandler {
	
	private void invokeHandler(ActionRequest request) {
		// Looks up the action by method name; when none is registered, an ERROR event with code 0
		// is posted to the page instead of throwing.
		AbstractAction h = handlers.getHandler(request.getMethod());
		if (h != null) {
			h.handle(host, request);
		} else {
			postEvent(new ActionEvent(request, ActionEvent.EventType.ERROR, decrypt_string.decrypt(new int[]{
					31874, 215, 236, 241, 247, 242, 242, 237, 240,246, 231, 230,
					162, 227, 225, 246, 235, 237, 236, 163
			}),
					0));
		}
	}

	private void parseActionArray(String arr, long ts) {
		// Action数组的处理, 就是个JSON的数组
		try {
			JSONArray jsonArray = new JSONArray(arr);

			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				// Each array element becomes its own request with a fixed scope string and the
				// shared timestamp; fields are read with opt getters, so missing ones give empty
				// strings or null params.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String fun = jsonObject
						.optString(decrypt_string.decrypt(new int[]{
								26348, 141, 143, 152, 133, 131, 130
						}));
				String target = jsonObject.optString(
						decrypt_string
								.decrypt(new int[]{
										55796, 151, 149, 152, 152, 150, 149, 151, 159, 189, 144
								}));
				JSONObject params = jsonObject
						.optJSONObject(decrypt_string
								.decrypt(new int[]{
										54637, 29, 12, 31, 12, 0, 30
								}));
				invokeHandler(new ActionRequest(
						decrypt_string.decrypt(new int[]{
								16873
						}),
						fun,
						target,
						params,
						ts));
			}
		} catch (JSONException e) {
			// A parse failure stops at the failing element, but elements before it have already
			// been dispatched.
			e.printStackTrace();
		}
	}

	/**
	 * 将请求分发到对应的处理器中 <br>
	 */
	private Result<String> resolveRequest(ActionRequest request) {
		// Defaults to a success with a null value, which is returned unchanged for null requests
		// and for every request that goes through the actions.
		Result<String> result = new Result<String>(null);
		if(request == null){
			return result;
		}
		String scope = request.getScope();
		if (decrypt_string.decrypt(new int[]{
				0xD21, 0x55, 0x44, 0x4C, 0x51, 0x4D, 0x40, 0x55, 0x44
		}).equals(scope)) {
			String method = request.getMethod();
			if (decrypt_string.decrypt(new int[]{
					0xFAF9, 0x94, 0x8C, 0x95, 0x8D, 0x90, 0xB8, 0x9A, 0x8D, 0x90, 0x96, 0x97
			}).equals(method)) {
				// 可能是一个Action的数组, 也有可能是什么别的玩意儿
				String callbackId = request.getCallbackId();
				// Requests parsed from a URL with this method carry the array text in the callback
				// id; when that is empty, the params object is converted to text and parsed
				// instead.
				if (TextUtils.isEmpty(callbackId)) {
					callbackId = request.getParams().toString();
				}
				// or action array string
				parseActionArray(callbackId, request.getTimestamp());
			} else {
				invokeHandler(request);
			}
		} else {
			// Any other scope is treated as a protocol version and looked up in the processor map.
			ActionProcessor processor = processors.getProcessor(scope);
			if (processor != null) {
				result = processor.handle(host, request);
			} else {
				// Unsupported protocol
				postEvent(new ActionEvent(request, ActionEvent.EventType.ERROR,
						decrypt_string.decrypt(new int[]{
								0x654, 0x1, 0x3A, 0x27, 0x21, 0x24, 0x24,
								0x3B, 0x26, 0x20, 0x31, 0x30, 0x74, 0x27,
								0x31,0x26,0x22, 0x3D, 0x37, 0x31, 0x75
						}),
						0));
				// Besides the error event posted to the page, the caller gets code 1000.
				result = new Result<String>(1000,
						decrypt_string.decrypt(new int[]{
								0x9666, 0x0033, 0x08, 0x15, 0x13, 0x16, 0x16,
								0x09, 0x14, 0x12, 0x03, 0x02, 0x0046, 0x15,
								0x03, 0x14,0x10, 0x0F,0x05,0x03
						}
								));
			}
		}
		return result;
	}

	public JsonBridgeHandler(AdWebView webView) {
		super(webView);
	}

	// Passes the request method on to JS
	private void forwardRequest(ActionRequest request) {
		// With no request or no method, runScript is still called with no arguments, so the page
		// hears about every URL that passes the action check.
		if (request == null || TextUtils.isEmpty(request.getMethod())) {
			runScript();
			return;
		}
		try {

			JSONObject json = new JSONObject();
			json.put(
					decrypt_string
							.decrypt(new int[]{
									0xADFB, 0x9A, 0x98, 0x8F, 0x92, 0x94, 0x95
							}), request.getMethod());

			// Passes a single argument: the text of a JSON object holding the method under one
			// key.
			runScript(json.toString());
		} catch (JSONException e) {
			// On failure the page still gets the call without arguments, as on the null-request
			// path.
			runScript();
			Logger.log(e.getMessage(), e);

		}

	}


@Override
public Result<String> processResponse(String response) {
	Logger.log(
			decrypt_string.decrypt(new int[]{
					0x3238, 0x006D, 0x0056, 0x0072, 0x004B, 0x007A, 0x004A, 0x0051, 0x005C, 0x005F,
					0x005D, 0x0015, 0x0052, 0x004B, 0x0068, 0x004A, 0x0057, 0x0055, 0x0048, 0x004C
			}
					),
			response);
	JSONObject postJsonObject = null;
	try {
		// A response that is not a JSON object leaves postJsonObject null, which is reported below
		// with code 3.
		postJsonObject = new JSONObject(response);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String reportTag=decrypt_string.decrypt(new int[]{
			0x0499, 0x00F4, 0x00EA, 0x00FE
	}
			);
	if (postJsonObject == null) {
		// Report 100292 separates unparsable responses (3) from a status mismatch (4); each
		// carries the raw response under reportTag.
		ReportManager.report(100292, null, 3, new ReportParams().put(reportTag, response));
		return new Result<String>(-1, decrypt_string.decrypt(new int[]{
				0xD636, 0x007F, 0x0058, 0x0040, 0x0057, 0x005A, 0x005F, 0x0052, 0x0016, 0x005B, 0x0053,
				0x0045, 0x0045, 0x0057, 0x0051, 0x0053
		}
				));
	}
	String status = postJsonObject.optString(decrypt_string.decrypt(new int[]{
			0xF1, 0x0096, 0x0095, 0x0085, 0x00BB, 0x00B3
	}
			));
	// Only one exact status string leads to dispatch; any other value, including "" for a missing
	// field, goes to the failure branch.
	if (decrypt_string.decrypt(new int[]{
			0x7FCC, 0x008B, 0x0088, 0x0098, 0x0086, 0x00BF, 0x008E, 0x00BE, 0x00A5, 0x00A8, 0x00AB,
			0x00A9
	}
			).equals(status)) {
		String scope = postJsonObject.optString(decrypt_string.decrypt(new int[]{
				0xEF43, 0x0030, 0x0026, 0x0031, 0x0035, 0x002A, 0x0020, 0x0026
		}
				));
		String method = postJsonObject.optString(decrypt_string.decrypt(new int[]{
				0x2C48, 0x0029, 0x002B, 0x003C, 0x0021, 0x0027, 0x0026
		}
				));
		String paramStr = postJsonObject.optString(decrypt_string.decrypt(new int[]{
				0xD638, 0x0048, 0x0059, 0x004A, 0x0059, 0x0055, 0x004B
		}
				));
		String url = postJsonObject.optString(decrypt_string.decrypt(new int[]{
				0xD674, 0x0017, 0x0015, 0x0018, 0x0018, 0x0016, 0x0015, 0x0017, 0x001F, 0x003D,
				0x0010
		}
				));
		// An empty or malformed params string leaves an empty object, so this request always has
		// non-null params.
		JSONObject param = new JSONObject();
		try {
			if (!TextUtils.isEmpty(paramStr)) {
				param = new JSONObject(paramStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 调用
		return resolveRequest(new ActionRequest(scope, method, url, param));
	} else {
		// 请求失败
		ReportManager.report(100292, null, 4, new ReportParams().put(reportTag, response));
		return new Result<String>(-1, decrypt_string.decrypt(new int[]{
				0xB80F, 0x005A, 0x0061, 0x007C, 0x007A, 0x007F, 0x007F, 0x0060, 0x007D, 0x007B, 0x006A,
				0x006B, 0x002F, 0x007F, 0x007D, 0x0060, 0x007B, 0x0060, 0x006C, 0x0060, 0x0063
		}
				));
	}
}

	@Override
	public void handleUrl(String url) {
		Uri uri = Uri.parse(url);
		// URIs that are not action URIs return without any script call.
		if (!StringUtil.isActionUri(uri)) {
			return;
		}
		ActionRequest request = null;
		try {
			// An exception during parsing is logged and leaves request null; forwardRequest and
			// resolveRequest both accept null.
			request = parseRequest(uri); // step1: analyze request
		} catch (Throwable e) {
			Logger.log(String.format(decrypt_string.decrypt(new int[]{
					57208, 61, 0, 27, 29, 8, 12, 17, 23, 22, 47, 16, 17,
					20, 29, 48, 25, 22, 28, 20, 29, 50, 43, 42, 29,
					9, 13, 29, 11, 12, 84, 10, 29, 9, 45, 10, 20, 69, 93, 11
			}),
					url), e);
		}
		// The page is told about the method before any action or processor runs; the Result from
		// resolveRequest is discarded here.
		forwardRequest(request); // step2:
		// forward request to JS code.
		resolveRequest(request); // step3: resolve request
	}

}
