package com.welsavel.ignite.authenticator.events;

/**
 * Error codes sent with the reported events.
 */
public enum ErrorCode {
    FAILED_INIT_ENCRYPTION(1),
    FAILED_EXTRACT_ENCRYPTED_DATA(2),
    FAILED_STORE_ENCRYPTED_DATA(3),
    IGNITE_SERVICE_UNAVAILABLE(4),
    IGNITE_SERVICE_INVALID_SESSION(5),
    ONE_DT_EMPTY_ENTITY(6);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
