package com.valtevio.rhsdk.bean;

/**
 * The SDK's shared login state.
 */
public class UConfigs {

    /**
     * Login state: 1 to 3 while the channel signs in, 4 signed out or failed, 5 waiting for the user's
     * confirmation before a new login, 6 authenticated by the server.
     */
    public static int state = 0;

    /**
     * Failed server authentications; more than 3 block the login.
     */
    public static int loginErrorNum = 0;

    public static boolean isHWNewLogin = false;

    /**
     * URL scheme that the web page hands to another app.
     */
    public static final String FLAG = "market://";
}
