package com.valtevio.rhsdk.bean;

/**
 * An order that the SDK server made for a payment.
 */
public class YDOrderBean {

    private final String order;
    private final String price;
    private final String content;

    public YDOrderBean(String order, String price, String content) {
        this.order = order;
        this.price = price;
        this.content = content;
    }

    public String getOrder() {
        return order;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "YDOrderBean{order=" + order + ", price=" + price + ", content=" + content + "}";
    }
}
