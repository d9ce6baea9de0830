package com.bytedance.u.f;

import com.common.decrypt_string;

/** The kind of crash a report or a listener call is about. */
public enum AppConfig {
    // named as the reports name them (JsonLogBuilder.create's and LogUploader.report's event type)
    JAVA(decrypt_string.decrypt(new int[]{18203, 113, 122, 109, 122, 68, 120, 105, 122, 104, 115})),
    ANR(decrypt_string.decrypt(new int[]{33257, 136, 135, 155}));

    private final String name;

    AppConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
