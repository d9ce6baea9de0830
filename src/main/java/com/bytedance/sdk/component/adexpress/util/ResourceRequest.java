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

    /** The kind of resource a URL names, by its path's extension; UNSUPPORTED for any other. */
    public static ResourceType parseType(String url) {
        if (url == null) {
            return ResourceType.UNSUPPORTED;
        }
        String path = android.net.Uri.parse(url).getPath();
        path = path == null ? "" : path.toLowerCase(java.util.Locale.ROOT);
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return ResourceType.HTML;
        }
        if (path.endsWith(".css")) {
            return ResourceType.CSS;
        }
        if (path.endsWith(".js")) {
            return ResourceType.JS;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp")) {
            return ResourceType.IMAGE;
        }
        return ResourceType.UNSUPPORTED;
    }
}
