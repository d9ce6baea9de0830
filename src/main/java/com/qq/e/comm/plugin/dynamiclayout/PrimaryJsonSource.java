package com.qq.e.comm.plugin.dynamiclayout;

/**
 * The built-in (backup) templates of each format, by template key, for tablets and phones alike (both of ConfigJsonProvider's sources). The SDK's built-in
 * templates are not in the tree: each format's set is an empty object, so a template that the
 * remote config does not give is missing (ResourceCache reports it as error 10).
 */
class PrimaryJsonSource implements ConfigJsonProvider.JsonSource {
    private static final String EMPTY = "{}";

    @Override
    public String getSplashJson() {
        return EMPTY;
    }

    @Override
    public String getNativeUnifiedJson() {
        return EMPTY;
    }

    @Override
    public String getNativeExpressJson() {
        return EMPTY;
    }

    @Override
    public String getUnifiedBannerJson() {
        return EMPTY;
    }

    @Override
    public String getUnifiedInterstitialJson() {
        return EMPTY;
    }

    @Override
    public String getRewardVideoJson() {
        return EMPTY;
    }

    @Override
    public String getInterstitialJson() {
        return EMPTY;
    }
}
