package com.bytedance.sdk.openadsdk.core.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.render.BackupListener;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An express ad's view renders its template (or its backup) and hands the template's clicks on. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private final ExpressInteractionListener listener = new ExpressInteractionListener() {
        @Override
        public void onAdClick(View view, int type) {
            heard.add("click " + type);
        }

        @Override
        public void onRenderError(View view, String msg, int code) {
            heard.add("error " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            heard.add("success");
        }
    };

    /** A click handler that records the touch it is given. */
    class Handler extends BaseInteractionView {
        final String name;

        Handler(String name) {
            super(null);
            this.name = name;
        }

        @Override
        public void onClick(View view, CacheState cacheState) {
            heard.add(name + " " + (cacheState == null ? "-" : String.valueOf(cacheState.getDownRawX())));
        }
    }

    @Test
    public void adWithoutTemplateFallsBackToTheBackupView() {
        final List<ViewGroup> backups = new ArrayList<>();
        NativeExpressView view = new NativeExpressView(false, context, new AdModel(), null, "slot", true);
        view.setExpressInteractionListener(listener);
        view.setTimeout(5000);
        view.setBackupListener(new BackupListener() {
            @Override
            public boolean onBackup(ViewGroup group, int code) {
                backups.add(group);
                return true;
            }
        });
        view.render();
        assertSame(view, backups.get(0));
        assertTrue(heard.isEmpty());

        // Without backup, the failure reaches the listener with the engine's code for bad template data.
        NativeExpressView noBackup = new NativeExpressView(false, context, new AdModel(), null, "slot", false);
        noBackup.setExpressInteractionListener(listener);
        noBackup.setTimeout(5000);
        noBackup.render();
        assertEquals("[error 123]", heard.toString());
    }

    @Test
    public void clicksGoToTheClickOrCreativeHandler() {
        NativeExpressView view = new NativeExpressView(false, context, new AdModel(), null, "slot", true);
        view.setExpressInteractionListener(listener);
        view.setClickListener(new Handler("click"));
        view.dispatchClick(new View(context), 1, new AdEvent.Builder().downX(4f).build());
        view.dispatchClick(new View(context), 2, null);
        view.setClickCreativeListener(new Handler("creative"));
        view.onInteraction(new View(context), 2, null);
        view.dispatchClick(new View(context), 1, null);
        assertEquals("[click 4.0, click 1, click -, click 2, creative -, click 2, click -, click 1]", heard.toString());
    }
}
