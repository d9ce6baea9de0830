package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** The in-SDK web page runs in its host activity; the page's JS bridge call close() closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {
    @Test
    public void bridgeCloseFinishesTheHostPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class)
                .putExtra(PluginActivity.EXTRA_PAGE, WebViewDialog.class.getName());
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class, intent).setup();
        Activity host = controller.get();
        assertFalse(host.isFinishing());

        WebViewDialog page = new WebViewDialog(host, new HashMap<String, String>());
        page.new JsBridge().close();
        assertTrue(host.isFinishing());
    }
}
