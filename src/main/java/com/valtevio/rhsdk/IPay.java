package com.valtevio.rhsdk;

/**
 * Pay plugin (type 2).
 */
public interface IPay extends IPlugin {

    void pay(YDPayParams payParams);

    String prepareOrder(YDPayParams payParams);
}
