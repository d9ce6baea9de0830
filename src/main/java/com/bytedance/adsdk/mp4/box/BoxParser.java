/*
 * Reads a stream of boxes. parseAll checks two signatures, then calls parseBox until the reader
 * reports nothing available. parseBox reads a position, a leading int and a type code, and picks
 * the Box subclass for that code. Box.readBody then consumes the body, and a trailing int is read
 * last.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxParser {

	public static List<Box> parseAll(BoxReader reader) throws IOException {
		// Both signatures must match, in this order; either mismatch throws InvalidBoxException
		// before any box is read.
		if (!reader.matchSignature(decrypt_string.decrypt(new int[]{5285, 44, 245, 235, 226}))
				|| !reader.matchSignature(decrypt_string.decrypt(new int[]{60597, 184, 191, 175, 191})))
			throw new InvalidBoxException();

		List<Box> boxes = new ArrayList<>();
		while (reader.available() > 0) boxes.add(parseBox(reader));

		return boxes;
	}

	private static Box parseBox(BoxReader reader) throws IOException {
		Box b = null;

		int size = reader.position();
		int start = reader.readInt();
		int type = reader.readTypeCode();

		if (type == OffsetBox.TYPE) b = new OffsetBox();
		else if (type == TrackHeaderBox.TYPE) b = new TrackHeaderBox();
		else if (type == SingleIntBox.TYPE) b = new SingleIntBox();
		else if (type == FreeSpaceBox.TYPE) b = new FreeSpaceBox();
		else if (type == TypedBox.TYPE) b = new TypedBox();
		else if (type == ByteArrayBox.TYPE) b = new ByteArrayBox();
		else b = new Box();

		b.size = size;
		b.type = type;
		// The leading int becomes offset, which Box.readBody treats as the body length: it throws
		// if readFields consumed more and skips any remainder.
		b.offset = start;
		b.readBody(reader);
		b.trailer = reader.readInt();

		return b;
	}

	static class InvalidBoxException extends IOException {
		InvalidBoxException() {
			super(decrypt_string.decrypt(new int[]{30362, 219, 202, 212, 221, 186, 220, 245, 232, 247, 251, 238, 186, 255, 232, 232, 245, 232}));
		}
	}
}
