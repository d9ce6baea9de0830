package com.qq.e.comm.constants;

/** How the app's user logged in (LoadAdParams, AdRequestParams): nothing in the tree names a kind, so none is written. */
public enum LoginType {
}
