package com.vivo.mobilead.util.span;


public class TextStyleSpan {
    public TextStyleSpan setBold(boolean arg0) {
        return null;
    }
    public void setTextColor(int arg0) {
        
    }
}
