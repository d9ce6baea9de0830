package com.bun.miitmdid.interfaces;


public class IdSupplier {
    public and getVAID() {
        return null;
    }
}
