/*
 * Walks the children of a variables container element until the closing tag passed in as tag. Each
 * variable-definition element goes to a fresh VariableParser and each string-array element to a
 * fresh StringArrayParser, and other child elements are skipped.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class VariablesParser {

    private SceneEngine context;

    public VariablesParser(SceneEngine context) {
        this.context = context;
    }

    public boolean parse(XmlPullParser parser, String tag) {
        String stringArrayTag = decrypt_string.decrypt(new int[]{53247, 172,
                154, 145, 140, 144, 141, 189, 150, 145, 155, 154, 141});
        String variableTag = decrypt_string.decrypt(new int[]{13290, 169, 133,
                132, 158, 143, 132, 158, 186, 152, 133, 156, 131, 142, 143, 152,
                168, 131, 132, 142, 143, 152});
        // Returns true only at the matching closing tag. End of document, or any Exception (which
        // is printed), gives false.
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(variableTag)) {
                            // Each sub-parser gets its own element name as its end tag and reads
                            // through that element. Their boolean results are ignored, so a failed
                            // child does not stop this loop.
                            new VariableParser(this.context).parse(parser,
                                    variableTag);
                        } else {
                            if (parser.getName().equals(stringArrayTag)) {
                                new StringArrayParser(this.context)
                                        .parseArray(parser, stringArrayTag);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String name = parser.getName();
                        if (name.equals(tag)) {
                            return true;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
