package com.ralnevan.insight.file;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes JSON to a file's writer.
 */
final class AdStatHelper {
    private AdStatHelper() {
    }

    static void writeArray(JSONArray content, Writer writer) throws IOException {
        writer.write(content.toString());
    }

    static void writeObject(JSONObject content, Writer writer) throws IOException {
        writer.write(content.toString());
    }
}
