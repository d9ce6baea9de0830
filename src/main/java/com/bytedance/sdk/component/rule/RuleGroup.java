/*
 * Holds a named group of RuleConfig objects, indexed by rule name and built from a JSON object
 * whose first key becomes the group key. With the lazy flag set, the group's JSON is kept and
 * loadRules runs inside every getRule and getMatchedRule call. Otherwise the rules are loaded once
 * in the constructor. The three match methods take one rule's item list, check each item's
 * condition against the request JSON merged with extras, and return the referenced rules in item
 * order.
 */
package com.bytedance.sdk.component.rule;

import android.text.TextUtils;

import com.bytedance.adsdk.function.parser.ExpressionParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description 规则组
 */
public class RuleGroup {

    //当前组类型
    private String key;
    //当前组名称
    private String name;
    //当前组默认规则
    private RuleConfig defaultRule;

    //规则组解析到规则集合
    private final Map<String, RuleConfig> rulesByType = new HashMap<>();

    /**
     * When true, rules are parsed on access from lazyJson rather than at construction.
     */
    private boolean lazy = false;
    private JSONObject lazyJson;

    /**
     * json needs at least one key, since keys().next() throws on an empty object. The value under
     * that key must be an object, or the optString call throws.
     */
    public RuleGroup(JSONObject json) {
        this.key = json.keys().next();
        JSONObject value = json.optJSONObject(key);
        String nametype = decrypt_string.decrypt(new int[]{6161, 103, 116, 99, 98, 120, 126, 127});
        name = value.optString(nametype);

        // 是否懒加载
        lazy = value.optBoolean(decrypt_string.decrypt(new int[]{48787, 255, 242, 233, 234, 223, 252, 242, 247}));
        if (!lazy) {
            loadRules(value);
        } else {
            lazyJson = value;
        }
    }

    /**
     * Expects the rules array to be present: optJSONArray returns null otherwise, and the length
     * call throws.
     */
    private void loadRules(JSONObject value) {
        JSONArray jsonRules = value.optJSONArray(decrypt_string.decrypt(new int[]{25090, 103, 116, 103, 108, 118, 113}));
        for (int i = 0; i < jsonRules.length(); i++) {
            JSONObject jsonRule = jsonRules.optJSONObject(i);
            RuleConfig ruleConfig = new RuleConfig(jsonRule);
            // Rules with the same name overwrite each other, so the last one wins.
            rulesByType.put(ruleConfig.getName(), ruleConfig);
            // The default rule is whichever loaded rule carries the configured default name. If
            // several do, the last one is kept.
            String defName = value.optString(decrypt_string.decrypt(new int[]{30299, 54, 58, 50, 53}));
            if (ruleConfig.getName().equals(defName)) {
                defaultRule = ruleConfig;
            }
        }
    } 

    /**
     * Returns null when the group has no rule with that name.
     */
    public RuleConfig getRule(String type) {
        if (lazy) {
            loadRules(lazyJson);
        }
        return rulesByType.get(type);
    }

    /**
     * Returns null when no loaded rule carries the default name.
     */
    public RuleConfig getMatchedRule() {
        if (lazy) {
            loadRules(lazyJson);
        }
        return defaultRule;
    }

    public String getKey() {
        return key;
    }

    /**
     * 匹配二级规则
     * rule 原始规则
     * json 原始请求参数
     * extras 写入 json 后参与条件判断的参数
     */
    public List<RuleConfig> matchSecondaryRules(RuleConfig rule, JSONObject json, Map<String, Object> extras) {
        return collectMatches(json, extras, rule.getSecondaryRules());
    }

    /**
     * 匹配三级规则
     */
    public List<RuleConfig> matchFallbackRules(RuleConfig rule, JSONObject json, Map<String, Object> extras) {
        return collectMatches(json, extras, rule.getFallbackRules());
    }

    /**
     * Looks up the rule before checking the condition, so items naming unknown rules are skipped
     * without evaluating anything.
     */
    private List<RuleConfig> collectMatches(JSONObject json, Map<String, Object> extras, List<RuleConfig.RuleItem> rules) {
        List<RuleConfig> matches = new ArrayList<>();

        if (rules.isEmpty()) {
            return matches;
        }

        for (RuleConfig.RuleItem rule : rules) {
            if (rule == null) {
                continue;
            }
            RuleConfig flag = getRule(rule.getKey());
            if (flag == null) {
                continue;
            }
            if (!checkCondition(rule.getValue(), json, extras)) {
                continue;
            }
            matches.add(flag);
        }

        return matches;
    }

    /**
     * Returns true without evaluating when the condition is empty or extras is null. Otherwise it
     * copies every entry with a non-empty key into json, which changes the caller's object for
     * later conditions too. The condition must then carry the expected prefix and suffix, or the
     * result is false. Only a result whose text parses as true counts: Boolean.TRUE gives true,
     * while 1 gives false. Any exception, including a null result, also gives false.
     */
    private static boolean checkCondition(String condition, JSONObject json, Map<String, Object> extras) {
        if (TextUtils.isEmpty(condition)) {
            return true;
        }
        if (extras == null) {
            return true;
        }
        try {
            Iterator<Map.Entry<String, Object>> iterator = extras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object value = entry.getValue();
                json.put(key, value);
            }
        } catch (Throwable e) {
            return false;
        }


        try {
            if (!condition.startsWith(decrypt_string.decrypt(new int[]{19810, 70, 25}))) {
                return false;
            }
            if (!condition.endsWith(decrypt_string.decrypt(new int[]{3928, 37}))) {
                return false;
            }

            //解析表达式并求值
            String formulaOriginal = condition.substring(2, condition.length() - 1);
            Object rsp = ExpressionParser.parse(formulaOriginal).evaluate(json);
            return Boolean.parseBoolean(rsp.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 匹配一级规则
     */
    public List<RuleConfig> matchPrimaryRules(RuleConfig rule, JSONObject json, Map<String, Object> extras) {
        // Checks the condition before the lookup. An item naming an unknown rule therefore adds
        // null to the result, so callers must allow null entries.
        List<RuleConfig.RuleItem> specialRules = rule.getPrimaryRules();
        List<RuleConfig> matches = new ArrayList<>();
        for (RuleConfig.RuleItem rs : specialRules) {
            if (rs == null) {
                continue;
            }

            if (!checkCondition(rs.getValue(), json, extras)) {
                continue;
            }
            RuleConfig flag = getRule(rs.getKey());
            matches.add(flag);
        }

        return matches;
    }

}
