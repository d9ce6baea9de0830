package com.qq.e.comm.plugin.ad;

/** The detail block of a download ad (app name, sizes, texts, times), built by AdTypeChecker.parseAdData. */
public class AdDetail {
    private AdInfo info;
    private String adId;
    private int width;
    private long expireTime;
    private double ratio;
    private String headline;
    private String bodyText;
    private String footer;
    private long loadTime;
    private int packageState;

    public AdInfo getInfo() {
        return info;
    }

    public void setInfo(AdInfo info) {
        this.info = info;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** The app's install/download state, as ApkManager reports it for the package. */
    public int getPackageState() {
        return packageState;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    /** The app's package name, which the detail keeps as its id. */
    public String getPackageName() {
        return adId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /** The checksum of the app's package, when the ad gives one. */
    private String md5;

    public String getMd5() {
        return md5;
    }
}
