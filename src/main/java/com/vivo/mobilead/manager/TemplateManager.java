package com.vivo.mobilead.manager;


public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();
    public static TemplateManager getInstance() {
        return INSTANCE;
    }
    public boolean containsSecondary(Object arg0) {
        return false;
    }
}
