package com.vivo.mobilead.model;


public class GalbeTecError {
    public GalbeTecError(String arg0, int arg1) {
    }
    public int getErrorMsg() {
        return 0;
    }
}
