package com.bytedance.adsdk.function.error;

/** An expression that could not be parsed. */
public class ParseException extends RuntimeException {
    public ParseException(String expression, Throwable cause) {
        super(expression, cause);
    }
}
