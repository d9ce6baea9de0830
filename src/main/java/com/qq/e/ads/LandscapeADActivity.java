package com.qq.e.ads;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/** The ad Activity locked to landscape, for full-screen ads. */
public class LandscapeADActivity extends ADActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
