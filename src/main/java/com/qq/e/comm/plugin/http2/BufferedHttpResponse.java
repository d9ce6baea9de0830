/*
 * Assembles an HTTP response from raw byte blocks pushed in by a caller, instead of reading a
 * connection. The first block given to receiveChunk is parsed as the status line plus header
 * lines, and each later block is appended to a body buffer. decodeContent must then be called
 * after the last block: it picks the final body, gunzipping it when the content-encoding header
 * matches, and opens a stream over it. Until then getBody returns an empty array and getBodyStream
 * returns null.
 */
package com.qq.e.comm.plugin.http2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.ads.comm.plugin.util.GzipUtils;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public class BufferedHttpResponse implements HttpResponse {
	private static final class StatusLine {
		public final String	version;
		public final int	statusCode;
		public final String	reason;

		public StatusLine(String version, int statusCode, String reason) {
			this.version = version;
			this.statusCode = statusCode;
			this.reason = reason;
		}

		/**
		 * Parses a response status line.
		 */
		public static StatusLine parse(String statusLine) throws IOException {
			// Two forms are accepted. The long prefix needs a space at index 8 and a status code
			// starting at index 9, while the short prefix has its code starting at index 4.
			boolean hasLongPrefix = statusLine.startsWith(decrypt_string.decrypt(new int[]{46289, 153, 133, 133, 129, 254, 224, 255}));
			int statusBegin;
			String errorMessage = decrypt_string.decrypt(new int[]{65078, 99, 88, 83, 78, 70, 83, 85, 66, 83, 82, 22, 69, 66, 87, 66, 67, 69, 22, 90, 95, 88, 83, 12, 22}) + statusLine;
			String version;

			if (hasLongPrefix) {
				statusBegin = 9;
				if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
					throw new ProtocolException(errorMessage);
				}

				// The character at index 7 must be 0 or 1 and picks one of two version strings;
				// any other character, non-digits included, is rejected.
				switch (statusLine.charAt(7) - '0') {
				case 0:
					version = decrypt_string.decrypt(new int[]{13721, 209, 205, 205, 201, 182, 168, 183, 169});
					break;
				case 1:
					version = decrypt_string.decrypt(new int[]{52846, 38, 58, 58, 62, 65, 95, 64, 95});
					break;
				default:
					throw new ProtocolException(errorMessage);
				}
			} else {
				// The short form always gets the same version string as digit 0.
				statusBegin = 4;
				if (!statusLine.startsWith(decrypt_string.decrypt(new int[]{46357, 92, 86, 76, 53}))) {
					throw new ProtocolException(errorMessage);
				}
				version = decrypt_string.decrypt(new int[]{13721, 209, 205, 205, 201, 182, 168, 183, 169});
			}

			// The status code is exactly three characters; with statusBegin 9 it is read from
			// indices 9 to 11. A longer line must have a space at index 12, and the reason is
			// everything from index 13; a line ending right after the code gets a preset reason.
			int statusEnd = statusBegin + 3;
			if (statusLine.length() < statusEnd) {
				throw new ProtocolException(errorMessage);
			}

			int statusCode;
			try {
				statusCode = Integer.parseInt(statusLine.substring(statusBegin, statusEnd));
			} catch (NumberFormatException e) {
				throw new ProtocolException(errorMessage);
			}

			String reason;
			if (statusLine.length() > statusEnd) {
				if (statusLine.charAt(statusEnd) != ' ') {
					throw new ProtocolException(errorMessage);
				}
				reason = statusLine.substring(statusBegin + 4);
			} else {
				reason = decrypt_string.decrypt(new int[]{27750});
			}

			return new StatusLine(version, statusCode, reason);
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append(version);
			result.append(' ');
			result.append(statusCode);
			if (reason != null) {
				result.append(' ');
				result.append(reason);
			}
			return result.toString();
		}
	}

	// 当前响应状态行
	private StatusLine				                                            	statusLine;
	// 当前响应HEADER内容
	public HeaderTable							                                          headers;

	private byte[]								                                          body;
	// 构造response
	private ByteArrayOutputStream			                                      bodyBuffer;
	private ByteArrayInputStream			                                        bodyStream;
	// 当前response的header是否解析过了
	private boolean						                                                headersParsed;

	public BufferedHttpResponse() {
	}

	public BufferedHttpResponse(boolean allowErrorBody) {
		this.allowErrorBody = allowErrorBody;
	}

	/**
	 * The whole block is read as text in CharsetConstants.charset: the first line becomes the
	 * status line, and later lines go into the header table unless they equal a marker string.
	 * Body bytes in the same block would therefore be parsed as header lines. Any exception is
	 * logged and yields false.
	 */
	private boolean parseHeaders(byte[] bytes) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), CharsetConstants.charset));
			for (String line; (line = reader.readLine()) != null;) {
				if (statusLine == null) {
					statusLine = StatusLine.parse(line);
					continue;
				}
				if (headers == null) {
					headers = new HeaderTable();
				}
				if (!decrypt_string.decrypt(new int[]{42682}).equals(line)) {
					headers.parseLine(line);
				}
			}
		} catch (Exception e) {
			Logger.logFormat(decrypt_string.decrypt(new int[]{17051, 252, 255, 239, 196, 239, 250, 252, 196, 239, 234, 238, 242, 248}), decrypt_string.decrypt(new int[]{23915, 119944, 80635, 3, 14, 10, 15, 14, 25, 66650, 118862, 107111, 69364, 68491, 107121, 78, 24}),
					new Object[]{e.toString()});
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return true;
	}

	/**
	 * Represents the HTTP headers.
	 */
	private static final class HeaderTable {

		/** Alternating names and values. */
		private final List<String>	pairs	= new ArrayList<String>(20);

		HeaderTable parseLine(String line) {
			String separator = decrypt_string.decrypt(new int[]{22389, 79});
			// The search starts at index 1, so a separator at position 0 does not split off an
			// empty name. Such a line, or one with no separator, is stored under a fallback name.
			int index = line.indexOf(separator, 1);
			if (index != -1) {
				return addPair(line.substring(0, index), line.substring(index + 1));
			} else if (line.startsWith(separator)) {
				return addPair(decrypt_string.decrypt(new int[]{46352}), line.substring(1));
			} else {
				return addPair(decrypt_string.decrypt(new int[]{46352}), line);
			}
		}

		HeaderTable addPair(String name, String value) {
			pairs.add(name);
			pairs.add(value.trim());
			return this;
		}

		public String findValue(String name) {
			// Scans pairs from the last one backward, so with duplicate names the most recent
			// value wins; names are matched ignoring case.
			for (int i = pairs.size() - 2; i >= 0; i -= 2) {
				if (name.equalsIgnoreCase(pairs.get(i))) {
					return pairs.get(i + 1);
				}
			}
			return null;
		}
	};

	@Override
	public String getBodyString() throws IllegalStateException, IOException {
		byte[] body = getBody();
		if (body == null) {
			return null;
		} else if (body.length == 0) {
			return decrypt_string.decrypt(new int[]{41196});
		} else {
			return new String(body, CharsetConstants.charset);
		}
	}

	@Override
	public String getHeader(String key) {
		// Returns null until receiveChunk has parsed the headers, and also when only a status line
		// arrived and the table was never created.
		if (headersParsed && headers != null) {
			return headers.findValue(key);
		}
		return null;
	}

	public void receiveChunk(byte[] data_block) throws IOException {
		// A failed header parse throws and leaves headersParsed false, so the next block is again
		// treated as headers. After a successful parse, blocks are appended to a lazily created
		// buffer.
		if (!headersParsed) {
			if (!parseHeaders(data_block)) {
				throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{63534, 70, 90, 90, 94, 14, 70, 75, 79, 74, 75, 92, 14, 94, 79, 92, 93, 75, 14, 75, 92, 92, 65, 92}));
			}
			headersParsed = true;
		} else {
			if (bodyBuffer == null) {
				bodyBuffer = new ByteArrayOutputStream();
			}
			bodyBuffer.write(data_block);
		}
	}

	public byte[] getBody() throws IllegalStateException, IOException {
		// A null body and an empty body both come back as a new empty array.
		return body != null && body.length > 0 ? body : new byte[]{};
	}

	public InputStream getBodyStream() throws IllegalStateException, IOException {
		return bodyStream;
	}

	@Override
	public void close() throws IllegalStateException, IOException {
		if (bodyBuffer != null) {
			bodyBuffer.close();
		}
		if (bodyStream != null) {
			bodyStream.close();
		}
	}

	private boolean	allowErrorBody = true;

	public boolean decodeContent() {
		// 204，或不允许错误响应体时的重定向响应码，直接返回true
		if (getStatusCode() == 204 || (!allowErrorBody && NetworkUtil.isRedirectCode(getStatusCode()))) {
			return true;
		}

		if (allowErrorBody && NetworkUtil.isRedirectCode(getStatusCode())) {
			return false;
		}
		if (bodyBuffer == null) {
			return false;
		}
		String encoding = getHeader(decrypt_string.decrypt(new int[]{15756, 207, 227, 226, 248, 233, 226, 248, 161, 201, 226, 239, 227, 232, 229, 226, 235}));
		// The encoding check is a substring match. If decompression fails, the method returns
		// false and leaves the body unset.
		if (!TextUtils.isEmpty(encoding) && encoding.contains(decrypt_string.decrypt(new int[]{14731, 236, 241, 226, 251}))) {
			byte[] decompressBody = GzipUtils.decompress(bodyBuffer.toByteArray());
			if (decompressBody != null) {
				body = decompressBody;
			} else {
				return false;
			}
		} else {
			body = bodyBuffer.toByteArray();
		}
		// The stream is created only on this successful path, and close releases it together with
		// the buffer.
		bodyStream = new ByteArrayInputStream(body);

		return true;
	}

	public boolean isHeadersParsed() {
		return headersParsed;
	}

	@Override
	public int getStatusCode() {
		return statusLine != null ? statusLine.statusCode : 0;
	}

}
