package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;

/** One request header that a download sends: a StringPair, its name first and its value second. */
public class HttpHeader extends StringPair {

    public HttpHeader(String name, String value) {
        super(name, value);
    }

    protected HttpHeader(Parcel in) {
        super(in);
    }

    public String getName() {
        return getFirst();
    }

    public String getValue() {
        return getSecond();
    }

    public static final Creator<HttpHeader> CREATOR = new Creator<HttpHeader>() {
        @Override
        public HttpHeader createFromParcel(Parcel in) {
            return new HttpHeader(in);
        }

        @Override
        public HttpHeader[] newArray(int size) {
            return new HttpHeader[size];
        }
    };
}
