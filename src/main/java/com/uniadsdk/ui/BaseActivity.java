package com.uniadsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash screen: shows the app's name, runs showSplash() and then goes on to the game's activity.
 */
public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
        splash.setTextSize(32);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);
        showSplash();
    }

    /**
     * Shows the splash ad; the subclass goes on with goToMainAcivity when it is done.
     */
    public abstract void showSplash();

    public void goToMainAcivity(Activity activity, Class<?> mainActivity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, mainActivity));
        activity.finish();
    }
}
