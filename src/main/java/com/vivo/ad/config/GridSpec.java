/*
 * Reads three ints from a JSON object: position, rows and columns. Only getters are offered.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class GridSpec implements Serializable {
    private int position;
    private int rows;
    private int columns;

    public GridSpec(JSONObject jsonObject) {
        // These three reads pass no default argument, unlike the read below.
        this.position = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61134,186,183,190,171}), jsonObject);
        this.rows = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41661,205,207,212,210,207,212,201,196}), jsonObject);
        this.columns = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14706,19,17,6,27,29,28}), jsonObject);
        // A fourth int is read with -1 passed, and the result is discarded, so this call leaves
        // the object's fields unchanged.
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34345,77,69,104,74,93,64,70,71}), jsonObject, -1);
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public int getPosition() {
        return this.position;
    }
}
