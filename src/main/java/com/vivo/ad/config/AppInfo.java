/*
 * Reads four fields from a JSON object: package name, version code, APK URL and file size. It also
 * keeps the object's whole text for getAdsJson.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AppInfo implements Serializable {
    private String packageName;
    private int versionCode;
    private String apkUrl;
    private int fileSize;
    /** The landing info's JSON as received; an H5 page asks for it through the JS bridge. */
    private String adsJson;

    public AppInfo(JSONObject jsonObject) {
        // A null object gives a null adsJson. The field reads below still run with the null
        // object.
        this.adsJson = jsonObject == null ? null : jsonObject.toString();
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{7195,126,117,111,105,98}), jsonObject);
        // Both int reads here and for fileSize pass -1 rather than the 0 used elsewhere in these
        // classes.
        this.versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18113,160,162,181,168,183,164,149,168,172,164}), jsonObject, -1);
        this.apkUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{36650,79,75,89,83,122,70,75,83,75,72,70,79}), jsonObject);
        this.fileSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{19601,254,227,248,244,255,229,240,229,248,254,255,197,232,225,244}), jsonObject, -1);
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getApkUrl() {
        return this.apkUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAdsJson() {
        return adsJson;
    }

    public int getFileSize() {
        return this.fileSize;
    }
}
