package com.vivo.advv.vaf.virtualview.core;

/**
 * An expression (${...}) in a template that cannot be evaluated.
 */
public class ELIllegalArgumentException extends IllegalArgumentException {
    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
