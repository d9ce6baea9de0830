package com.vivo.ic.webview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollWebViewTest {
    /** A page scrolled from its top into its middle, reaching no edge, tells its listener it left its top. */
    @Test
    public void scrollingFromTheTopIntoThePageTellsItLeftItsTop() {
        NestedScrollWebView view = new NestedScrollWebView(RuntimeEnvironment.getApplication());
        final List<Boolean> onTop = new ArrayList<>();
        view.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(NestedScrollWebView v, boolean top) {
                onTop.add(top);
            }
        });
        view.onOverScrolled(0, 0, false, true);
        view.onOverScrolled(0, 300, false, false);
        assertEquals(Boolean.FALSE, onTop.get(onTop.size() - 1));
    }
}
