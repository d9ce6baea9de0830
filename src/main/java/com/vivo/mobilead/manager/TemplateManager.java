package com.vivo.mobilead.manager;


public class TemplateManager {
    public static TemplateManager getInstance() {
        return null;
    }
    public boolean containsSecondary(Object arg0) {
        return false;
    }
}
