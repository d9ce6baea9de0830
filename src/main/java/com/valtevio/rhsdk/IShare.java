package com.valtevio.rhsdk;

/**
 * Share plugin (type 4).
 */
public interface IShare extends IPlugin {

    void share(YDShareParams shareParams);
}
