package com.qq.e.ads;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/** The ad Activity locked to portrait, for full-screen ads. */
public class PortraitADActivity extends ADActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
