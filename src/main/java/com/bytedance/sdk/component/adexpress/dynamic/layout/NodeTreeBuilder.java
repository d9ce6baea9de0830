/*
 * Builds a DynamicLayout node tree from a template JSON, a data JSON, a size JSON and an extra
 * template config, then measures it with ElementLayouter. render is the full path: it flattens the
 * data reader, merges the template with JSON parsed from the extra config's title, and walks the
 * nodes recursively through parseNode and parseElement. It then clamps the root size and lays the
 * tree out from the origin. parseElement fills each node's ElementInfo from its style object and
 * resolves suffix, content and placeholder text against the flattened data. parseNode and
 * parseElement are public, but only render flattens the data first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementInfo;
import com.bytedance.sdk.component.adexpress.dynamic.model.JsonFlattener;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateData;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节点树构建器
 * <p>
 * 核心功能：
 * 1. 解析模板JSON，合并数据和样式配置
 * 2. 根据模板索引替换节点模板
 * 3. 应用尺寸配置（固定尺寸/自适应）
 * 4. 处理文本替换和fallback文本
 */
public class NodeTreeBuilder {

    /**
     * Replaced with a new TemplateMerger each time parseNode meets a template-index node; nothing
     * else in this class reads it.
     */
    private TemplateMerger resolver;
    private JSONObject templateJson;
    /**
     * Parsed from extraJson in the constructor; render parses its title as JSON for the merge, and
     * parseNode passes its items to template lookup.
     */
    private TemplateData extraConfig;
    private JSONObject dataJson;
    /**
     * Wraps dataJson; every data lookup in this class (fallback values, data fields, fallback
     * text) goes through it.
     */
    private JsonFlattener dataReader;
    /**
     * Holds the configured sizes as given; render uses these raw values as the layout maximum,
     * while applySizeConfig clamps separately.
     */
    private SizeConfig sizeConfig;

    /** 尺寸配置内部类 */
    static class SizeConfig {
        float width;     // dp
        float height;    // dp
        /**
         * When true, applySizeConfig uses the configured width and height without clamping them to
         * the container width or screen height.
         */
        boolean keepSize;

        public SizeConfig() {}

        /**
         * A null sizeJson leaves width and height at 0 and keepSize false; a missing width or
         * height key makes optDouble return NaN rather than 0.
         */
        public static SizeConfig fromJson(JSONObject sizeJson) {
            SizeConfig config = new SizeConfig();

            if (sizeJson != null) {
                config.width = (float) sizeJson.optDouble(decrypt_string.decrypt(new int[]{47058, 165, 187, 182, 166, 186}));
                config.height = (float) sizeJson.optDouble(decrypt_string.decrypt(new int[]{7666, 154, 151, 155, 149, 154, 134}));
                config.keepSize = sizeJson.optBoolean(decrypt_string.decrypt(new int[]{34263, 190, 164, 155, 182, 185, 179, 164, 180, 182, 167, 178}));
            }

            return config;
        }
    }
    
    // 模板key映射：元素类型 -> 默认模板key
    private static HashMap<String, String> typeDefaults = new HashMap<>();

    static {
        // Three element types map to default style keys; parseElement applies a mapped key only
        // when the element's style is not locked.
        typeDefaults.put(decrypt_string.decrypt(new int[]{19329, 242, 244, 227, 245, 232, 245, 237, 228}), decrypt_string.decrypt(new int[]{16279, 243, 242, 228, 244, 229, 254, 231, 227, 254, 248, 249}));
        typeDefaults.put(decrypt_string.decrypt(new int[]{54388, 7, 27, 1, 6, 23, 17}), decrypt_string.decrypt(new int[]{23781, 150, 138, 144, 151, 134, 128, 153, 132, 149, 149, 203, 132, 149, 149, 186, 139, 132, 136, 128}));
        typeDefaults.put(decrypt_string.decrypt(new int[]{48377, 138, 154, 139, 156, 156, 151, 138, 145, 150, 141}), decrypt_string.decrypt(new int[]{61216, 68, 89, 78, 65, 77, 73, 67, 127, 67, 82, 69, 65, 84, 73, 86, 69, 14, 83, 67, 82, 69, 69, 78, 83, 72, 79, 84}));
    }

