/*
 * Adapts a FileHttpResponse to the stats NetResponse interface. When the wrapped response is null
 * it answers with fixed fallbacks: not successful, code -1, a new empty header map, and fixed
 * strings for message and body.
 */
package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.stats.api.network.NetResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求结果包装类。
 */
class RequestInfoWrapper implements NetResponse {

	/**
	 * May be null; every getter checks it before use.
	 */
	FileHttpResponse delegate;

	public RequestInfoWrapper(final FileHttpResponse delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean isSuccess() {
		return delegate != null && delegate.isSuccess();
	}

	@Override
	public String getMessage() {
		return delegate != null ? delegate.getMessage() : decrypt_string.decrypt(new int[] {30565});
	}

	@Override
	public int getCode() {
		return delegate != null ? delegate.getCode() : -1;
	}

	@Override
	public String getBody() {
		return delegate != null ? delegate.getBody() : decrypt_string.decrypt(new int[] {21814});
	}

	@Override
	public Map<String, String> getHeaders() {
		return delegate != null ? delegate.getHeaders() : new HashMap<>();
	}
}
