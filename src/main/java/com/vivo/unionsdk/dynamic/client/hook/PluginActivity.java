package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * The host activity of the SDK's pages (web page, agreement and pay dialogs). The page class is
 * named by the extra {@link #EXTRA_PAGE}; every other string extra is a page parameter.
 */
public class PluginActivity extends Activity {
    public static final String EXTRA_PAGE = "vivo_page";
    private ActivityDelegate page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = createPage(getIntent());
        if (page == null) {
            finish();
            return;
        }
        if (page.layoutType() == 1) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        page.performCreate();
    }

    private ActivityDelegate createPage(Intent intent) {
        String name = intent.getStringExtra(EXTRA_PAGE);
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !EXTRA_PAGE.equals(key)) {
                    params.put(key, (String) value);
                }
            }
        }
        try {
            Class<?> pageClass = Class.forName(name, false, getClassLoader());
            if (!ActivityDelegate.class.isAssignableFrom(pageClass)) {
                return null;
            }
            return (ActivityDelegate) pageClass.getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (Exception e) {
            LOG.e("PluginActivity", "no page " + name, e);
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            page.performStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.performResume();
        }
    }

    @Override
    protected void onPause() {
        if (page != null) {
            page.performPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.performDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.performRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
