package com.qq.e.comm.plugin.data;

/**
 * The SDK's ad formats. Each has a numeric code (sent in requests and reports), a name and a
 * default height in dp; the "kind" predicates name the formats in the fixed order that the
 * per-format config keys use.
 */
public enum AdType {
    DEFAULT(0, "default", 0),
    SPLASH(1, "splash", -1),
    UNIFIED_BANNER(2, "unified_banner", 50),
    UNIFIED_INTERSTITIAL(3, "unified_interstitial", 300),
    NATIVE_UNIFIED(4, "native_unified", -2),
    REWARDVIDEOAD(5, "rewardvideoad", -1),
    UNIFIED_INTERSTITIAL_FULLSCREEN(6, "unified_interstitial_fullscreen", -1),
    NATIVE(7, "native", -2),
    INTERSTITIAL(8, "interstitial", 300),
    CATEGORIZED(9, "categorized", -2),
    GATED(10, "gated", -2),
    BASIC(11, "basic", -2);

    /** The type that a missing config value stands for. */
    public static final AdType CONFIG_DEFAULT = NATIVE_UNIFIED;

    public final int code;
    private final String name;
    private final int defaultHeight;

    AdType(int code, String name, int defaultHeight) {
        this.code = code;
        this.name = name;
        this.defaultHeight = defaultHeight;
    }

    public int getValue() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return name;
    }

    /** How long a request of this format may take: splash ads must show fast. */
    public int getTimeoutMs() {
        return this == SPLASH ? 3000 : 5000;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    /** The type with this code, or DEFAULT. */
    public static AdType fromInt(int code) {
        for (AdType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return DEFAULT;
    }

    /** The type with this name (any case), or DEFAULT. */
    public static AdType fromName(String name) {
        for (AdType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return DEFAULT;
    }

    public boolean isSplash() {
        return this == SPLASH;
    }

    public boolean isBanner() {
        return this == UNIFIED_BANNER;
    }

    public boolean isInterstitial() {
        return this == UNIFIED_INTERSTITIAL || this == INTERSTITIAL;
    }

    public boolean isInterstitialFullScreen() {
        return this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    public boolean isRewardVideo() {
        return this == REWARDVIDEOAD;
    }

    public boolean isFullScreenVideo() {
        return this == REWARDVIDEOAD || this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    public boolean isNative() {
        return this == NATIVE || this == NATIVE_UNIFIED;
    }

    /** Formats whose view the SDK renders, so its exposure can be reported from the view. */
    public boolean supportsExposure() {
        return this != DEFAULT && this != NATIVE_UNIFIED;
    }

    /** Formats whose clicks the SDK's own view takes. */
    public boolean supportsClick() {
        return this != DEFAULT;
    }

    public boolean isNativeExpress() {
        return this == NATIVE;
    }

    public boolean isContentAd() {
        return this == NATIVE_UNIFIED || this == CATEGORIZED;
    }

    /** Formats that show as their own screen. */
    public boolean isPrimaryType() {
        return this == SPLASH || isFullScreenVideo();
    }

    public boolean isSecondaryType() {
        return isInterstitial() || isBanner();
    }

    public boolean isTertiaryType() {
        return isNative() || isContentAd();
    }

    public boolean needsExtraReport() {
        return isFullScreenVideo();
    }

    public boolean isFirstKind() {
        return this == SPLASH;
    }

    public boolean isSecondKind() {
        return this == UNIFIED_BANNER;
    }

    public boolean isThirdKind() {
        return isInterstitial();
    }

    public boolean isFourthKind() {
        return this == NATIVE_UNIFIED;
    }

    public boolean isFifthKind() {
        return this == REWARDVIDEOAD;
    }

    public boolean isSixthKind() {
        return this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    public boolean isSeventhKind() {
        return this == NATIVE;
    }
}
