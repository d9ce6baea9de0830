package com.valtevio.rhsdk.verify.interfaces;

/**
 * Pay state holder that the web page's pay keeps.
 */
public interface IPayStateByGone {
}
