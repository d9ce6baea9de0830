package com.vivo.ad.nativead;


public class FixedText {
    public int size;
    public int color;
    public void setClickable(boolean arg0) {
        
    }
    public void setLongClickable(boolean arg0) {
        
    }
    public static class CustomClickableSpan {
    }
}
