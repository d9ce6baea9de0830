/*
 * Streams a cached file back over a socket as a response built from a parsed ResponseHeader.
 * respond either writes a fixed head response when headOnly is set, or writes a header from
 * buildHeader followed by the body from writeBody. writeBody starts at header.contentLength and
 * keeps pulling chunks through readRange until it returns -1. The lengths and content type come
 * from the CacheFile that is also passed to the StreamTask superclass. setHeadOnly has to be
 * called before respond for it to take effect.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

class SocketResponder extends StreamTask {
	/**
	 * Same CacheFile handed to the superclass, used here for content type and total length.
	 */
	protected final CacheFile cache;
	private boolean headOnly;

	SocketResponder(CacheFile cache, String key) {
		super(cache);
		this.cache = cache;	
	}

	private String format(String pattern, Object... args) {
		return String.format(Locale.US, pattern, args);
	}

	/**
	 * Copies the body chunk by chunk from position onward. For example, starting at 200, a
	 * 8192-byte chunk moves position to 8392 for the next readRange call. On a failure the output
	 * is flushed before rethrowing, so bytes already written reach the socket.
	 */
	private void writeBody(OutputStream out, long position, ResponseHeader header) throws ProxyException, IOException {
		final String doneMessage = decrypt_string.decrypt(new int[]{45450,197,255,254,250,255,254,217,254,248,239,235,231,170,236,230,255,249,226});
		final String tag = decrypt_string.decrypt(new int[]{3750,240,207,194,195,201,229,199,197,206,195});
		Logger.debug(tag, decrypt_string.decrypt(new int[]{39796,6,17,7,4,27,26,7,17,84,3,29,0,28,84,23,21,23,28,17}));
		byte[] buffer = new byte[8192];
		while(true) {
			try {
				int count = this.readRange(((byte[])buffer), position, 8192, out, header);
				// A count of -1 from readRange is the only normal exit from the loop.
				if(count == -1) {
					break;
				}

				out.write(((byte[])buffer), 0, count);
				long advance = count;
				position += advance;
			}
			catch(Throwable e) {
				Logger.debug(tag, doneMessage);
				out.flush();
				throw e;
			}
		}

		Logger.debug(tag, doneMessage);
		out.flush();
	}

	/**
	 * Assembles the response header text from the cache's total length and content type and the
	 * request's length. For example, totalLength 1000 with header.contentLength 200 gives a length
	 * part of 800 and range arguments 200, 999 and 1000.
	 */
	private String buildHeader(ResponseHeader header) throws IOException, ProxyException {
		int hasRange = 1;
		String contentType = this.cache.getContentType();
		boolean noContentType = TextUtils.isEmpty(contentType);
		long totalLength = this.cache.getTotalLength();
		// A totalLength of 0, the value when no cache info was found, still counts as known here.
		boolean hasLength = totalLength >= 0 ? true : false;
		// With no request length the whole totalLength is used; otherwise it is the remainder
		// after that offset.
		long length = !header.hasContentLength ? totalLength : totalLength - header.contentLength;
		// the range part is written only when both lengths are known
		if(hasLength) {
			if(!header.hasContentLength) {
				hasRange = 0;
			}
		}
		else {
			hasRange = 0;
		}

		String message = decrypt_string.decrypt(new int[]{8234,88,79,89,90,69,68,89,79,10,66,79,75,78,79,88,10,71,67,71,79,16});
		message = message + contentType;
		message = message + decrypt_string.decrypt(new int[]{11239,203,199,139,130,137,128,147,143,221});
		message = message + totalLength;
		message = message + decrypt_string.decrypt(new int[]{58474,70,74,26,11,24,30,3,11,6,80});
		message = message + header.hasContentLength;
		Logger.debug(decrypt_string.decrypt(new int[]{30561,55,8,5,4,14,34,0,2,9,4}), message);
		StringBuilder builder = new StringBuilder();
		String firstPart = header.hasContentLength ? decrypt_string.decrypt(new int[]{30022,14,18,18,22,105,119,104,119,102,116,118,112,102,22,7,20,18,15,7,10,102,5,9,8,18,3,8,18,75,76}) : decrypt_string.decrypt(new int[]{24414,22,10,10,14,113,111,112,111,126,108,110,110,126,17,21,83,84});
		builder.append(firstPart);
		String secondPart = decrypt_string.decrypt(new int[]{42532,101,71,71,65,84,80,9,118,69,74,67,65,87,30,4,70,93,80,65,87,41,46});
		builder.append(secondPart);
		// Parts whose condition is false are replaced by this fallback string instead of being
		// left out of the builder calls.
		String fallback = decrypt_string.decrypt(new int[]{48812});
		String lengthPart = fallback;
		if(hasLength) {
			String lengthFormat = decrypt_string.decrypt(new int[]{54388,55,27,26,0,17,26,0,89,56,17,26,19,0,28,78,84,81,16,121,126});
			Object[] lengthArgs = new Object[1];
			lengthArgs[0] = ((Long)length);
			lengthPart = this.format(lengthFormat, lengthArgs);
		}

		builder.append(lengthPart);
		String rangePart = fallback;
		if(hasRange != 0) {
			String rangeFormat = decrypt_string.decrypt(new int[]{40035,32,12,13,23,6,13,23,78,49,2,13,4,6,89,67,1,26,23,6,16,67,70,7,78,70,7,76,70,7,110,105});
			Object[] rangeArgs = new Object[3];
			rangeArgs[0] = ((Long)header.contentLength);
			rangeArgs[1] = ((Long)(totalLength - 1));
			rangeArgs[2] = ((Long)totalLength);
			rangePart = this.format(rangeFormat, rangeArgs);
		}

		builder.append(rangePart);
		String typePart = fallback;
		if(!noContentType) {
			typePart = decrypt_string.decrypt(new int[]{59344,147,191,190,164,181,190,164,253,132,169,160,181,234,240,245,163,221,218});
			Object[] typeArgs = new Object[1];
			typeArgs[0] = contentType;
			typePart = this.format(typePart, typeArgs);
		}

		// The closing string is appended after the type part, so it always ends the header even
		// when every optional part fell back.
		return builder.append(typePart).append(decrypt_string.decrypt(new int[]{31720,229,226})).toString();
	}

	/**
	 * Builds the fixed head-only response from constant parts, with no data from the cache or the
	 * request; separator is appended twice, after the fourth and the fifth part.
	 */
	private String buildHeadResponse() {
		String first = decrypt_string.decrypt(new int[]{58700,4,24,24,28,99,125,98,125,108,120,124,124,108,14,45,40,108,30,41,61,57,41,63,56,65,70});
		String second = decrypt_string.decrypt(new int[]{16955,120,84,85,79,94,85,79,22,111,66,75,94,1,27,90,75,75,87,82,88,90,79,82,84,85,20,81,72,84,85,54,49});
		String third = decrypt_string.decrypt(new int[]{17050,217,245,244,238,255,244,238,183,214,255,244,253,238,242,160,186,174,171,151,144});
		String fourth = decrypt_string.decrypt(new int[]{11990,151,181,181,179,166,162,251,132,183,184,177,179,165,236,246,180,175,162,179,165,219,220});
		String separator = decrypt_string.decrypt(new int[]{21678,163,164});
		String fifth = decrypt_string.decrypt(new int[]{46895,84,13,76,64,75,74,13,21,27,31,31,3,13,66,92,72,13,21,13,105,70,67,74,65,78,66,74,15,70,92,15,70,67,67,74,72,78,67,1,13,82});
		return first + second + third + fourth + separator + fifth + separator;
	}

	void respond(ResponseHeader header, Socket socket) throws IOException, ProxyException {
        String message = decrypt_string.decrypt(new int[]{9533,117,73,73,77,109,79,82,69,68,126,92,94,85,88,29,77,79,82,94,88,78,78,111,88,76,72,88,78,73,7});
        message = message + header;
        message = message + decrypt_string.decrypt(new int[]{60864,236,224,179,175,163,171,165,180,250});
        message = message + socket;
        String tag = decrypt_string.decrypt(new int[]{30712,174,145,156,157,151,187,153,155,144,157});
        Logger.debug(tag,message);

		// Buffered, so the header and body leave together when writeBody or the head branch
		// flushes.
		BufferedOutputStream out = new BufferedOutputStream(socket.getOutputStream());
		if(this.headOnly) {
			Logger.info(tag, decrypt_string.decrypt(new int[]{63038, 78, 76, 81,93, 91, 77, 77, 108, 91, 79, 75, 91, 77, 74,30, 90, 81, 73, 80, 82, 81, 95, 90,30, 72, 87, 90, 91, 81, 30, 91, 76, 76, 81, 76}));
			out.write(this.buildHeadResponse().getBytes(CharsetConstants.charset));
			out.flush();
		} else {
			out.write(this.buildHeader(header).getBytes(CharsetConstants.charset));
			// The request's contentLength doubles as the start offset of the body, so a header
			// without a length streams from offset 0.
			this.writeBody(((OutputStream)out), header.contentLength, header);
		}
	}

	void setHeadOnly(boolean headOnly) {
		this.headOnly = headOnly;
	}

	/**
	 * Left empty, so flushing in this class happens only in writeBody and in the head branch of
	 * respond.
	 */
	@Override
	protected void flushOutput(OutputStream out) throws IOException {
	}
}
