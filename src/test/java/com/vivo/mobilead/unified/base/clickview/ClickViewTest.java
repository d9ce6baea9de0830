package com.vivo.mobilead.unified.base.clickview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.config.AdLayoutConfig;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An ad's install button (as the countdown dialog and the cards build it): its click reaches the
 * widget listener its owner sets, with the click's model.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickViewTest {

    @Test
    public void installButtonClickReachesItsOwnersListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<AdModel> clicks = new ArrayList<>();
        AdNativeClickView button = new AdNativeClickView(activity);
        button.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View view, AdModel model) {
                clicks.add(model);
            }
        });
        button.performClick();
        assertEquals(1, clicks.size());
    }

    /**
     * The install button shows the install text its owner gives it (the countdown dialog's before
     * an ad is bound, a download's state).
     */
    @Test
    public void installButtonShowsItsInstallText() {
        AdNativeClickView button = new AdNativeClickView(Robolectric.buildActivity(Activity.class).setup().get());
        button.setInstallText("install");
        assertEquals("install", button.getText().toString());
    }

    /** A card's icon view shows a GIF's data it is given (as the cards hand it a loaded GIF). */
    @Test
    public void iconViewShowsItsGifData() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        NativeClickView icon = new NativeClickView(Robolectric.buildActivity(Activity.class).setup().get(), 12);
        icon.setGifData(png.toByteArray(), null);
        assertNotNull(icon.getDrawable());
    }

    /** The material card's shortcut view takes its size from its layout config (as CardAdView gives it). */
    @Test
    public void shortcutViewTakesItsConfigsSize() {
        AttrClickView shortcut = new AttrClickView(Robolectric.buildActivity(Activity.class).setup().get());
        AdLayoutConfig config = new AdLayoutConfig(new JSONObject());
        shortcut.setDataToView(config);
        assertEquals(config.getMinWidthPx(shortcut.getContext()), shortcut.getLayoutParams().width);
    }

    /**
     * The floating ad's image keeps the content description its owner gives it (DraggableAdView).
     * Built directly: DraggableAdView's build stops at its colour, a hidden string.
     */
    @Test
    public void adImageKeepsItsContentDescription() {
        AdImageView image = new AdImageView(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        image.setContentDescription("ad image");
        assertEquals("ad image", String.valueOf(image.getContentDescription()));
    }
}
