/*
 * Builds a config object that starts with a fixed set of default entries. The constructor first
 * lets JsonBase create an empty JSON object, because no string is passed. It then fills that
 * object through JsonConfig.put in five groups. Only the base group and the timeout group add
 * entries, six integer values in all, under constant keys. Callers read these values back with
 * get, and can override any of them with a later put on the same key.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;

public class DefaultConfig extends JsonConfig {

    public DefaultConfig() {
        super();
        initDefaults();
    }

    /**
     * Groups run in a fixed order; if two groups ever used the same key, the later put would
     * overwrite the earlier value, because putOpt replaces existing entries.
     */
    private void initDefaults() {
        initBaseDefaults();
        initTimeoutDefaults();
        initLegacyDefaults();
        initExtraDefaults();
        initOptionalDefaults();
    }

    /**
     * Three entries are set to 1 and one to 100; they are stored as boxed Integers, so get returns
     * Integer objects rather than strings.
     */
    private void initBaseDefaults() {
        put(decrypt_string.decrypt(new int[] {
                6008,
                31,
                29,
                12,
                25,
                28,
                39,
                10,
                29,
                8,
                23,
                10,
                12,
                39,
                11,
                25,
                21,
                8,
                20,
                17,
                22,
                31,
                39,
                10,
                25,
                12,
                29
        }), 1);
        put(decrypt_string.decrypt(new int[] {
                61724,
                121,
                100,
                108,
                125,
                120,
                67,
                110,
                121,
                108,
                115,
                110,
                104,
                67,
                111,
                125,
                113,
                108,
                112,
                117,
                114,
                123,
                67,
                110,
                125,
                104,
                121
        }), 1);
        put(decrypt_string.decrypt(new int[] {
                49626,
                185,
                182,
                177,
                187,
                190,
                133,
                168,
                191,
                170,
                181,
                168,
                174,
                133,
                169,
                187,
                183,
                170,
                182,
                179,
                180,
                189,
                133,
                168,
                187,
                174,
                191
        }), 100);
        put(decrypt_string.decrypt(new int[] {
                10623,
                25,
                19,
                16,
                8,
                32,
                28,
                16,
                17,
                11,
                13,
                16,
                19
        }), 1);
    }

    /**
     * Adds two integer entries, 3000 and 5000, through the same put, so an exception thrown while
     * storing is logged and not passed up.
     */
    private void initTimeoutDefaults() {
        put(decrypt_string.decrypt(new int[] {
                59375,
                156,
                159,
                131,
                176,
                131,
                155,
                134,
                130,
                138
        }), 3000);
        put(decrypt_string.decrypt(new int[] {
                7223,
                68,
                71,
                91,
                104,
                82,
                79,
                71,
                67,
                94,
                90,
                82
        }), 5000);
    }

    /**
     * This method and the two after it add nothing, so a new DefaultConfig holds exactly the six
     * entries from the two groups above.
     */
    private void initLegacyDefaults() {
    }

    private void initExtraDefaults() {
    }

    private void initOptionalDefaults() {
    }
}
