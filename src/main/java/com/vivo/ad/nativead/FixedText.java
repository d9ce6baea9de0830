package com.vivo.ad.nativead;


public class FixedText {
    public Object size;
    public Object color;
    public void setClickable(boolean arg0) {
        
    }
    public void setLongClickable(boolean arg0) {
        
    }
    public static class CustomClickableSpan {
    }
}
