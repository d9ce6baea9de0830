package com.vivo.mobilead.util.span;


public class TextStyleSpan {
    public Object setBold(boolean arg0) {
        return null;
    }
}
