package com.qq.e.ads.dfa;

/** Which button of the install prompt was pressed (1 install, 2 cancel). */
public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
