/*
 * Handles action URLs by parsing them with the shared parseRequest and running the action
 * registered under the request method, with no scope or processor routing. Before anything else it
 * calls runScript with no arguments, so the page is notified even for URLs that are then ignored.
 * processResponse does no work and always returns a success with a null value.
 */
package com.qq.e.comm.plugin.urlaction;

import android.net.Uri;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.webview.ActionOwner;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;

/**
 * 处理旧的操作跳转请求 <br>
 * 
 */
@Deprecated
public class LegacyActionHandler extends BaseActionHandler {

	/**
	 * Only exposed through getOwner; nothing else in this class reads it.
	 */
	private final ActionOwner owner;

	public LegacyActionHandler(AdWebView adWebView, ActionOwner actionOwner) {
		super(adWebView);
		this.owner = actionOwner;
	}

	public ActionOwner getOwner() {
		return this.owner;
	}

	@Override
	public Result<String> processResponse(String invocation) {
		return new Result<String>(null);
	}

	@Override
	public void handleUrl(String url) {
		// Runs before the action-URI check, whereas JsonBridgeHandler notifies the page only after
		// it.
		runScript(new String[0]);
		try {
			Uri uri = Uri.parse(url);
			if (!StringUtil.isActionUri(uri)) {
				return;
			}
			ActionRequest request = parseRequest(uri);
			if (null != request) {
				AbstractAction handler = handlers.getHandler(request.getMethod());
				if (null != handler) {
					handler.handle(host, request);
				} else {
					ActionEvent.EventType t;
					String reason;
					t = ActionEvent.EventType.ERROR;
					reason = decrypt_string.decrypt(new int[]{
							3434, 2, 11, 4, 14, 6, 15, 24, 74, 4, 5, 30, 74, 12, 5, 31, 4, 14, 68
					});
					// Uses the three-argument ActionEvent constructor, whereas JsonBridgeHandler
					// also passes a code of 0.
					postEvent(new ActionEvent(request, t, reason));
				}
			} else {
				// A null request, from a non-matching path or bad query JSON, is only logged.
				Logger.log(String.format(decrypt_string.decrypt(new int[]{
						44494, 158, 175, 188, 189, 171, 132, 157, 156, 171, 191, 187,
						171, 189, 186, 156, 171, 186, 187, 188, 160, 238, 128,
						187, 162, 162, 226, 188, 171,
						191, 155, 188, 162, 243, 235, 189
				}), url));
			}
		} catch (Throwable e) {
			// Any exception from parsing or from the action is logged together with the URL.
			Logger.log(
					String.format(decrypt_string.decrypt(new int[]{
							45276, 153, 164, 191, 185, 172, 168, 181, 179, 178, 139,
							180, 181, 176, 185, 148, 189, 178, 184, 176, 185,
							150, 143, 142, 185, 173, 169, 185, 175, 168, 240, 174, 185,
							173, 137, 174, 176, 225, 249, 175
					}),
							url),
					e);
		}
	}

}
