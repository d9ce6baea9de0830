package com.bytedance.sdk.component.rule;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rule is read from its JSON; every optional section may be missing. */
@RunWith(RobolectricTestRunner.class)
public class RuleConfigTest {

    @Test
    public void aRuleWithoutExtrasParsesWithNoExtras() {
        RuleConfig rule = new RuleConfig(new JSONObject());

        assertTrue(rule.getExtras().isEmpty());
        assertTrue(rule.getPrimaryRules().isEmpty());
    }
}
