package com.bytedance.sdk.openadsdk.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reward pages' pop-up: shown again after a dismiss, it still carries its progress view and its parts once. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Test
    public void aPopUpShownAgainWithItsProgressKeepsTheProgressShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity).setMessage("Watch another ad?");
        View progress = new View(activity);
        dialog.show();
        dialog.showProgress(progress);
        dialog.dismiss();

        dialog.show();

        assertTrue(dialog.isShowing());
        assertSame(dialog.getWindow().getDecorView(), progress.getRootView());
    }

    @Test
    public void aPopUpShownAgainInItsGivenLayoutHoldsItsPartsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        LoadingDialog dialog = new LoadingDialog(activity).setLayout(layout)
                .setMessage("Watch another ad?").setPositiveText("Watch");
        dialog.show();
        dialog.dismiss();

        dialog.show();

        assertEquals(2, layout.getChildCount());
    }
}
