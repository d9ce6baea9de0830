package com.bytedance.adsdk.expr.error;

/** A syntax error in an expression, with the text where it was found. */
public class ExprException extends IllegalArgumentException {
    public ExprException(String message, String hint) {
        super(message + hint);
    }
}
