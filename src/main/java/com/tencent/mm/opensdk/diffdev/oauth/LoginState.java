package com.tencent.mm.opensdk.diffdev.oauth;

/**
 * Login states that the poll answer's status reports.
 */
enum LoginState {
    SCANNED(404),
    CONFIRMED(405),
    WAITING(408);

    private final int code;

    LoginState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
