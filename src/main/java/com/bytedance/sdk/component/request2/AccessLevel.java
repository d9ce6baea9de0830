package com.bytedance.sdk.component.request2;

/** How far a bridge method may be called from a page: PUBLIC from any page, PRIVATE only from trusted ones. */
public enum AccessLevel {
    PUBLIC, PROTECTED, PRIVATE;

    static AccessLevel fromString(String value) {
        for (AccessLevel level : values()) {
            if (level.name().equalsIgnoreCase(value)) {
                return level;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
