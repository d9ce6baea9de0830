/*
 * Wraps an opened HttpURLConnection as an HttpResponse, capturing the status code in the
 * constructor, which makes the connection carry out the exchange. Body reads go straight to the
 * connection's input stream. close both closes that stream and disconnects, so the body must be
 * read before close.
 */
package com.qq.e.comm.plugin.http2;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ConnectionResponse implements HttpResponse {
	private final HttpURLConnection	connection;
	private int			    statusCode	= 0;

	public ConnectionResponse(HttpURLConnection connection) throws IOException {
		if (connection == null) {
			throw new IOException(decrypt_string.decrypt(new int[]{11747, 162, 129, 144, 151, 145, 130, 128, 151, 177, 134, 144, 147, 140, 141, 144, 134, 195, 147, 130, 145, 130, 142, 134, 151, 134, 145, 195, 138, 144, 195, 141, 150, 143, 143}));
		}
		this.connection = connection;
		// getResponseCode sends the request if it has not been sent yet; its IOException escapes
		// the constructor.
		statusCode = connection.getResponseCode();
	}

	@Override
	public String getBodyString() throws IOException {
		byte[] bytes = readBytes();
		if (bytes == null) {
			return null;
		} else if (bytes.length == 0) {
			return decrypt_string.decrypt(new int[]{18865});
		} else {
			String encoding;
			try {
				encoding = null;
				String contentType = connection.getContentType();
				// For a content type of text/html; charset="utf-8"; x, the value after the
				// 8-character key is cut at the next semicolon, trimmed and unquoted, giving
				// utf-8. A missing or empty value, or any error, falls back to the default charset
				// below.
				int idx = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
				if (idx >= 0) {
					encoding = contentType.substring(idx + 8).split(";")[0].trim().replace("\"", "");
					if (encoding.length() == 0) {
						encoding = null;
					}
				}
			} catch (Throwable e) {
				encoding = null;
			}
			if (encoding == null) {
				encoding = decrypt_string.decrypt(new int[]{49405, 168, 169, 187, 208, 197});
			}
			return new String(bytes, encoding);
		}
	}

	@Override
	public String getHeader(String key) {
		return connection.getHeaderField(key);
	}

	public byte[] readBytes() throws IllegalStateException, IOException {
		// Any status other than 200 returns null, so redirects and 204 responses yield no bytes.
		// Otherwise the stream is copied in 1024-byte reads until read returns zero or less, and
		// it is closed even if a read throws.
		if (200 != getStatusCode()) {
			return null;
		}

		InputStream in = openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[1024];
			int readlen = 0;
			while ((readlen = in.read(buf)) > 0) {
				out.write(buf, 0, readlen);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	public InputStream openStream() throws IllegalStateException, IOException {
		return connection.getInputStream();
	}

	@Override
	public void close() throws IllegalStateException, IOException {
		try {
			// disconnect runs in finally, so it happens even if opening or closing the stream
			// throws.
			openStream().close();
		} finally {
			connection.disconnect();
		}
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}
}
