/*
 * Estimates the width and height of dynamic ad layout elements from an element's type string, its
 * text and a JSON style string called dynamicValue. calculateSize is the entry point. It branches
 * on the type, builds a display string from the text, a string resource looked up by name, or a
 * fixed sample, and passes it to calcSize. calcSize reads the font size from the JSON, lays the
 * string out in a real TextView through measureText, and converts pixels to dp. Other types get a
 * size computed from JSON fields (font size, spacing, line height, maximum width) or a fixed size.
 * AdConfig.isEnabled switches many branches between two behaviours, and the static sCachedValue
 * supplies fallback text.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.util.TypeChecker;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本尺寸计算工具类
 * 负责计算各种类型文本的尺寸
 */
public class TextSizeCalculator {

    /**
     * Static, so shared by every caller. In this class it is only read: hasCachedValue tests it
     * and the first type branch of calculateSize measures it in preference to defaultText.
     */
    private static String sCachedValue;

    /**
     * Type strings that send calculateSize straight to its final else branch, the same as text
     * starting with specialPrefix. There no text is measured and the result is a font-size square
     * or 10 by 10. The set is unmodifiable, so it cannot change at runtime.
     */
    private static final Set<String> IGNORED_TYPES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    decrypt_string.decrypt(new int[]{61529,61,48,42,53,48,50,60}),
                    decrypt_string.decrypt(new int[]{53474,129,142,141,145,135}),
                    decrypt_string.decrypt(new int[]{52117,246,249,250,230,240,184,243,252,249,249}),
                    decrypt_string.decrypt(new int[]{54666,253,239,232,252,227,239,253,167,233,230,229,249,239})
            ))
    );

    // 根据元素类型计算尺寸
    public static DynamicMeasurer.MeasuredSize calculateSize(
            String text, String type, String dynamicValue, boolean fillWidth,
            boolean clampLines, int lineLimit, DynamicLayout element,
            double containerWidthDp, int parentType, double offset,
            String content, AdContext context) {
        // Starts as the raw text and may get resource prefixes or style text before measuring,
        // while text keeps the original for the prefix and marker checks.
        String currentValue = text;
        // rule selects extra branches further down, and baseValue is subtracted from the rounded
        // container width in the rule-based block.
        String rule = context.getRule();
        int baseValue = context.getBaseValue();

        // Only the first check uses this cached flag; every later branch calls
        // AdConfig.isEnabled() again.
        boolean enabled = AdConfig.isEnabled();
        String decimalType = decrypt_string.decrypt(new int[]{52590,29,13,1,28,11,67,13,1,27,0,26,67,26,23,30,11,67,92});
        String integerType = decrypt_string.decrypt(new int[]{43972,183,167,171,182,161,233,167,171,177,170,176});
        String scoreType = decrypt_string.decrypt(new int[]{31283,71,86,75,71,108,64,71,82,65});

        // When enabled and parentType is not 4, these four types are zero-sized before anything
        // else runs. With parentType 4, or when disabled, they reach their own measuring branches
        // below.
        if (enabled && parentType != 4) {
            if (TextUtils.equals(type, scoreType) ||
                    TextUtils.equals(type, integerType) ||
                    TextUtils.equals(type, decrypt_string.decrypt(new int[]{38239,44,60,48,45,58,114,60,48,42,49,43,114,43,38,47,58,114,110})) ||
                    TextUtils.equals(type, decimalType)) {
                return new DynamicMeasurer.MeasuredSize(0, 0);
            }
        }

        // Filled in by the branches that do not delegate to calcSize; the JSON-failure path
        // returns it as constructed.
        DynamicMeasurer.MeasuredSize measuredSize = new DynamicMeasurer.MeasuredSize();

        String specialPrefix = decrypt_string.decrypt(new int[]{25147,7,72,77,92});
        String sizeKey = decrypt_string.decrypt(new int[]{24235,205,196,197,223,248,194,209,206});

        // Main path: measure the element unless its text starts with specialPrefix or its type is
        // in IGNORED_TYPES.
        if (!text.startsWith(specialPrefix) && !IGNORED_TYPES.contains(type)) {
            // Fallback text for the first type branch and for the style lookup when an extra style
            // has no styles.
            String defaultText = decrypt_string.decrypt(new int[]{3661});

            // For this type, when disabled and either the text contains a marker or a cached value
            // exists, measure fallback text instead. sCachedValue wins over defaultText whenever
            // it is non-empty.
            if (decrypt_string.decrypt(new int[]{4107,103,100,108,100}).equals(type)) {
                if (!AdConfig.isEnabled() &&
                        ((!TextUtils.isEmpty(text) && text.contains(decrypt_string.decrypt(new int[]{37427,82,87,75,9}))) ||
                        hasCachedValue())) {
                    if (hasCachedValue()) {
                        return resolveSizeFallback(measuredSize, text, dynamicValue, sCachedValue);
                    }
                    return resolveSizeFallback(measuredSize, text, dynamicValue, defaultText);
                }

                // Otherwise a fixed placeholder: width 10 when the text equals one fixed string,
                // else 20, with height 10.
                measuredSize.width = decrypt_string.decrypt(new int[]{44524,153,130,133,131,130}).equals(text) ? 10 : 20;
                measuredSize.height = 10;

                if (AdConfig.isEnabled()) {
                    // Concatenating type and text lets the marker check below match in either of
                    // them.
                    String key = type + text;
                    // parseNumber returns 0 for invalid JSON or a missing field, so the height can
                    // become 0 here.
                    float fontSize = (float) parseNumber(dynamicValue);
                    if (key.contains(decrypt_string.decrypt(new int[]{61209,117,118,126,118,120,125}))) {
                        String label = ResourceNameUtils.getString(
                                AdConfig.getContext(),
                                decrypt_string.decrypt(new int[]{62218,126,126,85,102,101,109,101,85,111,100})
                        );
                        return calcSize(label, dynamicValue);
                    } else {
                        // Only the height follows the font size; the width keeps the 10 or 20
                        // placeholder set above.
                        measuredSize.height = fontSize;
                    }
                }
                return measuredSize;
            }

            String prefixedType = decrypt_string.decrypt(new int[]{19462,98,99,112,99,106,105,118,107,99,104,114,43,104,103,107,99});
            // For this type a resource string is prepended to the text before any later branch
            // measures it.
            if (prefixedType.equals(type)) {
                String prefix = ResourceNameUtils.getString(
                        AdConfig.getContext(),
                        decrypt_string.decrypt(new int[]{46072,140,140,167,140,157,128,140,167,136,138,145,142,153,155,129,167,156,157,142,157,148,151,136,149,157,150,140})
                );
                currentValue = prefix + text;
            }

            String ratioType = decrypt_string.decrypt(new int[]{23957,244,229,229,184,227,240,231,230,252,250,251});
            // A second resource prefix goes in front of currentValue, so any prefix added above
            // stays between it and the text.
            if (ratioType.equals(type)) {
                String prefix = ResourceNameUtils.getString(
                        AdConfig.getContext(),
                        decrypt_string.decrypt(new int[]{62929,165,165,142,165,180,169,165,142,161,163,184,167,176,178,168,142,176,161,161,142,167,180,163,162,184,190,191})
                );
                currentValue = prefix + currentValue;
            }

            // Single-character wrappers put around the formatted number text in the two numeric
            // branches.
            String wrapSuffix = decrypt_string.decrypt(new int[]{60102,239});
            String wrapPrefix = decrypt_string.decrypt(new int[]{13966,166});

            if (TextUtils.equals(integerType, type)) {
                int intVal = 0;
                try {
                    // Non-numeric text leaves intVal at 0, so it is measured as the number 0
                    // instead of failing.
                    intVal = Integer.parseInt(currentValue);
                } catch (NumberFormatException ignored) {}

                // Negative values are zero-sized only when enabled; when disabled the negative
                // number is formatted and measured.
                if (AdConfig.isEnabled() && intVal < 0) {
                    return new DynamicMeasurer.MeasuredSize(0, 0);
                }

                String template = ResourceNameUtils.getString(
                        AdConfig.getContext(),
                        decrypt_string.decrypt(new int[]{19491,87,87,124,64,76,78,78,70,77,87,124,77,86,78})
                );
                // The resource template is formatted with one int argument; an exception from
                // String.format is not caught here.
                String formattedText = String.format(template, intVal);
                return calcSize(wrapPrefix + formattedText + wrapSuffix, dynamicValue);
            }

            if (TextUtils.equals(decimalType, type)) {
                int intVal = 0;
                try {
                    intVal = Integer.parseInt(currentValue);
                } catch (NumberFormatException ignored) {}

                if (AdConfig.isEnabled() && intVal < 0) {
                    return new DynamicMeasurer.MeasuredSize(0, 0);
                }

                DecimalFormat formatter = new DecimalFormat(decrypt_string.decrypt(new int[]{25106,49,49,49,62,49,49,49,62,49,49,49}));
                // The DecimalFormat output is used again as a format pattern with intVal as its
                // argument before wrapping.
                String formattedText = String.format(formatter.format(intVal), intVal);
                return calcSize(wrapPrefix + formattedText + wrapSuffix, dynamicValue);
            }

            if (decrypt_string.decrypt(new int[]{63795,85,86,86,87,81,82,80,88,30,87,90,64,95,90,88,86}).equals(type)) {
                // When enabled the size is a square whose side is the font size from dynamicValue,
                // 0 if that cannot be read; otherwise a resource string is measured.
                if (AdConfig.isEnabled()) {
                    DynamicMeasurer.MeasuredSize circleSize = new DynamicMeasurer.MeasuredSize();
                    float circleVal = (float) parseNumber(dynamicValue);
                    circleSize.height = circleVal;
                    circleSize.width = circleVal;
                    return circleSize;
                }
                return calcSize(ResourceNameUtils.getString(
                        AdConfig.getContext(),
                        decrypt_string.decrypt(new int[]{8740,80,80,123,86,65,83,69,86,64,123,66,65,65,64,70,69,71,79})
                ), dynamicValue);
            }

            String ruleBasedType = decrypt_string.decrypt(new int[]{9127,212,204,206,215,138,208,206,211,207,138,211,206,202,194,138,196,200,210,201,211,195,200,208,201});
            // Format argument shared by the progress-label branch and the rule-based limit text
            // below.
            String formatArg = decrypt_string.decrypt(new int[]{58961,97,97});
            // These two types skip this label group and go to the rule-based block after it.
            if (!ruleBasedType.equals(type) &&
                    !TextUtils.equals(decrypt_string.decrypt(new int[]{3900,79,87,85,76,17,75,85,72,84,17,95,83,73,82,72,88,83,75,82,79,17,74,85,88,89,83,17,95,83,73,82,72,88,83,75,82}), type)) {
                boolean isPrefixedLabel = TextUtils.equals(
                        decrypt_string.decrypt(new int[]{6999,36,60,62,39,122,32,62,35,63,122,52,56,34,57,35,51,56,32,57,36,122,36,60,62,39,122,53,35,57}),
                        type
                );
                // Resource name reused by the prefixed-label, square-label and plain resource
                // branches.
                String resourceKey = decrypt_string.decrypt(new int[]{21056,52,52,31,50,37,55,33,50,36,31,51,35,50,37,37,46,31,51,43,41,48,31,52,56});
                // Short prefix put in front of the resource text in several label branches.
                String labelPrefix = decrypt_string.decrypt(new int[]{19540,40,116});

                if (isPrefixedLabel) {
                    return calcSize(labelPrefix + ResourceNameUtils.getString(AdConfig.getContext(), resourceKey), dynamicValue);
                }
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{51618,209,201,203,210,143,213,203,214,202,143,193,205,215,204,214,198,205,213,204,209,143,209,201,203,210,143,193,205,215,204,214,198,205,213,204}), type)) {
                    String progressValue = ResourceNameUtils.getString(
                            AdConfig.getContext(),
                            decrypt_string.decrypt(new int[]{59428,80,80,123,86,65,83,69,86,64,123,66,81,72,72,123,87,79,77,84,123,71,75,81,74,80,123,64,75,83,74})
                    );
                    String valueStr = String.format(progressValue, formatArg);
                    return calcSize(labelPrefix + valueStr, dynamicValue);
                }
                String lineHeightKey = decrypt_string.decrypt(new int[]{35856,124,121,126,117,88,117,121,119,120,100});
                // Measures the prefixed resource text. When enabled it rescales the height by
                // lineHeight / 1.2 and makes the size square. Example: measured height 24 with
                // lineHeight 1.5 gives 24 * 1.5 / 1.2 = 30, so the result is 30 by 30.
                if (decrypt_string.decrypt(new int[]{27527,244,236,238,247,170,240,238,243,239,170,243,238,234,226,170,244,236,238,247,170,229,243,233}).equals(type)) {
                    measuredSize = calcSize(labelPrefix + ResourceNameUtils.getString(AdConfig.getContext(), resourceKey), dynamicValue);
                    if (AdConfig.isEnabled()) {
                        try {
                            double heightVal = new JSONObject(dynamicValue).optDouble(lineHeightKey);
                            // optDouble gives NaN for a missing key, which leaves the measured
                            // height unchanged. Invalid JSON throws, is swallowed, and the size is
                            // still squared.
                            if (!Double.isNaN(heightVal)) {
                                measuredSize.height = (float) (measuredSize.height * heightVal / 1.2);
                            }
                        } catch (Throwable ignored) {}
                        measuredSize.width = measuredSize.height;
                    }
                    return measuredSize;
                }
                if (decrypt_string.decrypt(new int[]{49833,218,194,192,217}).equals(type)) {
                    return calcSize(ResourceNameUtils.getString(AdConfig.getContext(), resourceKey), dynamicValue);
                }
                if (decrypt_string.decrypt(new int[]{30274,54,43,47,39,38,45,53,44}).equals(type)) {
                    return calcSize(decrypt_string.decrypt(new int[]{39423,207,209,207}), dynamicValue);
                }
                // The early check already zero-sizes this type when enabled and parentType is not
                // 4. So the offset range test (0 to 5 inclusive) only takes effect when parentType
                // is 4.
                if (scoreType.equals(type)) {
                    if (AdConfig.isEnabled() && (offset < 0 || offset > 5)) {
                        return new DynamicMeasurer.MeasuredSize(0, 0);
                    }
                    return calcSize(decrypt_string.decrypt(new int[]{39423,207,209,207}), dynamicValue);
                }
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{59687,87,85,78,81,70,68,94,10,67,66,83,70,78,75}), type)) {
                    // Measures a fixed sample string whatever the text is.
                    return calcSize(decrypt_string.decrypt(new int[]{3674,89285,102055,122,38,122,92441,104458,122,38,122,104650,96155}), dynamicValue);
                }
                if (decrypt_string.decrypt(new int[]{40394,171,184,184,165,189,136,191,190,190,165,164}).equals(type)) {
                    return calcSize(decrypt_string.decrypt(new int[]{18553,61,22,14,23,21,22,24,29}), dynamicValue);
                }
                // When enabled and the value is empty, the text comes from the extra style's
                // styles JSON, keyed by the device language code. optString yields an empty string
                // for a missing key. With no styles it uses defaultText, and with no extra style
                // the value stays empty.
                if (decrypt_string.decrypt(new int[]{19840,244,229,248,244}).equals(type) && AdConfig.isEnabled() && TextUtils.isEmpty(currentValue)) {
                    DynamicTemplate template = element.getElement().getExtraStyle();
                    if (template != null) {
                        if (template.getStyles() != null) {
                            currentValue = element.getElement().getExtraStyle().getStyles().optString(DisplayUtils.getLanguageCode(AdConfig.getContext()));
                        } else {
                            currentValue = defaultText;
                        }
                    }
                }
                // Types not on this exclusion list get an arithmetic size from JSON fields.
                // Excluded types are measured by rendering currentValue at the end of the group.
                // One type is excluded unless it is enabled and rule matches.
                if (!decrypt_string.decrypt(new int[]{23178,236,227,230,230,200,255,254,254,229,228}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{40172,152,137,148,152}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{57373,127,104,105,105,114,115}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{9387,207,196,220,197,199,196,202,207,252,194,223,195,226,200,196,197}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{65228,168,163,187,162,160,163,173,168,142,185,184,184,163,162}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{55530,134,139,137,143,168,159,158,158,133,132}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{47699,48,50,33,55,17,38,39,39,60,61}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{20071,4,8,11,8,18,21,42,14,31,19,18,21,2,37,18,19,19,8,9}).equals(type) &&
                        !decrypt_string.decrypt(new int[]{11982,175,188,188,161,185,140,187,186,186,161,160}).equals(type) &&
                        (!decrypt_string.decrypt(new int[]{60638,173,177,171,172,189,187}).equals(type) ||
                                AdConfig.isEnabled() && decrypt_string.decrypt(new int[]{4627,124,99,118,125,76,114,119}).equals(rule)) &&
                        !TextUtils.equals(ratioType, type) && !TextUtils.equals(prefixedType, type)) {
                    try {
                        JSONObject json = new JSONObject(dynamicValue);
                        // Counts UTF-16 chars, so characters outside the Basic Multilingual Plane
                        // count twice.
                        int charCount = currentValue.length();
                        // optDouble returns NaN for a missing key, and NaN flows through every
                        // width and height computed from it.
                        float fontSize = (float) json.optDouble(sizeKey);
                        float spacing = (float) json.optDouble(decrypt_string.decrypt(new int[]{53672,196,205,220,220,205,218,251,216,201,203,193,198,207}));
                        float lineHeightRatio = (float) json.optDouble(lineHeightKey);
                        float maxWidth = (float) json.optDouble(decrypt_string.decrypt(new int[]{4173,32,44,53,26,36,41,57,37}));

                        // Spacing falls only between characters, so n characters have n-1 gaps.
                        // For example, font size 12, spacing 2 and 5 characters give (12+2)*5-2 =
                        // 68. An empty value gives 0.
                        float totalWidth = charCount > 0 ? (fontSize + spacing) * charCount - spacing : 0;
                        // Logging only; it writes spacing, line height, max width and the total
                        // width.
                        LogUtils.log(
                                decrypt_string.decrypt(new int[]{58763,207,242,229,234,230,226,232,201,234,248,238,220,226,239,236,238,255}),
                                decrypt_string.decrypt(new int[]{38715,92,94,79,127,84,86,104,82,65,94,125,73,84,86,117,90,79,82,77,94,27,87,94,79,79,94,73,104,75,90,88,82,85,92,6,6})
                                        + spacing
                                        + decrypt_string.decrypt(new int[]{739,207,143,138,141,134,171,134,138,132,139,151,222,222})
                                        + lineHeightRatio
                                        + decrypt_string.decrypt(new int[]{19812,72,9,5,28,51,13,0,16,12,68,89,89})
                                        + maxWidth
                                        + decrypt_string.decrypt(new int[]{54403,175,247,236,247,226,239,208,247,241,207,230,237,228,247,235})
                                        + totalWidth
                        );

                        // Square whose side is the font size, with no text measured.
                        if (decrypt_string.decrypt(new int[]{65040,125,101,100,117,116}).equals(type)) {
                            measuredSize.width = fontSize;
                            measuredSize.height = fontSize;
                            return measuredSize;
                        }

                        // Zero when enabled and the offset is outside 0 to 5 or parentType is not
                        // 4. Otherwise the height comes from a measured sample and the width is
                        // five font sizes. Example: font size 14 gives width 70.
                        if (decrypt_string.decrypt(new int[]{38562,209,214,195,208}).equals(type)) {
                            if (AdConfig.isEnabled() && (offset < 0 || offset > 5 || parentType != 4)) {
                                return new DynamicMeasurer.MeasuredSize(0, 0);
                            }
                            DynamicMeasurer.MeasuredSize scoreSize = calcSize(decrypt_string.decrypt(new int[]{63198,173,170,172}), dynamicValue);
                            scoreSize.width = fontSize * 5.0F;
                            return scoreSize;
                        }

                        // Also a font-size square.
                        if (decrypt_string.decrypt(new int[]{55784,129,139,135,134}).equals(type)) {
                            measuredSize.width = fontSize;
                            measuredSize.height = fontSize;
                            return measuredSize;
                        }

                        float resultWidth, resultHeight;
                        if (fillWidth) {
                            // Line count is floor(total / max) + 1, so an exact multiple still
                            // adds a line. Example: total 68 and max 30 give 3 lines; with
                            // clampLines and lineLimit 2 that becomes 2. Font size 12 and
                            // lineHeight 1.2 then give a height of 1.2 * 12 * 2 * 1.2 = 34.56, and
                            // the width is 30.
                            int lines = (int) (totalWidth / maxWidth) + 1;
                            int actualLines = (clampLines && lines >= lineLimit) ? lineLimit : lines;
                            resultHeight = (float) (lineHeightRatio * fontSize * actualLines * 1.2);
                            resultWidth = maxWidth;
                        } else {
                            // Single line: the width is clamped to the maximum and the height is
                            // one line of lineHeight * fontSize * 1.2.
                            resultWidth = totalWidth > maxWidth ? maxWidth : totalWidth;
                            resultHeight = (float) (lineHeightRatio * fontSize * 1.2);
                        }

                        // For this type, or another one under the rule when enabled, the real text
                        // is measured in a TextView instead of the estimate. It uses the same line
                        // count as the fillWidth branch. If an exception escapes, the arithmetic
                        // result below is used.
                        if (decrypt_string.decrypt(new int[]{43808,84,73,84,76,69}).equals(type) ||
                                (AdConfig.isEnabled() &&
                                        decrypt_string.decrypt(new int[]{22961,222,193,212,223,238,208,213}).equals(rule) &&
                                        decrypt_string.decrypt(new int[]{56731,232,244,238,233,248,254}).equals(type))) {
                            try {
                                // Newlines become spaces so the text is measured as one run, and
                                // the height is then multiplied by the estimated line count.
                                measuredSize = calcSizeFromJson(
                                        currentValue.replace('\n', ' '), dynamicValue, false);
                                if (fillWidth) {
                                    int lines = (int) (totalWidth / maxWidth) + 1;
                                    int actualLines = (clampLines && lines >= lineLimit) ? lineLimit : lines;
                                    measuredSize.height *= actualLines;
                                }
                                return measuredSize;
                            } catch (Exception ignored) {}
                        }

                        measuredSize.width = resultWidth;
                        measuredSize.height = resultHeight;
                        return measuredSize;
                    } catch (JSONException e) {
                        // A parse failure of dynamicValue is printed and the size object is
                        // returned without the arithmetic values.
                        e.printStackTrace();
                    }
                    return measuredSize;
                }
                // Excluded types are measured by rendering currentValue itself.
                return calcSize(currentValue, dynamicValue);
            }

            // 按规则类型处理
            if (context.isRuleEnabled() && TypeChecker.isSupportedType(rule)) {
                String template = decrypt_string.decrypt(new int[]{28389,145,145,186,151,128,146,132,151,129,186,131,144,137,137,186,150,142,140,149});
                // Rounds the container width to the nearest whole dp, then subtracts baseValue.
                // Example: 39.6 becomes 40, and with baseValue 32 that gives 8, which is under 10
                // and picks the short sample.
                int adjustedWidth = (int) (containerWidthDp + 0.5) - baseValue;

                if (adjustedWidth < 10) {
                    if (AdConfig.isEnabled()) {
                        return calcSize(decrypt_string.decrypt(new int[]{11192,136,203}), dynamicValue);
                    }
                    String limitText = String.format(
                            ResourceNameUtils.getString(AdConfig.getContext(), template),
                            decrypt_string.decrypt(new int[]{60623,255})
                    );
                    return calcSize(limitText, dynamicValue);
                }

                if (AdConfig.isEnabled()) {
                    return calcSize(decrypt_string.decrypt(new int[]{15220,68,68,7}), dynamicValue);
                }

                String limitText = String.format(
                        ResourceNameUtils.getString(AdConfig.getContext(), template),
                        formatArg
                );
                return calcSize(limitText, dynamicValue);
            }
            // Without the rule, the choice between two fixed samples depends only on whether the
            // raw container width is under 10.
            if (containerWidthDp < 10) {
                return calcSize(decrypt_string.decrypt(new int[]{35954,66,33}), dynamicValue);
            }
            return calcSize(decrypt_string.decrypt(new int[]{58757,181,181,214}), dynamicValue);

        } else {
            // 特殊前缀或忽略类型：按字号或默认尺寸返回
            if (decrypt_string.decrypt(new int[]{64581,38,41,42,54,32}).equals(type) ||
                    (AdConfig.isEnabled() && decrypt_string.decrypt(new int[]{64998,133,138,137,149,131,203,128,143,138,138}).equals(type))) {
                try {
                    JSONObject json = new JSONObject(dynamicValue);
                    double value = json.optDouble(sizeKey);
                    measuredSize.height = measuredSize.width = (float) value;
                    return measuredSize;
                } catch (Exception e) {
                    // ignore
                }
            }
            measuredSize.width = 10;
            measuredSize.height = 10;
            return measuredSize;
        }
    }


    /**
     * Returns the second piece of text split on a regex from decrypt_string.decrypt. A constant
     * string is returned for empty text or when the split yields fewer than two pieces.
     */
    public static String extractValue(String text) {
        if (TextUtils.isEmpty(text)) {
            return decrypt_string.decrypt(new int[]{3268});
        }
        String[] parts = text.split(decrypt_string.decrypt(new int[]{47748,229,224,252,190}));
        return parts != null && parts.length >= 2 ? parts[1] : decrypt_string.decrypt(new int[]{3268});
    }


    /**
     * Text containing a marker sizes to zero. Otherwise it measures the fallback, or the piece
     * from extractValue(text) when the fallback is empty, and zeroes the size if both are empty.
     * Only the zero cases mutate and return result; the measuring case returns a new object from
     * calcSize.
     */
    private static DynamicMeasurer.MeasuredSize resolveSizeFallback(
            DynamicMeasurer.MeasuredSize result,
            String text, String jsonData, String fallback) {
        if (text.contains(decrypt_string.decrypt(new int[]{18636,185,162,165,163,162}))) {
            result.width = 0;
            result.height = 0;
        } else {
            String fallbackValue = !TextUtils.isEmpty(fallback) ? fallback : extractValue(text);
            if (!TextUtils.isEmpty(fallbackValue)) {
                return calcSize(fallbackValue, jsonData);
            }
            result.width = 0;
            result.height = 0;
        }
        return result;
    }


    /**
     * Multi-line measurement, the form used by nearly every branch above.
     */
    public static DynamicMeasurer.MeasuredSize calcSize(String value, String jsonData) {
        return calcSizeFromJson(value, jsonData, false);
    }

    /**
     * Invalid JSON throws in the constructor before measuring, which leaves the size as
     * constructed. parseNumber parses the same JSON a second time to get the font size.
     */
    public static DynamicMeasurer.MeasuredSize calcSizeFromJson(
            String value, String jsonData, boolean singleLine) {
        DynamicMeasurer.MeasuredSize size = new DynamicMeasurer.MeasuredSize();
        try {
            JSONObject json = new JSONObject(jsonData);
            float basePt = (float) parseNumber(jsonData);
            int[] px = measureTextPx(value, basePt, singleLine);
            size.width = px[0];
            size.height = px[1];
            // The default is 1, so a missing field keeps the measured height and only an explicit
            // 0 zeroes it.
            if (json.optDouble(decrypt_string.decrypt(new int[]{26541,193,196,195,200,229,200,196,202,197,217}), 1) == 0) {
                size.height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Reads the font-size field as a string and parses it. optString also stringifies numeric
     * values, so both 14 and "14" work. Invalid JSON, a missing field or non-numeric text all
     * return 0.
     */
    public static double parseNumber(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String sizeStr = json.optString(decrypt_string.decrypt(new int[]{5906,116,125,124,102,65,123,104,119}));
            return Double.parseDouble(sizeStr);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Returns dp, not pixels: it converts the measured pixel width and height with
     * DisplayUtils.pxToDp.
     */
    public static int[] measureTextPx(String value, float ptSize, boolean singleLine) {
        int[] wHpx = measureText(value, ptSize, singleLine);
        return new int[]{
                DisplayUtils.pxToDp(AdConfig.getContext(), wHpx[0]),
                DisplayUtils.pxToDp(AdConfig.getContext(), wHpx[1])
        };
    }

    /**
     * setTextSize(float) takes sp units. Font padding is turned off so the height follows the
     * glyphs, and 2 px is added to each dimension. Any exception, such as a missing Context, gives
     * {0, 0}.
     */
    public static int[] measureText(String value, float size, boolean singleLine) {
        try {
            TextView textView = new TextView(AdConfig.getContext());
            textView.setTextSize(size);
            textView.setText(value);
            textView.setIncludeFontPadding(false);
            if (singleLine) {
                textView.setSingleLine();
            }
            textView.measure(-2, -2);
            return new int[]{textView.getMeasuredWidth() + 2, textView.getMeasuredHeight() + 2};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public static String getCachedValue() {
        return sCachedValue;
    }

    /**
     * Treats null and empty alike, so an empty cached value never replaces defaultText.
     */
    public static boolean hasCachedValue() {
        return !TextUtils.isEmpty(sCachedValue);
    }
}
