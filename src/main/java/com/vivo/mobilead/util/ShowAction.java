package com.vivo.mobilead.util;


public class ShowAction {
    public void show() {
        
    }
}
