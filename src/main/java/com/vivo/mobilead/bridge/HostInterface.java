package com.vivo.mobilead.bridge;


public class HostInterface {
    public void touchUpdatePlugin() {
        
    }
}
