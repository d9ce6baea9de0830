/*
 * Reads one variable-definition XML element and passes its attributes, plus the name/value pairs
 * of matching child elements, to the engine host's registerVariable. The target name comes either
 * from a direct attribute or from a TemplateExpression that reports it through onTextChanged,
 * which overwrites target. Parsing continues until the closing tag given as endTag.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.TextExpression.TextCallback;
import com.zk.adengine.lk_expression.TemplateExpression;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class VariableParser implements TextCallback {

	/**
	 * Set from the direct attribute, or replaced each time the template expression calls
	 * onTextChanged.
	 */
	private String target;
	private SceneEngine context;

	public VariableParser(SceneEngine context) {
		this.context = context;
	}

	/**
	 * Both lists gain an entry for every matching child, even when an attribute is missing and
	 * null is added. This keeps names and values the same length and paired by index.
	 */
	private void collectItem(XmlPullParser parser, ArrayList<String> names,
			ArrayList<String> values) {
		String tag = decrypt_string.decrypt(new int[]{29069, 219, 236, 255,
				228, 236, 239, 225, 232});
		if (parser.getName().equals(tag)) {
			tag = decrypt_string.decrypt(new int[]{62162, 188, 179, 191, 183});
			String name = parser.getAttributeValue(null, tag);
			tag = decrypt_string.decrypt(new int[]{12675, 224, 236, 239, 246,
					238, 237});
			String value = parser.getAttributeValue(null, tag);
			names.add(name);
			values.add(value);
		}
	}

	/**
	 * Attributes are read from the element the parser is positioned on before any call to next, so
	 * the caller must invoke this at that element's start tag.
	 */
	public boolean parse(XmlPullParser parser, String endTag) {
		String array;
		String tag;
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		String[] itemNames = null;
		String[] itemValues = null;
		String type = null;
		String mode = null;
		String defValue = null;

		tag = decrypt_string.decrypt(new int[]{44349, 72, 79, 84});
		String value = parser.getAttributeValue(null, tag);
		// If neither the direct attribute nor the template attribute is present, parse returns
		// false at once, without advancing the parser or registering anything.
		if (value != null) {
			this.target = value;
		} else {
			tag = decrypt_string.decrypt(
					new int[]{47125, 96, 103, 124, 83, 122, 103, 120, 116, 97});
			value = parser.getAttributeValue(null, tag);
			if(value==null){
				return false;
			}

			tag = decrypt_string.decrypt(new int[]{44834, 87, 80, 75, 114, 67,
					80, 67, 81});
			new TemplateExpression(this.context, value,
					parser.getAttributeValue(null, tag), this);
		}

		tag = decrypt_string.decrypt(
				new int[]{41824, 3, 15, 12, 21, 13, 14, 19});
		value = parser.getAttributeValue(null, tag);
		// String.split treats this separator as a regular expression. itemNames and itemValues
		// stay null when their attributes are absent.
		array = decrypt_string.decrypt(new int[]{40981, 57});
		if (value != null) {
			itemNames = value.split(array);
		}

		tag = decrypt_string.decrypt(new int[]{59380, 131, 156, 145, 134, 145});
		type = parser.getAttributeValue(null, tag);

		tag = decrypt_string.decrypt(new int[]{29968, 113, 98, 119, 99});
		value = parser.getAttributeValue(null, tag);
		if (value != null) {
			itemValues = value.split(array);
		}

		tag = decrypt_string.decrypt(new int[]{50270, 49, 44, 58, 59, 44});
		mode = parser.getAttributeValue(null, tag);

		tag = decrypt_string.decrypt(
				new int[]{13477, 198, 202, 208, 203, 209, 235, 196, 200, 192});
		defValue = parser.getAttributeValue(null, tag);

		// Only a closing tag equal to endTag registers and returns true. End of document or any
		// Throwable returns false, and nothing is registered.
		while (true) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (eventType) {
				case XmlPullParser.START_TAG:
					collectItem(parser, names, values);
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					if (name.equals(endTag)) {
						// Sizing the values array by names.size() works because collectItem keeps
						// both lists equal in length.
						this.context.engineHost.registerVariable(this.target, itemNames, type,
								itemValues, mode, defValue,
								names.toArray(new String[names.size()]),
								values.toArray(new String[names.size()]));
						return true;
					}
					break;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				break;
			}
		}
		return false;
	}

	@Override
	public void onTextChanged(String value) {
		this.target = value;
	}

}
