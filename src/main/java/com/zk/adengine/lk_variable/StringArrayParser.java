/*
 * Reads one XML element describing a string array of four slots, fills slots from child elements
 * that each give an index and a value, and registers the array with the engine host under the
 * element's name attribute when the closing tag passed in as tag is reached.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class StringArrayParser {

	/**
	 * Fixed at four slots. Slots that no child sets stay null, and the array is kept across calls
	 * on the same instance.
	 */
	private String values[];
	private SceneEngine context;

	public StringArrayParser(SceneEngine context) {
		this.context = context;
		this.values = new String[4];
	}

	public boolean parseArray(XmlPullParser parser, String tag) {
		String tagName;
		String name = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{15243, 255, 242, 251, 238}));
		while (true) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName2 = parser.getName();
					String tagName3 = decrypt_string.decrypt(
							new int[]{45473, 247, 192, 211, 200, 192, 195, 205,
									196});
					if (tagName2.equals(tagName3)) {
						// An index outside 0 to 3, or one that is not an integer, throws. The
						// catch below then ends the parse with false, and nothing is registered.
						int index = Integer.parseInt(parser.getAttributeValue(
								null, decrypt_string.decrypt(
										new int[]{64298, 67, 68, 78, 79, 82})));
						String value = parser.getAttributeValue(
								null, decrypt_string.decrypt(new int[]{46289,
										191, 176, 188, 180}));
						values[index] = value;
					}
					break;
				// Closing tags of other elements are ignored, and only the matching tag ends the
				// parse.
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if (tagName.equals(tag)) {
						this.context.engineHost.registerStringArray(name, values);
						return true;
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		return false;
	}
}
