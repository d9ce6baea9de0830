package com.vivo.unionsdk.module.update.check.result;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The update server's answer on the client plugin: whether a newer archive is there, its
 * package, version, download address and digest.
 */
public class UpdateResult extends ParsedData {
    public boolean updateAvailable;
    public String packageName;
    public String name;
    public int versionCode;
    public String downloadUrl;
    public String description;
    public String expectedDigest;
}
