package com.valtevio.rhsdk;

/**
 * What the game shares; the share plugin reads it.
 */
public class YDShareParams {
}
