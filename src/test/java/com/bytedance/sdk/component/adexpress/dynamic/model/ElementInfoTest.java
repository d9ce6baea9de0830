package com.bytedance.sdk.component.adexpress.dynamic.model;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An element's type name maps to its numeric type code. */
@RunWith(RobolectricTestRunner.class)
public class ElementInfoTest {

    @Test
    public void theJoinedTypeGivesTheSameCodeOnEveryCall() {
        // the type that is joined with its suffix, and the marker that then gives code 4
        // (same hidden arrays as the code)
        String joinedType = decrypt_string.decrypt(new int[]{58820, 168, 171, 163, 171});
        String marker = decrypt_string.decrypt(new int[]{14295, 187, 184, 176, 184, 182, 179});
        ElementInfo element = new ElementInfo();
        element.setType(joinedType);
        // the joined text contains the marker but is itself no key of the map
        element.setSuffix(marker + "-x");

        assertEquals(4, element.getTypeCode());
        assertEquals(4, element.getTypeCode());
        assertEquals(joinedType, element.getType());
    }
}
