package com.qq.e.comm.plugin.event;

import com.qq.e.comm.plugin.ad.AdData;

/** What an event is about: its kind, state and position, name, code, value, source, label and ad. */
public class EventDetail {
    private final int type;
    private final int state;
    private final int index;
    private final String name;
    private final int code;
    private final String value;
    private final String source;
    private final String label;
    private final AdData adInfo;

    public EventDetail(int type, int state, int index, String name, int code, String value, String source, String label, AdData adInfo) {
        this.type = type;
        this.state = state;
        this.index = index;
        this.name = name;
        this.code = code;
        this.value = value;
        this.source = source;
        this.label = label;
        this.adInfo = adInfo;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public AdData getAdInfo() {
        return adInfo;
    }
}
