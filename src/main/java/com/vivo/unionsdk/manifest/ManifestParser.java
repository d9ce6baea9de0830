/*
 * Turns an XML stream into a ManifestInfo by walking its start tags with a pull parser and
 * building component, base-component and item objects from their attributes. Each object goes into
 * a different ManifestInfo list depending on its tag and a boolean flag attribute. Two locals hold
 * the filter and the element opened most recently, so child tags attach to whichever matching tag
 * came before them in document order. A failure stops parsing, and the partly filled result is
 * still returned. The non-null stream is closed on every path.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no fields, so all parsing state lives in locals of the one static method.
 */
public class ManifestParser {
    // Reads the component declarations from the XML stream; the stream is always closed afterwards.
    public static ManifestInfo parseComponents(Context context, InputStream inputStream) {
        // A null stream yields null rather than an empty ManifestInfo, so callers can tell missing
        // input apart from an empty declaration.
        if (inputStream == null) {
            return null;
        }
        // Created before parsing so that entries added before a failure are still returned.
        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            try {
                XmlPullParser parser = Xml.newPullParser();
                // The second argument names the character encoding the parser uses to decode the
                // bytes.
                parser.setInput(inputStream, decrypt_string.decrypt(new int[]{49337, 236, 237, 255, 148, 129}));
                int eventType = parser.getEventType();
                // These locals carry state across loop iterations, and both start null until a tag
                // that sets them is seen.
                IntentFilter intentFilter = null;
                BaseComponent baseComponent = null;
                while (true) {
                    // End tags and text are skipped.
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    // For text and other non-tag events the name is null, so none of the equals
                    // checks below match.
                    String name = parser.getName();
                    if (eventType == XmlPullParser.START_TAG) {
                        if (decrypt_string.decrypt(new int[]{17902, 143, 141, 154, 135, 152, 135, 154, 151}).equals(name)) {
                            String componentName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166}));
                            if (!TextUtils.isEmpty(componentName)) {
                                // Each occurrence of a fixed token in the name is replaced with
                                // the host app's package name. An empty or missing name skips this
                                // and is stored as given.
                                componentName = componentName.replace(decrypt_string.decrypt(new int[]{62046, 30, 1, 46, 53, 57, 1, 30}), context.getPackageName());
                            }
                            baseComponent = new ComponentInfo(componentName);
                            // This flag decides whether the component is filed as enabled or
                            // disabled, and only the enabled branch resolves an error code.
                            if (Helpers.stringToBoolean(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3099, 114, 117, 120, 119, 110, 127, 126})), true)) {
                                manifestInfo.addComponent((ComponentInfo) baseComponent);
                                // The error code resource is resolved only for enabled components
                                String errorCodeResource = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2519, 163, 191, 178, 186, 178}));
                                int errorCode = 0;
                                if (!TextUtils.isEmpty(errorCodeResource)) {
                                    String separator = decrypt_string.decrypt(new int[]{60742, 105});
                                    // Keeps the text after the last separator. If the separator is
                                    // absent, lastIndexOf gives -1, so the index is 0 and the
                                    // whole value is used. A value ending in the separator leaves
                                    // an empty name, and the code stays 0.
                                    String resourceName = errorCodeResource.substring(errorCodeResource.lastIndexOf(separator) + 1, errorCodeResource.length());
                                    if (!TextUtils.isEmpty(resourceName)) {
                                        // getIdentifier returns 0 when no resource of that name
                                        // exists for the given type and package, so an unresolved
                                        // name also leaves the code at 0.
                                        errorCode = context.getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[]{42760, 123, 124, 113, 100, 109}), decrypt_string.decrypt(new int[]{63072, 1, 14, 4, 18, 15, 9, 4}));
                                    }
                                }
                                ((ComponentInfo) baseComponent).setErrorCode(errorCode);
                            } else {
                                manifestInfo.addDisabledComponent((ComponentInfo) baseComponent);
                            }
                        } else if (decrypt_string.decrypt(new int[]{18436, 118, 97, 103, 97, 109, 114, 97, 118}).equals(name)) {
                            // Unlike the first branch, this name gets no token replacement and is
                            // recorded only when the flag is false. It still becomes the current
                            // element, so later filter tags attach to it.
                            baseComponent = new ComponentInfo(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3099, 114, 117, 120, 119, 110, 127, 126})), true)) {
                                manifestInfo.addLegacyComponent((ComponentInfo) baseComponent);
                            }
                        } else if (decrypt_string.decrypt(new int[]{6274, 241, 231, 240, 244, 235, 225, 231}).equals(name)) {
                            baseComponent = new BaseComponent(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3099, 114, 117, 120, 119, 110, 127, 126})), true)) {
                                manifestInfo.addDisabledBaseComponent(baseComponent);
                            }
                        } else if (decrypt_string.decrypt(new int[]{37928, 65, 70, 92, 77, 70, 92, 5, 78, 65, 68, 92, 77, 90}).equals(name)) {
                            // A new filter is created for each filter tag and attached to the
                            // current element. That element must be a ComponentInfo, otherwise the
                            // cast throws and parsing ends in the catch below.
                            intentFilter = new IntentFilter();
                            ((ComponentInfo) baseComponent).addIntentFilter(intentFilter);
                        } else if (decrypt_string.decrypt(new int[]{53774, 111, 109, 122, 103, 97, 96}).equals(name)) {
                            // Action, category and data tags need an earlier filter tag, because
                            // intentFilter starts null. Each one adds to the most recent filter.
                            intentFilter.addAction(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                        } else if (decrypt_string.decrypt(new int[]{4094, 157, 159, 138, 155, 153, 145, 140, 135}).equals(name)) {
                            intentFilter.addCategory(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                        } else {
                            if (decrypt_string.decrypt(new int[]{48914, 118, 115, 102, 115}).equals(name)) {
                                String scheme = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{13627, 72, 88, 83, 94, 86, 94}));
                                if (!TextUtils.isEmpty(scheme)) {
                                    intentFilter.addDataScheme(scheme.replace(decrypt_string.decrypt(new int[]{62046, 30, 1, 46, 53, 57, 1, 30}), context.getPackageName()));
                                }
                                String host = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{62375, 207, 200, 212, 211}));
                                if (!TextUtils.isEmpty(host)) {
                                    // A null port lets the filter match this host on any port.
                                    intentFilter.addDataAuthority(host, null);
                                }
                                String path = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30186, 154, 139, 158, 130}));
                                if (!TextUtils.isEmpty(path)) {
                                    // The path must match exactly.
                                    intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                                }
                            } else {
                                if (decrypt_string.decrypt(new int[]{8509, 72, 78, 88, 78, 16, 77, 88, 79, 80, 84, 78, 78, 84, 82, 83}).equals(name)) {
                                    // Base components from this tag are recorded without any flag
                                    // check and become the current element.
                                    baseComponent = new BaseComponent(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                                    manifestInfo.addBaseComponent(baseComponent);
                                } else if (decrypt_string.decrypt(new int[]{39558, 235, 227, 242, 231, 171, 226, 231, 242, 231}).equals(name)) {
                                    String itemName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166}));
                                    String itemValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24542, 168, 191, 178, 171, 187}));
                                    // When the item's name equals this literal, its attribute
                                    // value is discarded and a fixed literal is stored instead.
                                    if (decrypt_string.decrypt(new int[]{45310, 136, 151, 136, 145, 161, 139, 144, 151, 145, 144, 161, 141, 154, 149}).equals(itemName)) {
                                        itemValue = decrypt_string.decrypt(new int[]{6910, 202, 208, 198, 208, 201, 208, 206});
                                    }
                                    ItemInfo itemInfo = new ItemInfo(itemName, itemValue);
                                    manifestInfo.addItem(itemInfo);
                                    // The item replaces any earlier component as the current
                                    // element.
                                    baseComponent = itemInfo;
                                } else if (decrypt_string.decrypt(new int[]{24703, 27, 13, 30, 8, 30, 29, 19, 26}).equals(name)) {
                                    // Names, tags and aliases are recorded only when the flag is
                                    // false, the opposite of the first branch, which records
                                    // enabled entries in its main list.
                                    if (!Helpers.stringToBoolean(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3099, 114, 117, 120, 119, 110, 127, 126})), true)) {
                                        manifestInfo.addName(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                                    }
                                } else if (decrypt_string.decrypt(new int[]{6953, 69, 72, 80, 70, 92, 93}).equals(name)) {
                                    if (!Helpers.stringToBoolean(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3099, 114, 117, 120, 119, 110, 127, 126})), true)) {
                                        manifestInfo.addTag(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                                    }
                                } else {
                                    // Both conditions must hold, so a matching tag whose flag is
                                    // true is ignored.
                                    if (decrypt_string.decrypt(new int[]{42760, 123, 124, 113, 100, 109}).equals(name) && !Helpers.stringToBoolean(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3099, 114, 117, 120, 119, 110, 127, 126})), true)) {
                                        manifestInfo.addAlias(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{58819, 173, 162, 174, 166})));
                                    }
                                }
                            }
                        }
                    }
                    // Advances after every event, including skipped ones. A malformed document
                    // makes this throw, which ends the loop through the catch.
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // Parse and lookup failures are only logged, and whatever was collected is
                // returned.
                LOG.d(decrypt_string.decrypt(new int[]{64114, 42, 31, 30, 34, 19, 0, 1, 23, 0}), decrypt_string.decrypt(new int[]{47157, 97, 71, 84, 86, 80, 109, 88, 89, 101, 84, 71, 70, 80, 71, 97, 84, 70, 94, 21, 80, 77, 86, 80, 69, 65, 92, 90, 91, 15}), e);
                // The stream was checked for null on entry, so this test is false and control goes
                // on to close the stream.
                if (inputStream == null) {
                    return manifestInfo;
                }
            }
            try {
                // A failing close is ignored, and the result is returned either way.
                inputStream.close();
                return manifestInfo;
            } catch (IOException unused) {
                return manifestInfo;
            }
        } catch (Throwable th) {
            // Only throwables that escape the inner block reach here, such as errors or a failure
            // inside the logging call. The stream is closed and the throwable rethrown, which Java
            // allows without a throws clause because the try body can throw only unchecked types.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
    }
}