    /**
     * 构造函数
     *
     * @param templateJson 模板JSON配置
     * @param dataJson     数据源JSON
     * @param sizeJson     尺寸配置JSON
     * @param extraJson    模板配置JSON
     */
    public NodeTreeBuilder(JSONObject templateJson,
                           JSONObject dataJson,
                           JSONObject sizeJson,
                           JSONObject extraJson) {
        this.templateJson = templateJson;
        this.dataJson = dataJson;
        // The flattener is only built here; flatten is called later, at the start of render.
        this.dataReader = new JsonFlattener(dataJson);
        this.sizeConfig = SizeConfig.fromJson(sizeJson);
        this.extraConfig = TemplateData.parse(extraJson);
    }

    /**
     * 渲染节点树
     * <p>
     * 步骤：
     * 1. 数据展平
     * 2. 合并模板和模板配置
     * 3. 递归解析节点树
     * 4. 应用尺寸约束
     * 5. 计算布局尺寸
     *
     * @param targetMaxWidth   目标最大宽度（dp）
     * @param textLineHeightSp 文本行高（sp）
     * @param avatarRatio      头像比例
     * @param themeColor       主题色
     * @param context          广告上下文
     * @return 渲染后的节点树，布局尺寸无效时返回null
     */
    public DynamicLayout render(double targetMaxWidth, int textLineHeightSp,
                                double avatarRatio, String themeColor, AdContext context) {
        // 数据展平
        dataReader.flatten();

        // 合并模板
        JSONObject mainTemplate = templateJson;
        // If the title is not valid JSON, the exception is printed and null is passed to
        // mergeTemplate as the extra data.
        JSONObject dataToProcess = null;
        try {
            dataToProcess = new JSONObject(extraConfig.title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The merged result replaces the raw template for all later parsing.
        mainTemplate = TemplateCombiner.mergeTemplate(mainTemplate, dataToProcess);

        // 解析节点树
        DynamicLayout rootNode = parseNode(mainTemplate, null);

        // 应用尺寸配置
        applySizeConfig(rootNode);

        // 计算布局
        ElementLayouter layoutCalc = new ElementLayouter(targetMaxWidth, textLineHeightSp, avatarRatio, themeColor, context);
        // The maximum comes from the unclamped size config, not from the clamped values written to
        // the root by applySizeConfig; margin is fixed at zero.
        ElementLayouter.MaxSize maxSize = new ElementLayouter.MaxSize();
        maxSize.maxWidth = sizeConfig.width;
        maxSize.maxHeight = sizeConfig.height;
        maxSize.margin = 0;
        layoutCalc.setMaxSize(maxSize);
        // Layout starts at the origin (0, 0) with the root node.
        layoutCalc.layoutElement(rootNode, 0, 0);
        layoutCalc.reset();

        // 尺寸无效检测
        if (layoutCalc.rootNode.height == 65536.0F) {
            return null;
        }

        return layoutCalc.rootNode.element;
    }

    /**
     * 应用尺寸配置
     * <p>
     * 逻辑：
     * 1. 根据屏幕宽度限制（如果有）
     * 2. 应用固定尺寸或自适应尺寸
     * 3. height=0时为自适应高度
     *
     * @param rootNode 根节点
     */
    private void applySizeConfig(DynamicLayout rootNode) {
        // Without a root node (template was null) nothing is sized.
        if (rootNode == null)
            return;

        // 获取容器widget尺寸
        int containerWidget = AdConfigHolder.getInstance().getSettings() != null
                ? AdConfigHolder.getInstance().getSettings().getContainerWidth()
                : DisplayUtils.getScreenWidth(AdConfig.getContext());

        // 计算实际宽度（限制为容器宽度）
        int maxWidgetDp = DisplayUtils.pxToDp(AdConfig.getContext(), containerWidget);
        // The width is clamped to the container width in dp unless keepSize is set; e.g. width 400
        // with a 360 dp container gives 360, or 400 when keepSize is true.
        float finalWidth = sizeConfig.keepSize
                ? sizeConfig.width
                : Math.min(sizeConfig.width, maxWidgetDp);

        // A height of exactly 0 takes the adaptive branch: the final width goes to setBottom, zero
        // goes to setWidth, and one background value is set.
        if (sizeConfig.height == 0) {
            // 自适应高度
            rootNode.setBottom(finalWidth);
            rootNode.getElement().getStyle().setBackground(decrypt_string.decrypt(new int[]{17708, 77, 89, 88, 67}));
            rootNode.setWidth(0);
        } else {
            // Fixed-height branch: the width again goes to setBottom, and the height, clamped to
            // the real screen height in dp, goes to setWidth; e.g. height 800 on a 700 dp screen
            // gives 700 unless keepSize is set.
            rootNode.setBottom(finalWidth);
            // 获取设备真实高度并限制为实际高度
            int realScreenHeight = DisplayUtils.getRealScreenHeight(AdConfig.getContext());
            int realScreenHeightDp = DisplayUtils.pxToDp(AdConfig.getContext(), realScreenHeight);
            float finalHeight = sizeConfig.keepSize
                    ? sizeConfig.height
                    : Math.min(sizeConfig.height, realScreenHeightDp);
            rootNode.setWidth(finalHeight);
            // The background value here differs from the one used in the adaptive branch.
            rootNode.getElement().getStyle().setBackground(decrypt_string.decrypt(new int[]{6308, 194, 205, 220, 193, 192}));
        }
    }

    /**
     * 递归解析节点树
     *
     * @param nodeJson   节点JSON配置
     * @param rootNode   父节点
     * @return 当前节点
     */
    public DynamicLayout parseNode(JSONObject nodeJson, DynamicLayout rootNode) {
        // A null node (also a missing cell in a row) yields null.
        if (nodeJson == null)
            return null;

        String nodeType = nodeJson.optString(decrypt_string.decrypt(new int[]{26446, 58, 55, 62, 43}));

        // 处理模板索引
        if (TextUtils.equals(nodeType, decrypt_string.decrypt(new int[]{58036, 215, 193, 199, 192, 219, 217, 153, 215, 219, 217, 196, 219, 218, 209, 218, 192, 153, 194, 209, 199, 199, 209, 216}))) {
            // For a template-index node, a fresh merger looks up a template among the extra config
            // items by this index; a non-null result replaces nodeJson for the rest of this call,
            // so children are also read from the replacement.
            int dataIndex = nodeJson.optInt(decrypt_string.decrypt(new int[]{35184, 19, 31, 29, 0, 31, 30, 21, 30, 4, 57, 20}));
            if (extraConfig != null) {
                resolver = new TemplateMerger();
                JSONObject merged = resolver.findTemplate(extraConfig.items, dataIndex, nodeJson);
                if (merged != null) {
                    nodeJson = merged;
                }
            }
        }
        // 使用更新后的模板构建当前节点
        DynamicLayout currentNode = parseElement(nodeJson);
        // Parent is set even for the root, where it is null.
        currentNode.setParent(rootNode);

        // 解析子节点
        JSONArray childrenJson = nodeJson.optJSONArray(decrypt_string.decrypt(new int[]{40612, 199, 204, 205, 200, 192, 214, 193, 202}));
        if (childrenJson == null) {
            currentNode.setChildren(null);
            return currentNode;
        }

        List<DynamicLayout> flatChildren = new ArrayList<>();
        List<List<DynamicLayout>> rows = new ArrayList<>();

        for (int i = 0; i < childrenJson.length(); i++) {
            JSONArray rowJson = childrenJson.optJSONArray(i);
            // Entries that are not arrays are skipped and produce no row.
            if (rowJson == null)
                continue;

            List<DynamicLayout> rowChildren = new ArrayList<>();
            // For one node type the number of cells read comes from the node's style radius, not
            // the row length; e.g. radius 3 with a 5-cell row parses only the first 3, and with a
            // 2-cell row the third lookup yields null.
            int cellCount = TextUtils.equals(nodeType, decrypt_string.decrypt(new int[]{53936, 196, 209, 215, 157, 215, 194, 223, 197, 192}))
                    ? currentNode.getElement().getStyle().getRadius()
                    : rowJson.length();

            for (int j = 0; j < cellCount; j++) {
                JSONObject cellJson = rowJson.optJSONObject(j);
                DynamicLayout childNode = parseNode(cellJson, currentNode);
                
                // 子节点继承父节点的样式文本
                if (AdConfig.isOverseas()) {
                    String style = currentNode.getElement().getType();
                    if (decrypt_string.decrypt(new int[]{60039, 244, 236, 238, 247, 170, 240, 238, 243, 239, 170, 243, 238, 234, 226}).equals(style)) {
                        String text = currentNode.getElement().getStyle().getText();
                        if (!decrypt_string.decrypt(new int[]{14961, 5, 3, 16, 31, 2, 1, 16, 3, 20, 31, 5}).equals(text) && !TextUtils.isEmpty(currentNode.getElement().getStyle().getText())) {
                            childNode.getElement().getStyle().setText(currentNode.getElement().getStyle().getText());
                        }
                    }
                }
                // Each child goes into both lists, so the flat list follows row order; e.g.
                // [[a,b],[c]] gives children [a,b,c] and rows [[a,b],[c]].
                flatChildren.add(childNode);
                rowChildren.add(childNode);
            }
            rows.add(rowChildren);
        }

        // 设置子节点
        if (flatChildren.size() > 0) {
            // Empty lists leave children and rows unset, unlike the missing-array case, which sets
            // children to null explicitly.
            currentNode.setChildren(flatChildren);
        }
        if (rows.size() > 0) {
            currentNode.setRows(rows);
        }

        return currentNode;
    }

    /**
     * 解析元素
     * <p>
     * 功能：
     * 1. 合并模板样式和数据样式
     * 2. 处理数据字段映射
     * 3. 解析内联文本替换
     * 4. 应用特殊类型处理
     * 5. 处理fallback文本
     *
     * @param nodeJson 节点JSON
     * @return 构建的节点
     */
    public DynamicLayout parseElement(JSONObject nodeJson) {

        // Reads the node type, optional name and style object that the whole element is built
        // from.
        String type = nodeJson.optString(decrypt_string.decrypt(new int[]{29094, 210, 223, 214, 195}));
        String nodeName = nodeJson.optString(decrypt_string.decrypt(new int[]{25140, 93, 80}));
        JSONObject mainStyle = nodeJson.optJSONObject(decrypt_string.decrypt(new int[]{51593, 255, 232, 229, 252, 236, 250}));

        // 合并样式
        DynamicJsonUtils.mergeTemplateSection(type, mainStyle);
        // The first object of a second style array is merged with the main style into dataStyle,
        // which later becomes the extra style; mergeTemplateSection is called on mainStyle first,
        // and its return value is unused.
        JSONObject firstDataTemplateStyle=DynamicJsonUtils.getFirstArrayObject(nodeJson.optJSONArray(decrypt_string.decrypt(new int[]{20959, 172, 188, 186, 177, 186, 137, 190, 179, 170, 186, 172})));
        JSONObject dataStyle = DynamicJsonUtils.mergeTemplateSectionWith(type, firstDataTemplateStyle, mainStyle);
        DynamicLayout currentNode = new DynamicLayout();

        // 设置节点名称
        if (TextUtils.isEmpty(nodeName)) {
            // Unnamed nodes get a tag from their own hash code, so each instance gets its own tag.
            currentNode.setTag(String.valueOf(currentNode.hashCode()));
        } else {
            currentNode.setTag(nodeName);
        }

        // Without a style object the node is returned with no element and no position values.
        if (mainStyle != null) {
            // 应用数据字段
            applyDataFields(currentNode);
            
            // optDouble yields NaN for missing keys here, while setHeight reads an int and gets 0
            // when its key is missing.
            currentNode.setTop((float) mainStyle.optDouble(decrypt_string.decrypt(new int[]{16901, 125})));
            currentNode.setRight((float) mainStyle.optDouble(decrypt_string.decrypt(new int[]{63439, 182})));
            currentNode.setBottom((float) mainStyle.optDouble(decrypt_string.decrypt(new int[]{38193, 70, 88, 85, 69, 89})));
            currentNode.setWidth((float) mainStyle.optDouble(decrypt_string.decrypt(new int[]{24382, 86, 91, 87, 89, 86, 74})));
            currentNode.setHeight(mainStyle.optInt(decrypt_string.decrypt(new int[]{59317, 199, 208, 216, 212, 220, 219, 226, 220, 209, 193, 221})));

            // 构建元素信息
            ElementInfo element = new ElementInfo();
            element.setType(type);
            element.setSuffix(mainStyle.optString(decrypt_string.decrypt(new int[]{61597, 249, 252, 233, 252})));
            element.setContent(mainStyle.optString(decrypt_string.decrypt(new int[]{55346, 84, 91, 94, 70, 87, 64, 118, 83, 70, 83})));
            element.setLabel(mainStyle.optString(decrypt_string.decrypt(new int[]{55880, 44, 41, 60, 41, 13, 48, 60, 58, 41, 1, 38, 46, 39})));

            DynamicTemplate style = DynamicTemplate.parse(mainStyle);
            element.setStyle(style);

            // If the data style does not parse, the main style object is reused as the extra
            // style, so both references point to the same instance.
            DynamicTemplate extraStyle = DynamicTemplate.parse(dataStyle);
            if (null == extraStyle) {
                element.setExtraStyle(style);
            } else {
                element.setExtraStyle(extraStyle);
            }
            // 解析内联文本
            resolveInlineText(style);
            // Placeholders are resolved in both styles; a null extraStyle is ignored by
            // resolveInlineText.
            resolveInlineText(extraStyle);

            // 特殊类型处理
            if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{43866, 44, 51, 62, 63, 53, 119, 51, 55, 59, 61, 63, 119, 56, 47, 62, 61, 63, 46})) && dataJson != null) {
                // Link settings apply only to one element type and only when a data JSON exists;
                // the int is read from the raw data JSON, not the flattened reader.
                applyLinkSettings(element, dataJson.optInt(decrypt_string.decrypt(new int[]{24840, 97, 101, 105, 111, 109, 87, 101, 103, 108, 109})));
            }

            // 默认模板key处理
            String typeCode = element.getType();
            DynamicTemplate elemType = element.getStyle();
            if (typeDefaults.containsKey(typeCode) && !elemType.getLocked()) {
                elemType.setKey(typeDefaults.get(typeCode));
            }

            // fallback处理
            String suffix = elemType.getLocked() ? element.getSuffix() : resolveFallbackValue(element.getSuffix());

            // Overseas overrides: each matching check reassigns suffix from a fixed data key, and
            // the third check also needs the style to be enabled.
            if (AdConfig.isOverseas()) {
                if (TextUtils.equals(typeCode, decrypt_string.decrypt(new int[]{6699, 88, 95, 74, 89})) || TextUtils.equals(typeCode, decrypt_string.decrypt(new int[]{18464, 84, 69, 88, 84, 127, 83, 84, 65, 82}))) {
                    suffix = resolveFallbackValue(decrypt_string.decrypt(new int[]{63120, 244, 233, 254, 241, 253, 249, 243, 207, 243, 226, 245, 241, 228, 249, 230, 245, 190, 227, 243, 255, 226, 245, 207, 245, 232, 241, 243, 228, 207, 249, 161, 168, 254, 236}));
                }
                if (TextUtils.equals(typeCode, decrypt_string.decrypt(new int[]{36843, 152, 136, 132, 153, 142, 198, 136, 132, 158, 133, 159})) || TextUtils.equals(typeCode, decrypt_string.decrypt(new int[]{33929, 250, 234, 230, 251, 236, 164, 234, 230, 252, 231, 253, 164, 253, 240, 249, 236, 164, 184})) || TextUtils.equals(typeCode, decrypt_string.decrypt(new int[]{8305, 2, 18, 30, 3, 20, 92, 18, 30, 4, 31, 5, 92, 5, 8, 1, 20, 92, 67}))) {
                    suffix = resolveFallbackValue(decrypt_string.decrypt(new int[]{52905, 205, 208, 199, 200, 196, 192, 202, 246, 202, 219, 204, 200, 221, 192, 223, 204, 135, 202, 198, 196, 196, 204, 199, 221, 246, 199, 220, 196, 246, 192, 152, 145, 199, 213}));
                }
                if (decrypt_string.decrypt(new int[]{38348, 190, 163, 163, 184}).equals(typeCode) && style.getEnabled()) {
                    suffix = resolveFallbackValue(decrypt_string.decrypt(new int[]{3933, 52, 48, 60, 58, 56, 115, 109, 115, 40, 47, 49}));
                }
            }

            // 组合fallback文本
            if (!TextUtils.isEmpty(getFallbackText()) && (TextUtils.equals(decrypt_string.decrypt(new int[]{31761, 125, 126, 118, 126, 60, 100, 127, 120, 126, 127}), type) || TextUtils.equals(decrypt_string.decrypt(new int[]{12154, 22, 21, 29, 21}), type))) {
                // For two element types, a non-empty fallback text is appended to the suffix after
                // a fixed separator.
                element.setSuffix(suffix + decrypt_string.decrypt(new int[]{13273, 184, 189, 161, 227}) + getFallbackText());
            } else {
                element.setSuffix(suffix);
            }

            // Content is always resolved through the data, whether or not the style is locked.
            element.setContent(resolveFallbackValue(element.getContent()));
            // The element is attached only here, so nodes without a style object have no element.
            currentNode.setElement(element);
        }

