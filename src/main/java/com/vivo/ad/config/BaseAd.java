/*
 * Parses the fields shared by ads (id, title, subtitle, url, kind and description) from one JSON
 * object in the constructor. There are no setters, so these fields do not change after
 * construction. DownloadAppInfo builds on this class by calling this constructor first and then
 * overriding getTitle and toString. getDescription is the only getter that transforms its field
 * instead of returning it as stored.
 */
package com.vivo.ad.config;

import android.text.Html;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseAd implements Serializable {

    private long id;
    /**
     * kind has no getter here and appears only in toString.
     */
    private int kind;
    private String title;
    private String subtitle;
    private String description;
    private String url;

    public BaseAd(JSONObject jsonObject) {
        id = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{ 37596, 181, 184}), jsonObject);
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 21149, 243, 252, 240, 248}), jsonObject);
        subtitle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 24840, 105, 120, 120, 88, 105, 107, 99, 105, 111, 109}), jsonObject);
        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 57382, 79, 69, 73, 72, 115, 84, 74}), jsonObject);
        kind = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 30117, 211, 192, 215, 214, 204, 202, 203, 230, 202, 193, 192}), jsonObject);
        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 26702, 42, 43, 61, 45, 60, 39, 62, 58, 39, 33, 32}), jsonObject);
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns plain text, because Html.fromHtml drops tags and decodes entities: "<b>New</b> &amp;
     * free" becomes "New & free". TextUtils.isEmpty is true for null as well as for "", so both
     * cases fall through to the constant returned below, and Html.fromHtml is never handed null.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(description)) {
            return Html.fromHtml(description).toString();
        }
        return decrypt_string.decrypt(new int[]{ 4460});
    }


    public String getUrl() {
        return url;
    }


    public long getId() {
        return id;
    }

    /**
     * DownloadAppInfo overrides this to return its own field, so on those objects the title parsed here is
     * not returned.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Prints the raw description, with any HTML still in it, unlike DownloadAppInfo.toString, which
        // goes through getDescription.
        return decrypt_string.decrypt(new int[]{ 6235, 26, 43, 43, 26, 63, 18, 53, 61, 52, 32, 50, 63, 102}) +
                id +
                decrypt_string.decrypt(new int[]{ 29593, 181, 185, 247, 248, 244, 252, 164, 190}) +
                title + '\'' +
                decrypt_string.decrypt(new int[]{ 19529, 101, 105, 40, 57, 57, 25, 40, 42, 34, 40, 46, 44, 116, 110}) +
                subtitle + '\'' +
                decrypt_string.decrypt(new int[]{ 31124, 184, 180, 253, 247, 251, 250, 193, 230, 248, 169, 179}) +
                url + '\'' +
                decrypt_string.decrypt(new int[]{ 53094, 74, 70, 16, 3, 20, 21, 15, 9, 8, 37, 9, 2, 3, 91}) +
                kind +
                decrypt_string.decrypt(new int[]{ 1946, 182, 186, 254, 255, 233, 249, 232, 243, 234, 238, 243, 245, 244, 167}) +
                description +
                "}";
    }

    /**
     * Always null in this class. DownloadAppInfo does not override it and exposes its package
     * through getPackageName instead.
     */
    public String getAppPackage() {
        return null;
    }
}
