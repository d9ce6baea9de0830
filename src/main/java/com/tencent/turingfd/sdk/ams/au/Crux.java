package com.tencent.turingfd.sdk.ams.au;

/**
 * Thrown when a value can't be written or read in the tagged format.
 */
public class Crux extends RuntimeException {
    public Crux(String message) {
        super(message);
    }
}