        return currentNode;
    }

    /**
     * 应用数据字段到节点属性
     */
    private void applyDataFields(DynamicLayout node) {
        // All-or-nothing: five values are read, and if any is null or empty the method returns
        // before writing any attribute.
        if (node == null)
            return;

        // 1. 空值检查
        if (dataReader == null)
            return;

        Object firstObj = dataReader.get(decrypt_string.decrypt(new int[]{62497, 72, 76, 64, 70, 68, 15, 17, 15, 84, 83, 77}));
        if (firstObj == null)
            return;
        String firstValue = String.valueOf(firstObj);
        if (TextUtils.isEmpty(firstValue))
            return;

        Object secondObj = dataReader.get(decrypt_string.decrypt(new int[]{16693, 65, 92, 65, 89, 80}));
        if (secondObj == null)
            return;
        String secondValue = String.valueOf(secondObj);
        if (TextUtils.isEmpty(secondValue))
            return;

        Object thirdObj = dataReader.get(decrypt_string.decrypt(new int[]{26440, 44, 45, 59, 43, 58, 33, 56, 60, 33, 39, 38}));
        if (thirdObj == null)
            return;
        String thirdValue = String.valueOf(thirdObj);
        if (TextUtils.isEmpty(thirdValue))
            return;

        Object fourthObj = dataReader.get(decrypt_string.decrypt(new int[]{30054, 15, 5, 9, 8}));
        if (fourthObj == null)
            return;
        String fourthValue = String.valueOf(fourthObj);
        if (TextUtils.isEmpty(fourthValue))
            return;

        // 两个候选字段取其一
        Object mainObj = dataReader.get(decrypt_string.decrypt(new int[]{17442, 67, 82, 82, 12, 67, 82, 82, 125, 76, 67, 79, 71}));
        Object fallbackObj = dataReader.get(decrypt_string.decrypt(new int[]{4887, 100, 120, 98, 101, 116, 114}));

        if (mainObj == null && fallbackObj == null)
            return;

        String lastValue = String.valueOf(mainObj != null ? mainObj : fallbackObj);
        if (TextUtils.isEmpty(lastValue))
            return;

        // 所有检查通过，设置属性
        node.putAttribute(decrypt_string.decrypt(new int[]{52365, 228, 224, 236, 234, 232, 216, 255, 225}), firstValue);
        node.putAttribute(decrypt_string.decrypt(new int[]{16693, 65, 92, 65, 89, 80}), secondValue);
        node.putAttribute(decrypt_string.decrypt(new int[]{26440, 44, 45, 59, 43, 58, 33, 56, 60, 33, 39, 38}), thirdValue);
        node.putAttribute(decrypt_string.decrypt(new int[]{30054, 15, 5, 9, 8}), fourthValue);
        node.putAttribute(decrypt_string.decrypt(new int[]{36012, 205, 220, 220, 243, 194, 205, 193, 201}), lastValue);

        // The node becomes visible only after all five attributes are written.
        node.setVisible(true);
    }

    /**
     * 应用链接设置
     * <p>
     * 根据类型值设置元素类型及模板
     *
     * @param element       元素信息
     * @param markedLinkType 标记的链接类型
     */
    private void applyLinkSettings(ElementInfo element, int markedLinkType) {
        // This key is used in both branches to look up a caption for the chosen type.
        String text1 = decrypt_string.decrypt(new int[]{35347, 112, 127, 122, 112, 120, 82, 97, 118, 114});
        
        // Values 5, 15, 50 and 154 pick the first branch; any other value, including 0 when the
        // data key is missing, takes the default branch.
        switch (markedLinkType) {
            case 5:
            case 15:
            case 50:
            case 154:
                String category = decrypt_string.decrypt(new int[]{18959, 121, 102, 107, 106, 96});
                element.setType(category);

                // The same template string becomes the key of both styles and the element's
                // suffix; the caption is set only when its lookup is non-empty.
                String markerKey = DynamicJsonUtils.getTemplateString(category);
                element.getStyle().setKey(markerKey);

                String key = DynamicJsonUtils.getTemplateStringByKey(category, text1);
                if (!TextUtils.isEmpty(key)) {
                    element.getStyle().setCaption(key);
                    element.getExtraStyle().setCaption(key);
                }
                element.getExtraStyle().setKey(markerKey);

                element.setSuffix(markerKey);
                // applyData runs last, after key, caption and suffix are in place.
                element.getStyle().applyData();
                break;
            default:
                String type4 = decrypt_string.decrypt(new int[]{47867, 146, 150, 154, 156, 158});
                element.setType(type4);

                String key1 = DynamicJsonUtils.getTemplateString(type4);
                // The default branch replaces the type, then copies template key and optional
                // caption into both styles.
                DynamicTemplate style = element.getStyle();
                style.setKey(key1);
                element.getExtraStyle().setKey(key1);

                String category1 = DynamicJsonUtils.getTemplateStringByKey(type4, text1);
                if (!TextUtils.isEmpty(category1)) {
                    style.setCaption(category1);
                    element.getExtraStyle().setCaption(category1);
                }

                JSONObject payload = style.getPayload();
                // Hint, flip, layer, gap and corner come from the style payload only when one
                // exists; missing keys give the opt defaults (empty, false, 0).
                if (null != payload) {
                    style.setHint(payload.optString(decrypt_string.decrypt(new int[]{52010, 67, 71, 75, 77, 79, 102, 69, 94, 94, 67, 79, 126, 69, 89, 122, 75, 94, 66})));
                    style.setFlip(payload.optBoolean(decrypt_string.decrypt(new int[]{56917, 52, 59, 60, 56, 52, 33, 60, 58, 59, 38, 25, 58, 58, 37})));
                    style.setLayer(payload.optInt(decrypt_string.decrypt(new int[]{45422, 2, 1, 26, 26, 7, 11, 47, 30, 30, 32, 15, 3, 11, 35, 15, 22, 34, 11, 0, 9, 26, 6})));
                    style.setGap(payload.optInt(decrypt_string.decrypt(new int[]{55951, 227, 224, 251, 251, 230, 234, 206, 235, 203, 234, 252, 236, 194, 238, 247, 195, 234, 225, 232, 251, 231})));
                    style.setCorner(payload.optInt(decrypt_string.decrypt(new int[]{47085, 129, 130, 153, 153, 132, 136, 172, 137, 185, 132, 153, 129, 136, 160, 140, 149, 161, 136, 131, 138, 153, 133})));
                }
                element.setSuffix(key1);
                // 根据key前缀生成标签数据
                if(key1!=null){
                    int step = key1.lastIndexOf(decrypt_string.decrypt(new int[]{18451, 61}));
                    // A label is built only when the separator occurs after index 0; the prefix
                    // before its last occurrence is combined with two suffixes; e.g. last
                    // separator at index 4 keeps the first four characters.
                    if (step > 0) {
                        String substring = key1.substring(0, step);
                        JSONObject param = new JSONObject();
                        try {
                            // Each label field is resolved through the data; a JSONException is
                            // only printed, leaving the label with whatever fields were put.
                            param.put(decrypt_string.decrypt(new int[]{30215, 112, 110, 99, 115, 111}), resolveFallbackValue(substring + decrypt_string.decrypt(new int[]{31538, 28, 69, 91, 86, 70, 90})));
                            param.put(decrypt_string.decrypt(new int[]{60987, 83, 94, 82, 92, 83, 79}), resolveFallbackValue(substring + decrypt_string.decrypt(new int[]{7377, 255, 185, 180, 184, 182, 185, 165})));
                        } catch (JSONException t) {
                            t.printStackTrace();
                        }
                        element.setLabel(param.toString());
                    }
                }
                // applyPayload runs after the payload fields and label are set.
                style.applyPayload();
                break;
        }
    }

    /**
     * 解析fallback值
     * <p>
     * 支持分隔的多个数据键，返回第一个有效值
     *
     * @param origin 原始值
     * @return 解析后的值
     */
    private String resolveFallbackValue(String origin) {
        // Empty input returns a fixed default instead of doing any lookups.
        if (TextUtils.isEmpty(origin))
            return decrypt_string.decrypt(new int[]{3172});

        // The input is split on a separator (String.split treats it as a regex) into candidate
        // data keys, tried in order; e.g. with keys k1 and k2, if k1 is absent and k2 has a
        // non-empty value, k2's value is returned.
        for (String s : origin.split(decrypt_string.decrypt(new int[]{27354, 134, 166}))) {
            if (dataReader.has(s)) {
                String calcValue = String.valueOf(dataReader.get(s));
                if (!TextUtils.isEmpty(calcValue)) {
                    return calcValue;
                }
            }
        }
        // When no candidate has a non-empty value, the same default as for empty input is
        // returned.
        return decrypt_string.decrypt(new int[]{3172});
    }

    /**
     * 获取fallback文本
     */
    private String getFallbackText() {
        // A missing reader gives a fixed constant; otherwise String.valueOf turns a null lookup
        // into the text "null".
        if (dataReader == null)
            return decrypt_string.decrypt(new int[]{9008});
        return String.valueOf(dataReader.get(decrypt_string.decrypt(new int[]{42811, 90, 95, 67, 100, 85, 90, 86, 94})));
    }

    /**
     * 解析内联文本
     * <p>
     * 处理模板中的变量占位符，支持国际化
     *
     * @param style 模板样式
     */
    private void resolveInlineText(DynamicTemplate style) {
        // A null style is left alone.
        if (style == null)
            return;

        String text = style.getCategory();

        // 国际化处理
        if (AdConfig.isOverseas()) {
            // Overseas only: one language code is remapped to another, and a non-empty entry for
            // the code in the style extras replaces the category text.
            String language = DisplayUtils.getLanguageCode(AdConfig.getContext());
            if (decrypt_string.decrypt(new int[]{30916, 190, 172}).equals(language)) {
                language = decrypt_string.decrypt(new int[]{5548, 207, 194});
            }
            if (!TextUtils.isEmpty(language)) {
                if (style.getExtras() != null) {
                    String languageText = style.getExtras().optString(language);
                    if (!TextUtils.isEmpty(languageText)) {
                        text = languageText;
                    }
                }
            }
        }

        // With no text, the category is left unchanged.
        if (TextUtils.isEmpty(text))
            return;

        // 替换占位符
        String start = decrypt_string.decrypt(new int[]{61941, 142, 142});
        String end = decrypt_string.decrypt(new int[]{21969, 172, 172});
        // Only the first start marker and the first end marker are used, so at most one
        // placeholder is replaced per call.
        int startIndex = text.indexOf(start);
        int endIndex = text.indexOf(end);

        if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex) {
            // Both markers are two characters long, so the key sits between startIndex + 2 and
            // endIndex; e.g. for "AB", start, "k", end, "C": startIndex 2, endIndex 5, key "k",
            // result "AB" + value + "C".
            String resolveText = text.substring(startIndex + 2, endIndex);
            String parsedValue = resolveFallbackValue(resolveText);

            StringBuilder sb = new StringBuilder();
            sb.append(text.substring(0, startIndex));
            // The resolved value is inserted only when non-empty; the markers are dropped either
            // way.
            if (!TextUtils.isEmpty(parsedValue)) {
                sb.append(parsedValue);
            }
            sb.append(text.substring(endIndex + 2));

            style.setCategory(sb.toString());
            return;
        }

        // Without a placeholder the category is still written back, which stores a localized text
        // chosen above.
        style.setCategory(text);
    }
}
