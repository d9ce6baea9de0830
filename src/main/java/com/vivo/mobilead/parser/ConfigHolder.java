package com.vivo.mobilead.parser;

/**
 * Base of the response parsers, and the constants that the requests and reports share: the
 * source that this SDK reports itself as, the click scene of a template click, and the module
 * type of a small card's exposure.
 */
public class ConfigHolder {

    public static class AdConfig {
        /** The ad source that requests and reports name: this SDK's own ads. */
        public static final int adSource = 1;
        public static final int SOURCE = adSource;
        public static final int CLICK_SCENE = 1;
    }

    public static class ModuleType {
        public static final int MODULE_TYPE = 1;
    }
}
