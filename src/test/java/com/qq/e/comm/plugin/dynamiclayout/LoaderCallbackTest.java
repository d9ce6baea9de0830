package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The template router's component filter (drops an action of a component by its id): the old sets
 * let only their ids through, the new sets drop theirs, ids match whole or by their end.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderCallbackTest {
    private static Set<String> set(String... ids) {
        return new HashSet<>(java.util.Arrays.asList(ids));
    }

    @Test
    public void oldSetsAllowTheirIdsAndDropTheRest() {
        LoaderCallback.ViewFilter filter = new LoaderCallback.ViewFilter(set("1234"), set("78"), set("5"), set("999"));
        assertFalse(filter.accept(1234));
        assertFalse(filter.accept(5678));
        // The new sets are not read while the old ones have entries.
        assertTrue(filter.accept(999));
        assertTrue(filter.accept(4321));
        // Ids of zero or below always pass.
        assertFalse(filter.accept(0));
    }

    @Test
    public void newSetsDropTheirIdsWhenTheOldOnesAreEmpty() {
        Set<String> none = Collections.emptySet();
        LoaderCallback.ViewFilter filter = new LoaderCallback.ViewFilter(none, null, set("45"), set("1000"));
        assertTrue(filter.accept(1000));
        assertTrue(filter.accept(12345));
        assertFalse(filter.accept(123));
        // Nothing anywhere: nothing is dropped.
        assertFalse(new LoaderCallback.ViewFilter(null).accept(7));
    }
}
