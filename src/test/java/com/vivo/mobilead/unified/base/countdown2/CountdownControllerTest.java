package com.vivo.mobilead.unified.base.countdown2;

import static org.junit.Assert.assertEquals;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The countdown of a template: the state it shows brings back a root that was hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownControllerTest {

    @Test
    public void countdownShowsAHiddenBoundRoot() {
        // A template root with no named children, hidden (2, ViewBase's "gone") when bound.
        ViewBase root = new ViewBase(null, null) { };
        root.setVisibility(2);
        CountdownController controller = new CountdownController();
        controller.bindViews(root);

        controller.setCountdown(10, 7, "%ds");
        assertEquals(1, root.getVisibility());
    }
}
