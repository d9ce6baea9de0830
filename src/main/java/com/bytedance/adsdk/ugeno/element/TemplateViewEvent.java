package com.bytedance.adsdk.ugeno.element;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** One event of a template view: its type, a result code and the widget it concerns. */
public class TemplateViewEvent {
    private int type;
    private int code;
    private BaseView target;

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTarget(BaseView target) {
        this.target = target;
    }
}
