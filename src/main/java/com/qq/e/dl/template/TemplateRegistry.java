package com.qq.e.dl.template;

import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** Compiles templates from their text and keeps each by its path. */
public class TemplateRegistry {
    private final ConcurrentHashMap<String, Template> templates = new ConcurrentHashMap<>();
    private final TemplateParser parser = new TemplateParser();

    public Template find(String path) {
        return path == null ? null : templates.get(path);
    }

    /** Parses the text and keeps the template under the path; null when it does not parse. */
    public synchronized Template load(String path, String content) {
        if (path == null) {
            return null;
        }
        ComponentData root = parser.parse(content);
        if (root == null) {
            return null;
        }
        JSONObject extra = null;
        try {
            // The parser skips this key of the root object: it holds the template's extra data.
            extra = new JSONObject(content).optJSONObject(decrypt_string.decrypt(new int[]{13873, 85, 84, 83, 68, 86, 120, 95, 87, 94}));
        } catch (Exception ignored) {
        }
        Template template = new Template(path, root, extra);
        templates.put(path, template);
        return template;
    }

    /** The parser's code for the last text it read (107 when it parsed). */
    public int lastErrorCode() {
        return parser.errorCode;
    }
}
