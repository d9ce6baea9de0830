/*
 * Computes the width and height of a tree of DynamicLayout nodes arranged in rows, in the manner
 * of a flex layout. measureWithCache is the main entry: it returns a size cached per tag, or calls
 * measureContent. For a leaf, measureContent calls fitNode, which reaches TextSizeCalculator
 * through measureNode and measureCached. For a container, it measures each row with measureRow and
 * layoutRowChildren, which split width through shrinkFlexible and FlexDistributor, then may share
 * out height with balanceRows. Three maps keep results, and invalidateNode/invalidateRow drop a
 * subtree's node and row entries so the next call recomputes them.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementInfo;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMeasurer {
    /**
     * Density, container size, rootKey and context are never read here except to be passed
     * unchanged to TextSizeCalculator in layoutWith.
     */
    private double density;
    private int containerWidth;
    private double containerHeight;
    private AdContext context;

    /**
     * Keyed by tag alone (nodeKey); filled by measureWithCache and cleared per subtree by
     * invalidateNode.
     */
    public Map<String, MeasuredSize> nodeCache = new HashMap<>();
    /**
     * Keyed by the joined tags of a row (rowKey); filled by measureRow.
     */
    public Map<String, MeasuredSize> listCache = new HashMap<>();
    /**
     * Keyed by tag plus width and height constraints; invalidateNode/invalidateRow never touch it,
     * so only clearCaches empties it.
     */
    public Map<String, MeasuredSize> sizeCache = new HashMap<>();
    private double randomOffset = Math.random();
    private String rootKey;

    public DynamicMeasurer(double density, int containerWidth, double containerHeight, String rootKey, AdContext context) {
        this.density = density;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.rootKey = rootKey;
        this.context = context;
    }

    /**
     * Sizes a node with no children. The foreground mode decides the width and the background mode
     * decides the height; padding and extents are taken off the constraint before content is
     * measured and added back after.
     */
    public MeasuredSize fitNode(DynamicLayout dynamicLayout, float parentWidth, float parentHeight) {
        /*空节点，返回宽高0*/
        if (TextUtils.isEmpty(dynamicLayout.getElement().getSuffix()) && dynamicLayout.getElement().getStyle().getKey() == null) {
            // A node with empty suffix text and a null style key takes no space.
            return new MeasuredSize(0, 0);
        }
        if (TextUtils.equals(dynamicLayout.getElement().getType(), decrypt_string.decrypt(new int[]{44414, 29, 12, 27, 31, 10, 23, 8, 27, 83, 14, 18, 31, 7, 31, 28, 18, 27, 83, 28, 31, 23, 10}))) {
            return new MeasuredSize(0, 0);
        }
        // getBottom caps the width; getWidth is used below as the node's own height value, and in
        // the ratio branch as a width-to-height ratio.
        float maxWidth = dynamicLayout.getBottom();
        float actualWidth = dynamicLayout.getWidth();
        DynamicTemplate style = dynamicLayout.getElement().getStyle();

        String childValue = style.getForeground();
        String childVerticalValue = style.getBackground();

        float horizontalPadding = dynamicLayout.getHorizontalInset();
        float verticalPadding = dynamicLayout.getVerticalInset();

        float totalWidth = dynamicLayout.getHorizontalExtent();
        float totalHeight = dynamicLayout.getVerticalExtent();

        if (TextUtils.equals(childValue, decrypt_string.decrypt(new int[]{48175, 73, 70, 87, 74, 75}))) {

            parentWidth = Math.min(maxWidth, parentWidth);
            if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{10067, 50, 38, 39, 60}))) {
                float calculateHeight = measureNode(dynamicLayout, parentWidth - totalWidth, parentHeight - totalHeight).height;
                actualWidth = calculateHeight + totalHeight;
            }
        } else if (TextUtils.equals(childValue, decrypt_string.decrypt(new int[]{10067, 50, 38, 39, 60}))) {
            MeasuredSize measuredSize = measureNode(dynamicLayout, parentWidth - totalWidth, parentHeight - totalHeight);
            parentWidth = measuredSize.width + totalWidth;
            if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{10067, 50, 38, 39, 60}))) {
                float childOfVertical = measuredSize.height;
                actualWidth = childOfVertical + totalHeight;
            }
        } else if (TextUtils.equals(childValue, decrypt_string.decrypt(new int[]{42884, 226, 232, 225, 252}))) {
            if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{10067, 50, 38, 39, 60}))) {
                float calculateHeight = measureNode(dynamicLayout, parentWidth - totalWidth, parentHeight - totalHeight).height;
                actualWidth = calculateHeight + totalHeight;
            }
        } else {
            // Any other foreground mode takes maxWidth as it stands.
            parentWidth = maxWidth;
        }

        // Ratio branch. Example: parentWidth 210, horizontalPadding 10, ratio 2, verticalPadding 6
        // gives height round(200 / 2) + 6 = 106; if parentHeight is 80, the width becomes round(74
        // * 2) + 10 = 158 and the height stays 80.
        if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{36232, 251, 235, 233, 228, 237}))) {
            float predictHeight = Math.round((parentWidth - horizontalPadding) / actualWidth) + verticalPadding;
            if (predictHeight > parentHeight) {
                float predictWidth = Math.round((parentHeight - verticalPadding) * actualWidth) + horizontalPadding;
                parentWidth = predictWidth;
            } else {
                parentHeight = predictHeight;
            }
        } else if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{48175, 73, 70, 87, 74, 75}))) {
            // The node's own height plus vertical padding, but no taller than the parent allows.
            parentHeight = Math.min(actualWidth + verticalPadding, parentHeight);
        } else if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{42884, 226, 232, 225, 252}))) {
            /*保持外层高度*/
        } else {
            // Any other background mode uses the raw height value with no padding added.
            parentHeight = actualWidth;
        }
        MeasuredSize measuredSize = new MeasuredSize();
        measuredSize.width = parentWidth;
        measuredSize.height = parentHeight;
        return measuredSize;
    }


    // 测量节点，结果不超过给定的宽高
    public MeasuredSize measureNode(DynamicLayout dynamicLayout, float parentWidth, float parentHeight) {
        MeasuredSize measuredSize = new MeasuredSize();
        if (dynamicLayout.getElement().getStyle() == null) {
            return measuredSize;
        }
        MeasuredSize calculateSize = measureCached(dynamicLayout, parentWidth, parentHeight);
        float calculateWidth = calculateSize.width;
        float calculateHeight = calculateSize.height;
        float finalParentWidth = Math.min(calculateWidth, parentWidth);
        float finalParentHeight = Math.min(calculateHeight, parentHeight);

        measuredSize.width = finalParentWidth;
        measuredSize.height = finalParentHeight;
        return measuredSize;
    }

    /**
     * Packs style values into the JSON that TextSizeCalculator receives; maxSize carries the width
     * constraint.
     */
    static class StyleParams {
        float weight;
        int type;
        double ratio;
        float maxSize;
        int gravity;

        /**
         * Each put has its own try, so a failing put returns an object holding only the keys added
         * before it; only the last put falls through to the normal return.
         */
        static JSONObject toJson(StyleParams styleParams) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{29804, 10, 3, 2, 24, 63, 5, 22, 9}), styleParams.weight);
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonObject;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{31638, 250, 243, 226, 226, 243, 228, 197, 230, 247, 245, 255, 248, 241}), styleParams.type);
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonObject;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{40584, 228, 225, 230, 237, 192, 237, 225, 239, 224, 252}), styleParams.ratio);
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonObject;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{44203, 198, 202, 211, 252, 194, 207, 223, 195}), styleParams.maxSize);
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonObject;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{11114, 12, 5, 4, 30, 61, 15, 3, 13, 2, 30}), styleParams.gravity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * The same node under different constraints gets separate entries, so this cache needs no
     * invalidation when the constraints change.
     */
    private MeasuredSize measureCached(DynamicLayout dynamicLayout, float parentWidth, float parentHeight) {
        String key = dynamicLayout.getTag() + decrypt_string.decrypt(new int[]{48536, 199}) + parentWidth + decrypt_string.decrypt(new int[]{48536, 199}) + parentHeight;
        if (sizeCache.containsKey(key)) {
            return sizeCache.get(key);
        }
        MeasuredSize size = measureUncached(dynamicLayout, parentWidth, parentHeight);
        sizeCache.put(key, size);
        return size;
    }

    /**
     * Copies style fields into StyleParams. Only the width constraint is passed on, as maxSize;
     * parentHeight does not reach the text measurement.
     */
    private MeasuredSize measureUncached(DynamicLayout dynamicLayout, float parentWidth, float parentHeight) {
        MeasuredSize measuredSize = new MeasuredSize();
        DynamicTemplate style = dynamicLayout.getElement().getStyle();
        String baseText = dynamicLayout.getElement().getSuffix();
        style.getLocked();
        float weight = style.getMargin();
        int priority = style.getPriority();
        double iweight = style.getWeight();
        int bottom = style.getBottom();
        boolean real_wrap_content = style.getFixed();
        boolean is_layout_text_layout = style.getLazy();
        int lines = style.getCount();
        StyleParams params = new StyleParams();
        params.weight = weight;
        params.type = priority;
        params.gravity = bottom;
        params.ratio = iweight;
        params.maxSize = parentWidth;
        MeasuredSize size = layoutWith(baseText, params, real_wrap_content, is_layout_text_layout, lines, dynamicLayout);
        return size;
    }

    /**
     * Serializes the params to a JSON string and adds this measurer's density, container size,
     * rootKey and context.
     */
    private MeasuredSize layoutWith(String baseText, StyleParams params, boolean wrapContent, boolean isLayoutTextLayout, int lines, DynamicLayout dynamicLayout) {
        JSONObject jsonObject = StyleParams.toJson(params);
        MeasuredSize size = TextSizeCalculator.calculateSize(baseText, dynamicLayout.getElement().getType(), jsonObject.toString(), wrapContent, isLayoutTextLayout, lines, dynamicLayout, density, containerWidth, containerHeight, rootKey, context);
        return size;
    }

    /**
     * False for null. True when the background matches a constant or the node is a flexible group,
     * which makes this and isFlexibleGroup mutually recursive.
     */
    private boolean isFixedNode(DynamicLayout dynamicLayout) {
        if (dynamicLayout == null) {
            return false;
        }
        if (TextUtils.equals(dynamicLayout.getElement().getStyle().getBackground(), decrypt_string.decrypt(new int[]{45365, 83, 89, 80, 77}))) {
            return true;
        }
        if (isFlexibleGroup(dynamicLayout)) {
            return true;
        }
        return false;
    }

    /**
     * Needs children and a background matching a constant. With one row, every child in it must
     * pass isFixedNode; with several rows, one row passing containsFlexible in group mode is
     * enough. A null or empty row list gives false.
     */
    private boolean isFlexibleGroup(DynamicLayout group) {
        if (group.hasNoChildren()) {
            return false;
        }
        if (!TextUtils.equals(group.getElement().getStyle().getBackground(), decrypt_string.decrypt(new int[]{6711, 86, 66, 67, 88}))) {
            return false;
        }
        List<List<DynamicLayout>> rows = group.getRows();
        if (rows != null && rows.size() > 0) {
            if (rows.size() == 1) {
                for (DynamicLayout dynamicLayout : rows.get(0)) {
                    if (!isFixedNode(dynamicLayout)) {
                        return false;
                    }
                }
                return true;
            } else {
                for (List<DynamicLayout> row : rows) {
                    if (containsFlexible(row, true)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * First pass: any child whose background matches a constant, or, in group mode, a child
     * matching the foreground/background pair with type code 7. Second pass: any child that is
     * itself a flexible group.
     */
    private boolean containsFlexible(List<DynamicLayout> row, boolean inGroup) {
        boolean rowFlexible = false;
        for (DynamicLayout dynamicLayout : row) {
            DynamicTemplate style = dynamicLayout.getElement().getStyle();
            String background = style.getBackground();
            if (TextUtils.equals(background, decrypt_string.decrypt(new int[]{8656, 182, 188, 181, 168}))) {
                rowFlexible = true;
                break;
            }
            if (inGroup) {
                String foreground = style.getForeground();
                if (TextUtils.equals(foreground, decrypt_string.decrypt(new int[]{8656, 182, 188, 181, 168}))
                        && TextUtils.equals(style.getBackground(), decrypt_string.decrypt(new int[]{42278, 85, 69, 71, 74, 67}))
                        && ElementInfo.typeCodes.get(dynamicLayout.getElement().getType()).intValue() == 7) {
                    rowFlexible = true;
                    break;
                }
            }
        }
        if (rowFlexible) {
            return true;
        }
        for (DynamicLayout dynamicLayout : row) {
            if (isFlexibleGroup(dynamicLayout)) {
                return true;
            }
        }
        return false;
    }

    // ==================== 核心：带缓存的完整measure ====================

    /**
     * 带缓存的完整measure（宽+高）
     * 按节点 tag 缓存，缓存缺失或宽高都为 0 时重新测量
     */
    public MeasuredSize measureWithCache(DynamicLayout dynamicLayout, float parentWidth, float parentHeight) {
        if (dynamicLayout == null) return null;
        MeasuredSize calculateSize = cachedNodeSize(dynamicLayout);
        if (calculateSize == null || (calculateSize.width == 0 && calculateSize.height == 0)) {
            // 脏：需要重测，并刷新缓存
            calculateSize = measureContent(dynamicLayout, parentWidth, parentHeight);
            cacheNodeSize(dynamicLayout, calculateSize);
        }
        return calculateSize;
    }

    /*测量节点*/
    public MeasuredSize measureContent(DynamicLayout dynamicLayout, float parentWidth, float parentHeight) {
        MeasuredSize measuredSize = new MeasuredSize();
        /*约束小于0，不显示 为0*/
        if (parentHeight <= 0 || parentWidth <= 0) {
            measuredSize.width = 0;
            measuredSize.height = 0;
            return measuredSize;
        }
        /*没有子节点时直接测量节点本身*/
        if (dynamicLayout.hasNoChildren()) {
            return fitNode(dynamicLayout, parentWidth, parentHeight);
        }
        float maxWidth = dynamicLayout.getBottom();
        float actualWidth = dynamicLayout.getWidth();
        float totalWidth = dynamicLayout.getHorizontalExtent();
        float totalHeight = dynamicLayout.getVerticalExtent();
        DynamicTemplate style = dynamicLayout.getElement().getStyle();
        String childValue = style.getForeground();
        String childVerticalValue = style.getBackground();

        // The two listed foreground modes keep the full outer width; every other mode is capped at
        // maxWidth.
        float widthLimit = parentWidth;
        if (TextUtils.equals(childValue, decrypt_string.decrypt(new int[]{3829, 147, 153, 144, 141})) || TextUtils.equals(childValue, decrypt_string.decrypt(new int[]{41330, 19, 7, 6, 29}))) {
            /*这两种模式直接使用外层宽度*/
        } else {
            widthLimit = Math.min(maxWidth, parentWidth);
        }
        // Inner width available to the rows once the horizontal extent is removed.
        float finalParentWidth = widthLimit - totalWidth;
        float finalParentHeight = 0;
        // Ratio branch: height = round(innerWidth / ratio) + totalHeight. Example: inner 200,
        // ratio 4, totalHeight 10 gives 60; with parentHeight 40 the height becomes 40 and the
        // inner width round(30 * 4) = 120, and totalWidth is added back at the end.
        if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{56297, 154, 138, 136, 133, 140}))) {
            float predictHeight = Math.round(finalParentWidth / actualWidth) + totalHeight;
            if (predictHeight > parentHeight) {
                float predictWidth = Math.round((parentHeight - totalHeight) * actualWidth);
                finalParentHeight = parentHeight;
                finalParentWidth = predictWidth;
            } else {
                finalParentHeight = predictHeight;
            }
        } else if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{41330, 19, 7, 6, 29})) || TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{3829, 147, 153, 144, 141}))) {
            finalParentHeight = parentHeight;
        } else {
            // Other background modes use the node's own height value, capped by parentHeight.
            finalParentHeight = Math.min(actualWidth, parentHeight);
        }

        // Inner height available to the rows.
        float childHeight = finalParentHeight - totalHeight;
        float calculateHeight = 0;
        float scontentHeight = 0;
        List<List<DynamicLayout>> rows = dynamicLayout.getRows();
        int count = 0;
        // count tallies rows that hasFixedChild accepts. calculateHeight holds the widest row
        // among the other rows. scontentHeight sums the row heights, except for one container
        // type, where it takes the larger of the node's own height value and the row height.
        for (List<DynamicLayout> row : rows) {
            MeasuredSize size = measureRow(row, finalParentWidth, childHeight);
            if (hasFixedChild(row)) {
                count += 1;
            } else {
                calculateHeight = Math.max(calculateHeight, size.width);//子view中，宽度 最大的一行
            }
            if (dynamicLayout.getElement().getType().equals(decrypt_string.decrypt(new int[]{34636, 47, 45, 62, 35, 57, 63, 41, 32}))) {
                scontentHeight = Math.max(dynamicLayout.getWidth(), size.height);
            } else {
                scontentHeight += size.height;
            }
        }
        // In this width mode, if every row has a fixed child the node takes the full parentWidth.
        // Otherwise every row is invalidated and measured again at the widest row's width.
        // Example: rows 80 and 120 wide are both laid out at 120, and 120 becomes the inner width.
        if (TextUtils.equals(childValue, decrypt_string.decrypt(new int[]{41330, 19, 7, 6, 29}))) {
            if (count == rows.size()) {
                finalParentWidth = parentWidth;
            } else {
                for (List<DynamicLayout> row : rows) {
                    invalidateRow(row);
                    measureRow(row, calculateHeight, childHeight);
                }
                finalParentWidth = calculateHeight;
            }
        }
        // When the content is no taller than parentHeight, the node shrinks to the content;
        // otherwise balanceRows shares childHeight among the rows.
        if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{41330, 19, 7, 6, 29}))) {
            if (scontentHeight <= parentHeight) {
                childHeight = scontentHeight;
            } else {
                balanceRows(rows, finalParentWidth, childHeight);
            }
        } else if (TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{22642, 20, 27, 10, 23, 22}))
                || TextUtils.equals(childVerticalValue, decrypt_string.decrypt(new int[]{3829, 147, 153, 144, 141}))) {
            // These modes keep the computed height and only rebalance when the rows overflow it.
            if (childHeight < scontentHeight) {
                balanceRows(rows, finalParentWidth, childHeight);
            }
        }

        // Extents are added back, and both sides are clamped to the constraints.
        finalParentHeight = childHeight + totalHeight;
        measuredSize.width = Math.min(finalParentWidth + totalWidth, parentWidth);
        measuredSize.height = Math.min(finalParentHeight, parentHeight);
        return measuredSize;
    }

    /**
     * Shares childHeight among the rows through FlexDistributor. A row that containsFlexible
     * accepts asks for size 1; the others ask for their measured height. Rows whose share differs
     * from their request are invalidated and measured again at the new height.
     */
    private void balanceRows(List<List<DynamicLayout>> rows, float parentWidth, float childHeight) {
        if (rows == null || rows.size() <= 0) return;
        boolean include = false;
        for (List<DynamicLayout> row : rows) {
            if (containsFlexible(row, false)) {
                include = true;
            }
        }
        List<FlexItem> flexItemList = new ArrayList<>();
        for (List<DynamicLayout> row : rows) {
            FlexItem item = new FlexItem();
            // The in-group test is used only when no row passed the stricter test above.
            boolean flexible = containsFlexible(row, !include);
            MeasuredSize measuredRowSize = measureRow(row, parentWidth, childHeight);
            item.size = flexible ? 1 : measuredRowSize.height;
            // The item's flag is the negation of the row test, as FlexDistributor receives it.
            item.flexible = !flexible;
            flexItemList.add(item);
        }
        List<FlexItem> resultFlexItemList = FlexDistributor.distribute(childHeight, flexItemList);
        for (int index = 0; index < rows.size(); index++) {
            if (flexItemList.get(index).size != resultFlexItemList.get(index).size) {
                List<DynamicLayout> row = rows.get(index);
                invalidateRow(row);
                measureRow(row, parentWidth, resultFlexItemList.get(index).size);
            }
        }
    }

    /**
     * True when any child's foreground matches a constant. Otherwise, children with a second
     * foreground value are searched through their nested rows; an empty row gives false.
     */
    private boolean hasFixedChild(List<DynamicLayout> row) {
        boolean matched = false;
        for (DynamicLayout dynamicLayout : row) {
            String value = dynamicLayout.getElement().getStyle().getForeground();
            if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{19228, 122, 112, 121, 100}))) {
                matched = true;
                break;
            }
        }
        if (matched) {
            return true;
        }
        // 结果由最后一次失败之后的匹配决定
        boolean allRowsMatch = false;
        for (DynamicLayout dynamicLayout : row) {
            String value = dynamicLayout.getElement().getStyle().getForeground();
            if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{31935, 222, 202, 203, 208}))) {
                List<List<DynamicLayout>> rows = dynamicLayout.getRows();
                if (rows != null) {
                    int index = 0;
                    for (List<DynamicLayout> childRow : rows) {
                        index++;
                        if (hasFixedChild(childRow)) {
                            // index counts nested rows from 1, so a match only sets true when that
                            // count equals the row's child count. Example: the second nested row
                            // with two children sets true.
                            if (index == childRow.size()) {
                                allRowsMatch = true;
                            }
                        } else {
                            allRowsMatch = false;
                            break;
                        }
                    }
                }
            }
        }
        return allRowsMatch;
    }

    /**
     * 节点一行的测量（带 listCache，与 measureWithCache 对应）
     *
     * @param row         某一行内的所有子节点
     * @param parentWidth 行的可用宽度（外部约束）
     * @param parentHeight 行的可用高度
     * @return 该行占用的尺寸
     */
    private MeasuredSize measureRow(List<DynamicLayout> row, float parentWidth, float parentHeight) {
        MeasuredSize rowMeasuredSize = cachedRowSize(row);
        if (rowMeasuredSize == null || (rowMeasuredSize.width == 0 && rowMeasuredSize.height == 0)) {
            rowMeasuredSize = layoutRowChildren(row, parentWidth, parentHeight);
            cacheRowSize(row, rowMeasuredSize);
        }
        return rowMeasuredSize;
    }

    /**
     * 布局该行内每个 item：先测量固定的子节点，再在弹性子节点间分配宽度，最后统一行高。
     *
     * @param row            行内所有子 DynamicLayout
     * @param availableWidth 行在主轴上的可用宽度（外部约束）
     * @param availableHeight 行的可用高度
     * @return width = 弹性子节点分配到的宽度之和，height = 行高
     */
    private MeasuredSize layoutRowChildren(List<DynamicLayout> row, float availableWidth, float availableHeight) {
        rowKey(row);
        MeasuredSize rowMeasuredSize = new MeasuredSize();
        List<DynamicLayout> flexibleChildren = new ArrayList<>();//不是固定的，需要父view决定
        List<DynamicLayout> fixedChildren = new ArrayList<>();//固定的
        for (DynamicLayout dynamicLayout : row) {
            DynamicTemplate style = dynamicLayout.getElement().getStyle();
            if (style.getLeft() == 1 || style.getLeft() == 2) {
                fixedChildren.add(dynamicLayout);
            }
            if (!(style.getLeft() == 1 || style.getLeft() == 2)) {
                flexibleChildren.add(dynamicLayout);
            }
        }
        /*先测量固定的*/
        for (DynamicLayout dynamicLayout : fixedChildren) {
            measureWithCache(dynamicLayout, availableWidth, availableHeight);
        }
        /*再测量弹性的*/
        if (flexibleChildren.size() <= 0) {
            return rowMeasuredSize;
        }
        List<Float> originWidths = new ArrayList<>();
        // First pass at full width gives each remaining child's natural width.
        for (DynamicLayout dynamicLayout : flexibleChildren) {
            originWidths.add(measureWithCache(dynamicLayout, availableWidth, availableHeight).width);

        }
        List<FlexItem> flexItemList = new ArrayList<>();
        // A stretch child (matching foreground) asks for its maxWidth and keeps its natural width
        // in fixedSize. A second foreground value stretches only if a nested row has a fixed
        // child. The rest ask for their natural width.
        for (int i = 0; i < flexibleChildren.size(); i++) {
            DynamicLayout dynamicLayout = flexibleChildren.get(i);
            String foreground = dynamicLayout.getElement().getStyle().getForeground();
            float layoutMaxWidth = dynamicLayout.getBottom();
            boolean flexible = TextUtils.equals(foreground, decrypt_string.decrypt(new int[]{12014, 136, 130, 139, 150}));
            if (TextUtils.equals(foreground, decrypt_string.decrypt(new int[]{15102, 159, 139, 138, 145}))) {
                List<List<DynamicLayout>> rows = dynamicLayout.getRows();
                boolean hasSpecialChild = false;
                if (rows != null && rows.size() > 0) {
                    for (List<DynamicLayout> rowD : rows) {
                        if (hasFixedChild(rowD)) {
                            hasSpecialChild = true;
                            break;
                        }
                    }
                }
                flexible = hasSpecialChild;
            }
            FlexItem flexItem = new FlexItem();
            flexItem.size = flexible ? layoutMaxWidth : originWidths.get(i);
            flexItem.flexible = !flexible;
            flexItem.fixedSize = flexible ? originWidths.get(i) : 0.f;
            flexItemList.add(flexItem);
        }
        //压缩弹性项
        shrinkFlexible(flexItemList, availableWidth, flexibleChildren);
        List<FlexItem> distributeFlexItemList = FlexDistributor.distribute(availableWidth, flexItemList);
        float rowWidth = 0;
        // Results are read back by index against flexibleChildren. Children whose allotted width
        // differs from their natural width are invalidated, so the next measureWithCache does not
        // return the natural-width entry.
        for (int i = 0; i < flexibleChildren.size(); i++) {
            rowWidth += distributeFlexItemList.get(i).size;
            if (originWidths.get(i) != distributeFlexItemList.get(i).size) {
                invalidateNode(flexibleChildren.get(i));
            }
        }
        // Ends at 1 only when every flexible child passes isFixedNode, and at 0 as soon as one
        // fails. Example: three fixed children count up to 3, equal to the list size, so it
        // becomes 1. The row then takes the whole availableHeight.
        int containsWrapContent = 0;
        for (DynamicLayout dynamicLayout : flexibleChildren) {
            containsWrapContent += 1;
            if (!isFixedNode(dynamicLayout)) {
                containsWrapContent = 0;
                break;
            } else {
                if (containsWrapContent == flexibleChildren.size()) {
                    containsWrapContent = 1;
                }
            }
        }
        float rowHeight = containsWrapContent == 1 ? availableHeight : 0;
        /*重新measure 子节点*/
        List<MeasuredSize> childMeasureSizes = new ArrayList<>();
        // Measures each child again at its allotted width; the row height is the tallest child
        // that is not fixed.
        for (int i = 0; i < flexibleChildren.size(); i++) {
            DynamicLayout dynamicLayout = flexibleChildren.get(i);
            MeasuredSize measuredSize = measureWithCache(dynamicLayout, distributeFlexItemList.get(i).size, availableHeight);//measure 的时候可能会  cachedNodeSize
            /*取最大高度*/
            if (!isFixedNode(dynamicLayout)) {
                rowHeight = Math.max(rowHeight, measuredSize.height);
            }
            childMeasureSizes.add(measuredSize);
        }
        List<Float> originHeights = new ArrayList<>();
        for (MeasuredSize baseMeasuredSize : childMeasureSizes) {
            originHeights.add(baseMeasuredSize.height);
        }
        /*measure  固定的子view*/
        if (containsWrapContent == 0) {
            for (int i = 0; i < flexibleChildren.size(); i++) {
                DynamicLayout dynamicLayout = flexibleChildren.get(i);
                boolean isFixed = isFixedNode(dynamicLayout);
                if (!isFixed) {
                    continue;
                }
                if (originHeights.get(i) != rowHeight) {
                    invalidateNode(dynamicLayout);
                    measureWithCache(dynamicLayout, distributeFlexItemList.get(i).size, rowHeight);//measure 的时候可能会  cachedNodeSize
                }
            }
        }
        rowMeasuredSize.width = rowWidth;
        rowMeasuredSize.height = rowHeight;
        return rowMeasuredSize;
    }

    /**
     * Zero by default; the node and row caches treat a 0x0 value as missing.
     */
    static class MeasuredSize {
        float width;
        float height;

        public MeasuredSize() {}

        public MeasuredSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{63617, 212, 239, 232, 245, 210, 232, 251, 228, 250, 246, 232, 229, 245, 233, 188}) + width + decrypt_string.decrypt(new int[]{53696, 236, 224, 168, 165, 169, 167, 168, 180, 253}) + height + '}';
        }
    }

    /**
     * size is the amount asked for and, after distribution, the amount received; fixedSize keeps a
     * stretch child's natural width.
     */
    static class FlexItem implements Cloneable {
        float size;
        boolean flexible;
        float fixedSize;

        @Override
        public Object clone() {
            FlexItem flexItem = null;
            try {
                flexItem = (FlexItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return flexItem;
        }
    }


    /**
     * The only place sizeCache is emptied; needed before measuring a changed tree, since tag-keyed
     * entries would otherwise be reused.
     */
    public void clearCaches() {
        sizeCache.clear();
        nodeCache.clear();
        listCache.clear();
    }

    /**
     * Null when the tag was never cached or was invalidated.
     */
    public MeasuredSize cachedNodeSize(DynamicLayout node) {
        String key = nodeKey(node);
        return nodeCache.get(key);
    }

    public MeasuredSize cachedRowSize(List<DynamicLayout> row) {
        String key = rowKey(row);
        return listCache.get(key);
    }

    /**
     * Removes the node's entry, then every row and descendant below it, so a parent's constraint
     * change reaches the whole subtree. sizeCache keeps its entries.
     */
    private void invalidateNode(DynamicLayout node) {
        String key = nodeKey(node);
        nodeCache.remove(key);
        // 递归：无论是否叶子，都把子树全部失效
        List<List<DynamicLayout>> rows = node.getRows();
        if (rows != null && rows.size() > 0) {
            for (List<DynamicLayout> row : rows) {
                invalidateRow(row);
            }
        }
    }

    /**
     * A null or empty row is ignored.
     */
    private void invalidateRow(List<DynamicLayout> row) {
        if (row == null || row.size() <= 0) return;
        String key = rowKey(row);
        listCache.remove(key);
        for (DynamicLayout dynamicLayout : row) {
            invalidateNode(dynamicLayout);
        }
    }

    /**
     * Nodes sharing a tag share one cache entry.
     */
    private String nodeKey(DynamicLayout node) {
        return node.getTag();
    }

    /**
     * Tags are joined with a separator between them and none after the last, so the same tags in a
     * different order make a different key.
     */
    private String rowKey(List<DynamicLayout> row) {
        StringBuilder keyBuilder = new StringBuilder();
        for (int i = 0; i < row.size(); i++) {
            DynamicLayout baseBaseLayout = row.get(i);
            String tag = baseBaseLayout.getTag();
            if (i < row.size() - 1) {
                keyBuilder.append(tag).append(decrypt_string.decrypt(new int[]{41720, 213}));
            } else {
                keyBuilder.append(tag);
            }
        }
        return keyBuilder.toString();
    }

    private void cacheNodeSize(DynamicLayout node, MeasuredSize size) {
        String key = nodeKey(node);
        nodeCache.put(key, size);
    }


    private void cacheRowSize(List<DynamicLayout> row, MeasuredSize size) {
        String key = rowKey(row);
        listCache.put(key, size);
    }

    /**
     * 弹性项总和超过容器大小时，把超出部分平均从可压缩的弹性项中扣除。
     */
    private void shrinkFlexible(List<FlexItem> flexItems, float containerSize, List<DynamicLayout> dynamicLayouts) {
        float totalFlexSize = 0;
        for (FlexItem item : flexItems) {
            if (item.flexible) {
                totalFlexSize += item.size;
            }
        }
        if (totalFlexSize > containerSize) {
            int containsFlex = 0;
            for (int i = 0; i < dynamicLayouts.size(); i++) {
                if (flexItems.get(i).flexible && dynamicLayouts.get(i).isForegroundMatched()) {
                    containsFlex += 1;
                }
            }
            if (containsFlex > 0) {
                float offset = (float) (Math.ceil((((totalFlexSize - containerSize) / containsFlex * 1000)) / 1000));
                for (int i = 0; i < dynamicLayouts.size(); i++) {
                    FlexItem item = flexItems.get(i);
                    if (item.flexible && dynamicLayouts.get(i).isForegroundMatched()) {
                        item.size = item.size - offset;
                    }
                }
            }
        }
    }

}
