/*
 * Adapts a download HttpResponse to NetResponse. A null response reads as a failure with code -1,
 * a new empty header map, and fixed strings for message and body.
 */
package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.stats.api.network.NetResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求结果包装类。
 */
class RequestWrapper implements NetResponse {

	/**
	 * Null is allowed; each getter checks for it first.
	 */
	private HttpResponse delegate;

	public RequestWrapper(HttpResponse delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean isSuccess() {
		return delegate != null && delegate.isSuccess();
	}

	@Override
	public String getMessage() {
		return delegate != null ? delegate.getMessage() : decrypt_string.decrypt(new int[] {17858});
	}

	@Override
	public int getCode() {
		return delegate != null ? delegate.getCode() : -1;
	}

	@Override
	public String getBody() {
		return delegate != null ? delegate.getBody() : decrypt_string.decrypt(new int[] {38189});
	}

	@Override
	public Map<String, String> getHeaders() {
		return delegate != null ? delegate.getHeaders() : new HashMap<>();
	}
}
