package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template's app-description text: the ad's description line and the link labels after it. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionLinkComponentTest {

    @Test
    public void descriptionLineIsShownAsFormatted() throws Exception {
        // The ad's detail with its description info, under the keys the ad's parser reads.
        JSONObject info = new JSONObject();
        JSONObject json = new JSONObject().put(decrypt_string.decrypt(new int[]{3754, 207, 210, 222}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{13932, 13, 28, 28, 51, 15, 4, 13, 2, 2, 9, 0,
                        51, 5, 2, 10, 3}), info));
        AdData ad = new AdData("pos", null, null, null, AdType.UNIFIED_BANNER, json, AdLoadMode.DEFAULT);

        // The component's view gets the ad when the template binds its ad-data attribute.
        DescriptionLinkComponent.TextComponentView view = new DescriptionLinkComponent.TextComponentView(RuntimeEnvironment.getApplication());
        view.bindData(ad);

        assertEquals(View.VISIBLE, view.getVisibility());
        CharSequence shown = ((TextView) view.getChildAt(0)).getText();
        // The line of the default style, formatted from the ad's values; the hidden-string stand-in
        // gives a format without placeholders, so the line is the format's text itself.
        String line = decrypt_string.decrypt(new int[]{20886, 69378, 74942, 66971, 75878, 110220, 179, 229, 182, 234,
                182, 69270, 66119, 119187, 110220, 179, 229, 182, 234, 182, 69378, 74942, 74718, 79546, 110220, 179,
                229, 182, 234, 182, 67729, 80350, 66145, 110220, 179, 229, 182, 234, 182, 115092, 74942, 69602,
                118290, 110220, 179, 229, 182, 234, 182});
        assertTrue(shown.toString(), shown.toString().startsWith(line));
    }
}
