package com.vivo.advv.vaf.virtualview.core;


public class IContainer {
    public void destroy() {
        
    }
}
