package com.vivo.mobilead.util.span;


public class TextStyleSpan {
    public TextStyleSpan setBold(boolean arg0) {
        return this;
    }
    public TextStyleSpan setTextColor(int arg0) {
        return this;
    }
    public void setShadow(int arg0, int arg1, int arg2, int arg3) {
        
    }
}
