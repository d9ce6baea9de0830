package com.bytedance.sdk.component.request2;

/** What the host supplies to the bridge's route rules: their storage and an outside URL check. */
public class Environment {
    public interface Storage {
        /** Told when a load finds nothing, or of the stored text. */
        interface Empty {
            default void onLoaded(String value) {
            }
        }

        void load(String key, Empty callback);

        void save(String key, String value);
    }

    public interface UrlChecker {
        boolean accepts(String url);

        boolean isDenied(String url, String method);
    }
}
