package com.vivo.unionsdk.net;

import java.util.List;

/**
 * A parsed server answer: its code, message and status, and the payload (a value or a list).
 */
public class ParsedData {
    private int code;
    private String message;
    private int status;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(int resultCode) {
        this.code = resultCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** A list payload: it is read back through getData. */
    public void setItems(List<?> items) {
        this.data = items;
    }
}
