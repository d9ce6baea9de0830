/*
 * Reads a JSON response for a version string and a setup-done flag, and returns both in a
 * ParseResult. Every lookup key and the expected type value come from decrypt_string.decrypt. A
 * nested object under the message key holds the version and an array of entries, which are scanned
 * for a type field equal to the expected value. A missing key, a null nested object or a thrown
 * exception leaves the defaults in place: false and the default string.
 */
package com.welsavel.ignite.authenticator.parsers;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.entities.ParseResult;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FlagParser {

    public static ParseResult parseFlag(final JSONObject response) {

        String typeKey = decrypt_string.decrypt(new int[]{31942, 178, 191, 182, 163});

        String onetimeKey = decrypt_string.decrypt(new int[]{9246, 120, 123, 127, 106, 107, 108, 123, 109});

        String messageText = decrypt_string.decrypt(new int[]{10121, 237, 232, 253, 232});

        String defaultValue = decrypt_string.decrypt(new int[]{31165});

        // Stays false unless an entry with a matching type is found.
        boolean isSetupDone = false;

        // Kept when the nested object is missing or the parse fails before the version is read.
        String initiateVersion = defaultValue;

        try {

            if (response.has(messageText)) {

                JSONObject initite = response.optJSONObject(messageText);

                if (initite != null) {

                    JSONArray onetimearray;

                    JSONObject onetime;

                    String kVersion = decrypt_string.decrypt(new int[]{62720, 105, 103, 110, 105, 116, 101, 86, 101, 114, 115,
                            105, 111, 110});

                    // optString returns the default when the version key is absent.
                    initiateVersion = initite.optString(kVersion, defaultValue);

                    if (initite.has(onetimeKey)) {

                        onetimearray = initite.optJSONArray(onetimeKey);

                        if (onetimearray != null) {

                            // Entries are checked from the last one to the first
                            for (int i = onetimearray.length() - 1; i >= 0; i--) {

                                // If an entry is not an object, optJSONObject returns null and the
                                // has call throws; the catch block then ends the scan with the
                                // version already read and the flag still false.
                                onetime = onetimearray.optJSONObject(i);

                                if (onetime.has(typeKey)) {

                                    String expected = decrypt_string.decrypt(new int[]{28773, 34, 32, 49, 58, 53, 55, 42, 53, 32,
                                            55, 49, 60});

                                    String oVariable = onetime.optString(typeKey, defaultValue);

                                    // The comparison ignores case, and the first match stops the
                                    // scan; with three entries and a match at index 1, index 2 is
                                    // checked first, then 1, and 0 is never read.
                                    if (expected.equalsIgnoreCase(oVariable)) {

                                        isSetupDone = true;

                                        break;

                                    }

                                }

                            }

                        }

                    }

                }

            }

        } catch (Exception ignore) {

            Object[] args = {ignore.getMessage()};

            // messageText is reused here as the log format, and the exception message is passed as
            // its argument.
            messageText = decrypt_string.decrypt(new int[]{15185, 24, 54, 63,
                    56, 37, 52, 7, 52, 35, 34, 56, 62, 63, 1, 48, 35, 34, 52, 35, 107, 113, 52, 41, 50, 52, 33, 37,
                    56, 62, 63, 113, 62, 63, 113, 33, 48, 35, 34, 52, 107, 113, 116, 34});

            IgniteLogger.error(messageText, args);

        }

        return new ParseResult(isSetupDone, initiateVersion);

    }

}
