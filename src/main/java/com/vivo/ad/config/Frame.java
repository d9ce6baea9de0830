/*
 * Reads a position and a size from JSON as four ints and exposes them through getters. 0 is passed
 * as the fallback for x and y, and 5 for width and height.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Frame implements Serializable {
    private int x;
    private int y;


    private int width;
    private int height;

    public Frame(JSONObject jsonObject) {
        x = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27770, 15, 9, 31, 30, 46, 19, 23, 31, 9}), jsonObject, 0);
        y = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{31386, 249, 245, 244, 252, 243, 253, 206, 243, 247, 255, 233}), jsonObject, 0);
        // A frame parsed from an object lacking both size keys therefore reports 5 by 5 rather
        // than 0 by 0.
        width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5782, 230, 249, 230, 195, 230, 215, 230, 230, 243, 247, 250, 194, 255, 251, 243}), jsonObject, 5);
        height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12986, 213, 202, 223, 212, 249, 213, 207, 212, 206, 222, 213, 205, 212, 238, 211, 215, 223}), jsonObject, 5);
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }
}
