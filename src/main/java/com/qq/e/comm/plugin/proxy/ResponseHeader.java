/*
 * Reads a block of text lines from an input stream and pulls four values out of it with regular
 * expressions: an optional length, a name, a numeric code and a type. parse collects the lines
 * with readLine and hands the joined text to the private constructor, which runs each parse method
 * in turn. The length is stored as contentLength together with a hasContentLength flag. A missing
 * name, code or type makes construction throw IllegalArgumentException. All fields are final, so
 * an instance does not change after parsing.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ResponseHeader {
	/**
	 * The four patterns are built once when the class loads; each parse method below takes its
	 * value from capture group 1 of its pattern.
	 */
	private static final Pattern LENGTH_PATTERN = Pattern
			.compile(decrypt_string
					.decrypt(new int[] { 14824, 179, 186, 196, 154, 181, 137, 134,
							143, 141, 210, 179, 200, 181, 215, 138, 145, 156,
							141, 155, 213, 192, 180, 140, 194, 193, 197 }));
	private static final Pattern NAME_PATTERN = Pattern
			.compile(decrypt_string
					.decrypt(new int[] { 270, 73, 75, 90, 46, 33, 38, 32, 36, 39, 43,
							60, 56, 125, 106, 101, 81, 111, 106, 81, 122, 119,
							126, 107, 43, 61, 74 }));
	private static final Pattern CODE_PATTERN = Pattern
			.compile(decrypt_string
					.decrypt(new int[] { 40377, 156, 139, 143, 202, 221, 210, 230,
							216, 221, 230, 205, 192, 201, 220, 156, 138, 253,
							145, 229, 221, 146, 144, 156, 139, 143, 207, 208,
							221, 220, 214, 230, 207, 208, 220, 206, 230, 209,
							216, 202, 209, 218, 214, 221, 220, 156, 138, 253 }));
	private static final Pattern TYPE_PATTERN = Pattern
			.compile(decrypt_string
					.decrypt(new int[] { 761, 220, 203, 207, 143, 144, 157, 156, 150,
							166, 143, 144, 156, 142, 166, 145, 152, 138, 145,
							154, 150, 157, 156, 220, 202, 189, 209, 165, 157,
							210, 208 }));

	public final String name;
	public final String type;
	public final int code;
	/**
	 * Parsed length clamped to at least 0, so it stays 0 when none was found; check
	 * hasContentLength to tell a missing length from a real 0.
	 */
	final long contentLength;
	final boolean hasContentLength;

	private ResponseHeader(String text) throws ProxyException {
		long length = 0;
    	String message = decrypt_string.decrypt(new int[]{44846,105,75,90,124,75,95,91,75,93,90,3,16,20,14});
    	message = message + text;
		Logger.debug(decrypt_string.decrypt(new int[]{37053, 235, 212, 217, 216, 210,
				254, 220, 222, 213, 216 }), message);
		Preconditions.requireNonNull(text);
		length = this.parseLength(text);
		// parseLength returns -1 when nothing matches, which this clamps to 0 while the next line
		// records the absence.
		this.contentLength = Math.max(length, 0);
		this.hasContentLength = length >= 0;
		// Name, code and type are required, so each of these calls can throw
		// IllegalArgumentException and abort construction.
		this.name = this.parseName(text);
		this.code = this.parseCode(text);
		this.type = this.parseType(text);
	}

	private int parseCode(String text) {
		Matcher matcher = ResponseHeader.CODE_PATTERN.matcher(text);
		if(matcher.find()) {
			// Integer.parseInt throws NumberFormatException if group 1 is not a valid int, for
			// example when it overflows.
			return Integer.parseInt(matcher.group(1));
		} else {
			String prefix = decrypt_string.decrypt(new int[]{20738, 75, 108, 116, 99,110, 107, 102, 34, 112, 103, 115, 119, 103, 113, 118, 34, 98});
			String suffix = decrypt_string.decrypt(new int[]{46320, 144, 202, 208, 145, 148,208, 132, 137, 128, 149, 208, 158,159, 132, 208, 150, 159, 133, 158, 148, 209});
			throw new IllegalArgumentException(prefix + text + suffix);
		}
	}

	private long parseLength(String text) {
		Matcher matcher = ResponseHeader.LENGTH_PATTERN.matcher(text);
		// Returns -1 as the "absent" marker; Long.parseLong can still throw NumberFormatException
		// on a group that overflows a long.
		return !matcher.find() ? -1 : Long.parseLong(matcher.group(1));
	}

	private String parseName(String text) {
		Matcher matcher = ResponseHeader.NAME_PATTERN.matcher(text);
		if(matcher.find()) {
			return matcher.group(1);
		} else {
			String prefix = decrypt_string.decrypt(new int[]{38214, 15, 40, 48, 39,42, 47, 34, 102, 52, 35, 55, 51, 35, 53, 50, 102, 38});
			String suffix = decrypt_string.decrypt(new int[]{8084, 244, 174, 180, 225,230, 248, 180, 250, 251, 224, 180, 242,251, 225, 250, 240, 181});
			throw new IllegalArgumentException(prefix + text + suffix);
		}
	}

	private String parseType(String text) {
		Matcher matcher = ResponseHeader.TYPE_PATTERN.matcher(text);
		if(matcher.find()) {
			return matcher.group(1);
		} else {
			String prefix = decrypt_string.decrypt(new int[]{35202, 203, 236, 244, 227,238, 235, 230, 162, 240, 231, 243, 247,231, 241, 246, 162, 226});
			String suffix = decrypt_string.decrypt(new int[]{40928, 128, 218, 192, 182,137, 132, 133, 143, 192, 136, 129, 147,136, 131, 143, 132, 133, 192, 142, 143, 148,192, 134, 143, 149, 142, 132, 193});
			throw new IllegalArgumentException(prefix + text + suffix);
		}
	}

	public static ResponseHeader parse(InputStream stream) throws IOException, ProxyException {
		StringBuilder builder = new StringBuilder();
		// the header block ends at the first empty line or at the end of the stream
		while(true) {
			String line = readLine(stream);	
			if(TextUtils.isEmpty(line)) {
				break;
			}
			
			builder.append(line).append('\n');
		}
		
		return new ResponseHeader(builder.toString());
	}

	/**
	 * Reads raw bytes up to and excluding '\n' and drops one trailing '\r'; for example, bytes a,
	 * b, '\r', '\n' give "ab", and a bare "\r\n" gives an empty string. It returns null only when
	 * the stream ends before any byte of the line is read.
	 */
	private static String readLine(InputStream stream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int b;
		// Reading one byte at a time stops exactly at the line end, so no body bytes after the
		// header block are taken from the stream.
		while((b = stream.read()) != -1 && b != '\n') {
			bytes.write(b);
		}
		if(b == -1 && bytes.size() == 0) {
			return null;
		}
		byte[] data = bytes.toByteArray();
		int length = data.length;
		if(length > 0 && data[length - 1] == '\r') {
			length--;
		}
		// Bytes are decoded with the shared CharsetConstants charset after the line ending is
		// removed.
		return new String(data, 0, length, CharsetConstants.charset);
	}

	@Override
	public String toString() {
		return decrypt_string.decrypt(new int[]{49348,131,161,176,150,161,181,177,161,183,176,191,182,165,170,163,161,139,162,162,183,161,176,249}) + this.contentLength + decrypt_string.decrypt(new int[]{56547,207,195,147,130,145,151,138,130,143,222}) + this.hasContentLength + decrypt_string.decrypt(new int[]{6671,35,47,122,125,102,50}) + this.name + decrypt_string.decrypt(new int[]{46556,240,252,170,181,184,185,179,138,181,185,171,148,189,175,180,191,179,184,185,225}) + this.type + decrypt_string.decrypt(new int[]{29772,96,108,45,40,24,53,60,41,113,107}) + this.code + "\'}";
	}
}
