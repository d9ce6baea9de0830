package com.vivo.mobilead.manager;


public class TemplateManager {
    public static TemplateManager getInstance() {
        return null;
    }
    public Object containsSecondary(Object arg0) {
        return null;
    }
}
