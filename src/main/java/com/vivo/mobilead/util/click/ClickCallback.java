package com.vivo.mobilead.util.click;


public interface ClickCallback {
    void onClick(ClickEvent clickEvent);
}
