package com.vivo.ad.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Dislike" dialog: it shows over a live activity with the ad's feedback entries, not over a finished one. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
    /** An ad with one feedback entry; the feedback list key is the code's own (hidden) string, as the stand-in gives it. */
    private static AdInfo ad() throws Exception {
        return new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{49043, 245, 246, 246, 247,
                241, 242, 240, 248, 220, 227, 231, 250, 252, 253, 224}), new JSONArray().put(new JSONObject())));
    }

    @Test
    public void showsOverLiveActivityOnly() throws Exception {
        AdInfo ad = ad();
        Activity gone = Robolectric.buildActivity(Activity.class).setup().get();
        gone.finish();
        new FeedbackDialog.Builder(gone).setAdData(ad).show();
        assertNull(ShadowDialog.getLatestDialog());

        // Built from a view's wrapped context, the dialog belongs to the activity under it.
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedbackDialog.Builder(new ContextThemeWrapper(live, 0)).setAdData(ad).show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(live, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void adTakesOneFeedbackThenOnlyToasts() throws Exception {
        AdInfo ad = ad();
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedbackDialog.Builder(live).setAdData(ad).show();
        Dialog first = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertFalse(first.isShowing());

        new FeedbackDialog.Builder(live).setAdData(ad).show();
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adWithoutConfigTakesFeedback() throws Exception {
        AdInfo ad = ad();
        ad.setConfig(null);
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedbackDialog.Builder(live).setAdData(ad).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
    }
}
