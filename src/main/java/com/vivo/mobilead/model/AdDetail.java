/*
 * Plain mutable holder for one ad's display details: package, title, image and link URLs, brand,
 * tag and an error code. Each getter returns the field as stored, and each setter overwrites it
 * with no checks.
 */
package com.vivo.mobilead.model;

import com.common.decrypt_string;

public class AdDetail {

    /**
     * Every string field starts from the same decrypt_string result, so a field that was never set
     * reads as that value and not as null.
     */
    private String pkgName = decrypt_string.decrypt(new int[]{35388});
    private String title = decrypt_string.decrypt(new int[]{35388});
    private String iconUrl = decrypt_string.decrypt(new int[]{35388});
    private String clickUrl = decrypt_string.decrypt(new int[]{35388});
    /**
     * This stays -1 until setErrorCode is called.
     */
    private int errorCode = -1;
    private String landingUrl = decrypt_string.decrypt(new int[]{35388});
    private String brandName = decrypt_string.decrypt(new int[]{35388});
    private String logoUrl = decrypt_string.decrypt(new int[]{35388});
    private String tag = decrypt_string.decrypt(new int[]{35388});
    private String coverUrl = decrypt_string.decrypt(new int[]{35388});

    /**
     * All defaults come from the field initializers above.
     */
    public AdDetail() {
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Setters accept null, which then replaces the decrypted default.
     */
    public void setClickUrl(String url) {
        this.clickUrl = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * Any int is accepted, including -1, so an explicit -1 can't be told apart from the default.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


}
