package com.vivo.mobilead.manager;


public class TemplateManager {
    public static TemplateManager getInstance() {
        return null;
    }
}
