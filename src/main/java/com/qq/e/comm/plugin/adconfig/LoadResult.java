package com.qq.e.comm.plugin.adconfig;

/**
 * The outcome of loading or bidding one mediated ad: the ad, its status (1 event-driven, 3 bid
 * won), price, token, the time it took, and a code and message. The chains read the same values
 * under the names of the item fields they fill.
 */
public class LoadResult<T> {
    private T ad;
    private int status;
    private int price;
    private String token;
    private int costTime;
    private int code;
    private String message;

    public T getAd() {
        return ad;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrice() {
        return price;
    }

    public Integer getEcpm() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAdToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTimeout() {
        return costTime;
    }

    public int getCount() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public Integer getRank() {
        return code;
    }

    public int getPosition() {
        return code;
    }

    public int getWeight() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRequestId() {
        return message;
    }

    public String getReason() {
        return message;
    }

    public String getDetail() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
