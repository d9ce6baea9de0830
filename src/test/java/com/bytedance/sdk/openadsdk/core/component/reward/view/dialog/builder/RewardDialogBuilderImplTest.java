package com.bytedance.sdk.openadsdk.core.component.reward.view.dialog.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The "reward again" pop-up: its confirm is heard and the pop-up leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogBuilderImplTest {
    @Test
    public void confirmingTellsTheListenerAndClosesThePopUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] confirms = {0};
        assertTrue(new RewardDialogBuilderImpl(activity, null).setRewardName("coins").setListener(new DialogListener() {
            @Override
            public void onConfirm() {
                confirms[0]++;
            }
        }).show());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the message and the button both hold "Watch": the button is the last
        ArrayList<View> watch = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(watch, "Watch", View.FIND_VIEWS_WITH_TEXT);

        watch.get(watch.size() - 1).performClick();

        assertEquals(1, confirms[0]);
        assertFalse(dialog.isShowing());
    }
}
