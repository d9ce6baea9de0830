package com.valtevio.rhsdk;

/**
 * What every plugin that PluginFactory loads answers.
 */
public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
