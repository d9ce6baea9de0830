package com.bytedance.sdk.component.adexpress.util;

/** The resources a template's web view asks for. */
public class ResourceRequest {

    /** A resource's kind and the MIME type it is served as. */
    public enum ResourceType {
        HTML("text/html"),
        CSS("text/css"),
        JS("application/javascript"),
        IMAGE("image/*"),
        UNSUPPORTED("");

        private final String type;

        ResourceType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
