package com.bytedance.u.f;

/** The kind of crash a report or a listener call is about. */
public enum AppConfig {
    JAVA("java"),
    ANR("anr");

    private final String name;

    AppConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
