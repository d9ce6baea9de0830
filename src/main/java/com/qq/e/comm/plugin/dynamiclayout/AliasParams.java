package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.Logger;

/** The template alias of an ad: the template its response names (the ad's module name). */
final class AliasParams {
    private AliasParams() {
    }

    /**
     * The alias, and whether it must be used over the ad's local template: when the view cache is
     * off (noLocal) and the ad names an alias, the named template goes first.
     */
    static Pair<Boolean, String> buildLogParams(AdData adInfo, boolean noLocal) {
        String alias = adInfo.getModuleName();
        boolean aliasFirst = noLocal && !TextUtils.isEmpty(alias);
        Logger.log("template alias " + alias + ", first: " + aliasFirst, new Object[0]);
        return new Pair<Boolean, String>(aliasFirst, alias);
    }
}
