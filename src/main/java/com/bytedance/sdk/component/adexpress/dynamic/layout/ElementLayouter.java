/*
 * Lays out a tree of DynamicLayout elements into LayoutNode rectangles, row by row, much like a
 * simple flex layout. layoutElement first clears and refills the DynamicMeasurer caches, so the
 * cachedNodeSize and cachedRowSize lookups in layoutChildren see this run's sizes; it then
 * recurses through layoutChildren and logs the tree with walkNodes. Each node's left, top, width
 * and height are written back into its element through setTop, setRight, setBottom and setWidth,
 * the same slots that getBottom and getWidth later read as width and height. Items whose style
 * getLeft() is 1 or 2 are taken out of the flow and placed by computeItemPosition or
 * computeOffset.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.Position;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ElementLayouter {
    /**
     * Result of the latest layoutElement call, exposed for callers to read the laid-out tree.
     */
    public LayoutNode rootNode;
    /**
     * Caps read by computeOffset without a null check, so setMaxSize must run before a layout
     * reaches a type 2 item that aligns to the far edge.
     */
    private MaxSize maxSize;
    /**
     * Last root passed to layoutElement; a null argument reuses it, and computeOffset measures
     * type 2 items against its cached size.
     */
    private DynamicLayout element;
    protected DynamicMeasurer measurer;

    public ElementLayouter(double dynamicWidth,int dynamicDpi,double dynamicHeight,String text,AdContext dynamicContext) {
        measurer = new DynamicMeasurer(dynamicWidth,dynamicDpi,dynamicHeight,text,dynamicContext);
    }

    public void setMaxSize(MaxSize maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Only clears the measurer's caches; the last rootNode and element stay as they were.
     */
    public void reset() {
        measurer.clearCaches();
    }

    public void layoutElement(DynamicLayout rootElement, float left, float top) {
        float viewWidth;

        if (rootElement != null) {
            element = rootElement;
        }

        // getBottom and getWidth hold the width and height that an earlier layout wrote through
        // setBottom and setWidth.
        float measureWidth = element.getBottom(); //测量容器实际宽度
        float measureHeight = element.getWidth(); //测量容器实际高度

        String alignVertical = element.getElement().getStyle().getBackground();

        // When the background matches the constant, the measured height is passed as the second
        // measuring bound; otherwise the fixed value 65536f is passed.
        viewWidth = TextUtils.equals(alignVertical, decrypt_string.decrypt(new int[]{11028,114,125,108,113,112})) ? measureHeight : 65536f;

        // Clearing before measuring keeps sizes from a previous element out of the cache lookups
        // below.
        measurer.clearCaches();
        //顶层容器计算宽高 尺寸计算完后缓存起来方便后续查询使用
        measurer.measureWithCache(element, measureWidth, viewWidth);

        DynamicMeasurer.MeasuredSize cached = measurer.cachedNodeSize(element);

        LayoutNode dynamicLayoutRoot = new LayoutNode();
        dynamicLayoutRoot.left = left;
        dynamicLayoutRoot.top = top;
        // Falls back to the element's stored size when the measurer cached nothing for the root.
        dynamicLayoutRoot.width = (cached != null ? cached.width : measureWidth);
        dynamicLayoutRoot.height = cached != null ? cached.height : measureHeight;
        dynamicLayoutRoot.tag = decrypt_string.decrypt(new int[]{61130,184,165,165,190});
        dynamicLayoutRoot.maxWidth = 1280;
        dynamicLayoutRoot.element = element;

        // Stores left, top, width and height in the element's top, right, bottom and width slots;
        // layoutChildren writes each child the same way.
        dynamicLayoutRoot.element.setTop(dynamicLayoutRoot.left);
        dynamicLayoutRoot.element.setRight(dynamicLayoutRoot.top);
        dynamicLayoutRoot.element.setBottom(dynamicLayoutRoot.width);
        dynamicLayoutRoot.element.setWidth(dynamicLayoutRoot.height);


        // layoutChildren returns the same node it receives, now filled with its child rows.
        rootNode = layoutChildren(dynamicLayoutRoot,0);

        walkNodes(rootNode);
    }

    /**
     * Depth-first: logs each node before its children, in row order, and skips null or empty rows.
     */
    public void walkNodes(LayoutNode node) {
        if(node == null) {
            return;
        }


        String description =  decrypt_string.decrypt(new int[]{33871,33,46,59,38,57,42,111,63,46,61,60,42,61,117,111,59,54,63,42,111,114,111}) + node.element.getElement().getType() + decrypt_string.decrypt(new int[]{50574,181,174,249,231,234,250,230,174,179,174}) + node.width + decrypt_string.decrypt(new int[]{1370,97,122,50,63,51,61,50,46,122,103,122}) + node.height + decrypt_string.decrypt(new int[]{24097,26,1,89,1,28,1}) + node.left + decrypt_string.decrypt(new int[]{22100,111,116,45,116,105,116}) + node.top;
        LogUtils.logMessage(decrypt_string.decrypt(new int[]{64264,76,113,102,105,101,97,107,75,105,102,126,105,123}), description);

        List<List<LayoutNode>> rowsNodes = node.rows;
        if(rowsNodes != null && rowsNodes.size() > 0) {
            for (List<LayoutNode> row: rowsNodes) {
                if(row != null && row.size() > 0) {
                    for (LayoutNode child: row) {
                        walkNodes(child);
                    }
                }
            }
        }

    }



    /**
     * Recursively positions the children of the parent's element and attaches them to the parent's
     * rows. It returns the node unchanged when there is no element or no row is left after
     * removeEmptyRows. top is only forwarded to the recursive calls, and becomes i + 1 when the
     * element's tag matches the constant.
     */
    public LayoutNode layoutChildren(LayoutNode dynamicLayoutParent, float top) {
        DynamicLayout rootNode = dynamicLayoutParent.element;

        if (rootNode == null) {
            return dynamicLayoutParent;
        }

        rootNode.removeEmptyRows();

        List<List<DynamicLayout>> rows = rootNode.getRows();
        if(rows == null || rows.size() <= 0) {
            return dynamicLayoutParent;
        }

        DynamicTemplate elementMode = rootNode.getElement().getStyle();

        // Style insets: width, read from getHeight, acts as the right-side inset, and padding,
        // read from getScale, is taken off both sides of each axis.
        float marginTop = elementMode.getMarginTop();
        float width = elementMode.getHeight();
        float marginBottom = elementMode.getAlpha();
        float marginLeft = elementMode.getSpacing();
        float padding = elementMode.getScale();
        String alignHorizontal = elementMode.getGroup();
        String alignVertical = elementMode.getPrefix();

        // Despite the names, paddingTop is the x origin and paddingLeft the y origin, while
        // paddingRight and paddingBottom are the available width and height. For example, parent
        // width 300 with marginLeft 10, right inset 10 and padding 5 leaves 300 - 10 - 10 - 10 =
        // 270.
        float paddingTop = dynamicLayoutParent.left + marginLeft;
        float paddingLeft = dynamicLayoutParent.top + marginTop;
        float paddingRight = dynamicLayoutParent.width - marginLeft - width - padding * 2f;
        float paddingBottom  = dynamicLayoutParent.height - marginTop - marginBottom - padding * 2f;

        Position currentPosition = new Position(paddingTop,paddingLeft);

        if(dynamicLayoutParent.rows == null) {
            dynamicLayoutParent.rows = new ArrayList<>();
        }

        // Rows missing from the row cache add nothing to the total height.
        float rowsHeight = 0;
        for (List<DynamicLayout> row: rows) {
            DynamicMeasurer.MeasuredSize cachedSize = measurer.cachedRowSize(row);
            if(cachedSize != null) {
                rowsHeight += cachedSize.height;
            }

        }

        float verticalInset = 0;
        float verticalGap = 0;
        String alignVerticalA = decrypt_string.decrypt(new int[]{16599,164,167,182,180,178,250,181,178,163,160,178,178,185});
        String alignVerticalB = decrypt_string.decrypt(new int[]{33290,121,122,107,105,111,39,107,120,101,127,100,110});
        String alignVerticalC = decrypt_string.decrypt(new int[]{24013,171,161,168,181,224,168,163,169});
        String alignVerticalD = decrypt_string.decrypt(new int[]{44059,120,126,117,111,126,105});
        // Without braces, this if governs the whole chain below, so no vertical spacing is added
        // when the rows fill or overflow the height. For 100 available and 70 used over 2 rows: D
        // centers with an inset of 15, C pushes everything down by 30, B spaces evenly with 30 / 3
        // = 10 (before normalizeSpacing) as both inset and gap, and A puts all 30 between the
        // rows.
        if(rowsHeight < paddingBottom)
            if (TextUtils.equals(alignVertical,alignVerticalD)) {
                verticalInset  = (paddingBottom - rowsHeight) * 1f  / 2f;
            } else if (TextUtils.equals(alignVertical,alignVerticalC)) {
                verticalInset  = paddingBottom - rowsHeight;
            } else if (TextUtils.equals(alignVertical,alignVerticalB)) {
                verticalInset  = paddingBottom - rowsHeight;
                verticalInset  = FlexDistributor.normalizeSpacing(verticalInset  / (rows.size() + 1));
                verticalGap  = verticalInset ;
            } else if (TextUtils.equals(alignVertical,alignVerticalA) && rows.size() > 1) {
                verticalGap  = FlexDistributor.normalizeSpacing((paddingBottom - rowsHeight) / (rows.size() - 1));
            }

        currentPosition.y += verticalInset ;

        for (int i = 0; i < rows.size(); i++) {
            List<DynamicLayout> row = rows.get(i);

            // 子节点存入下标 i + 1 的行列表
            if(dynamicLayoutParent.rows.size() <= i + 1) {
                int missingRows = i + 1 - dynamicLayoutParent.rows.size() + 1;
                for(int j = 0; j < missingRows; j++) {
                    dynamicLayoutParent.rows.add(new ArrayList<>());
                }
            }
            List<LayoutNode> rowsNodes = dynamicLayoutParent.rows.get(i + 1);

            // In-flow width of the row, also skipping items whose foreground matches the constant.
            // The space left over, floored at 0, becomes each child's maxWidth.
            float maxWidth = 0;
            for (DynamicLayout item: row) {
                DynamicTemplate trackId = item.getElement().getStyle();

                String rows2 = trackId.getForeground();
                int surveyId = trackId.getLeft();

                if(TextUtils.equals(rows2, decrypt_string.decrypt(new int[]{24384,38,44,37,56}))
                        || surveyId == 1
                        ||  surveyId == 2) {
                    continue;
                }
                DynamicMeasurer.MeasuredSize cachedSize = measurer.cachedNodeSize(item);
                if(cachedSize != null) {
                    maxWidth += cachedSize.width;
                }

            }
            float rowChildrenInset = Math.max(paddingRight - maxWidth, 0);

            //计算在该行中容器元素总尺寸 用于横向对齐处理
            float maxWidthItems = 0;
            for (DynamicLayout item: row) {
                DynamicTemplate trackId = item.getElement().getStyle();
                int layoutStyle = trackId.getLeft();// 1 和 2 的子元素不用计算尺寸
                if(layoutStyle == 1
                        ||  layoutStyle == 2) {
                    continue;
                }

                DynamicMeasurer.MeasuredSize cachedSize = measurer.cachedNodeSize(item);
                if(cachedSize != null) {
                    maxWidthItems += cachedSize.width;
                }

            }

            //剩余的空间（横向空间大于子节点总尺寸 对局部进行处理 主要是横向的布局）
            float verticalInsetA = 0;
            float verticalInsetB = 0;
            // Mirrors the vertical distribution on the x axis for each row, but divides by
            // row.size(), which also counts out-of-flow items.
            if(maxWidthItems < paddingRight) {
                if (TextUtils.equals(alignHorizontal,alignVerticalD)) {
                    verticalInsetA  = (paddingRight - maxWidthItems) * 1f / 2f;
                } else if (TextUtils.equals(alignHorizontal,alignVerticalC)) {
                    verticalInsetA  = paddingRight - maxWidthItems;
                } else if(TextUtils.equals(alignHorizontal,alignVerticalB)) {
                    verticalInsetA  = paddingRight - maxWidthItems;
                    verticalInsetA   = FlexDistributor.normalizeSpacing(verticalInsetA  / (row.size() + 1));
                    verticalInsetB  = verticalInsetA ;
                } else if(TextUtils.equals(alignHorizontal,alignVerticalA) && row.size() > 1) {
                    verticalInsetB  = FlexDistributor.normalizeSpacing((paddingRight - maxWidthItems) / (row.size() - 1f));
                }
            }
            // The leading inset is applied once per row, after x was reset to the origin at the
            // end of the previous row.
            currentPosition.x += verticalInsetA ;

            //元素的最大高度（含margin），用于辅助行内元素的对齐处理
            float maxHeightItems = 0;
            for (DynamicLayout item: row) {
                DynamicMeasurer.MeasuredSize cachedSize = measurer.cachedNodeSize(item);
                float height1 = cachedSize != null ? cachedSize.height : 0;
                DynamicTemplate elementMode1 = item.getElement().getStyle();
                float o1 = elementMode1.getLeft();

                if(o1 == 1
                        ||  o1 == 2) {
                    height1 = 0;
                }
                maxHeightItems = Math.max(maxHeightItems,height1);
            }

            for (DynamicLayout item: row) {
                DynamicMeasurer.MeasuredSize cached = measurer.cachedNodeSize(item);


                DynamicTemplate elementMode1 = item.getElement().getStyle();

                // 四边间距  （marin&padding）
                float marginTop1 = elementMode1.getWidth();
                float marginLeft1 = elementMode1.getRows();
                float marginBottom1 = elementMode1.getTop();
                float marginRight1 = elementMode1.getOffset();

                float itemWidth = cached == null ? 0 : cached.width;
                float itemHeight = cached == null ? 0 : cached.height;

                // A tag match resets top for this child's subtree to i + 1.
                if(TextUtils.equals(rootNode.getTag(), decrypt_string.decrypt(new int[]{23269,151,138,138,145}))) {
                    top = i + 1;
                }



                // Shares the cursor object, so in-flow items are placed at the running cursor.
                Position position = currentPosition;

                if(elementMode1.getLeft() == 1) {
                    // Type 1 items are placed relative to this parent node's rectangle; type 2
                    // items relative to the root element's cached size, through computeOffset.
                    position = computeItemPosition(dynamicLayoutParent,elementMode1,itemWidth - marginLeft1 - marginRight1, itemHeight - marginTop1 - marginBottom1);
                }
                if (elementMode1.getLeft() == 2) {
                    DynamicMeasurer.MeasuredSize cached2 = measurer.cachedNodeSize(element);
                    position = computeOffset(elementMode1, cached2, new DynamicMeasurer.MeasuredSize(itemWidth - marginLeft1 - marginRight1, itemHeight - marginTop1 - marginBottom1));
                }

                float marginBottom2 = 0;
                String alignHorizontal1 = elementMode.getFormat();
                // Cross-axis alignment inside the row. Items as tall as the tallest stay at the
                // top, as does every item when the format matches the constant; otherwise C aligns
                // to the bottom and D centers. In a 40 high row, a 30 high item under D shifts
                // down by 5.
                if (!(maxHeightItems > itemHeight) || TextUtils.equals(alignHorizontal1,decrypt_string.decrypt(new int[]{41810,52,62,55,42,127,33,38,51,32,38}))) {
                    marginBottom2 = 0;
                } else {
                    if (alignHorizontal1.equals(alignVerticalC)) {
                        marginBottom2 = maxHeightItems - itemHeight;
                    } else if (alignHorizontal1.equals(alignVerticalD)) {
                        marginBottom2 = (maxHeightItems - itemHeight) * 1f / 2f;
                    } else {
                        marginBottom2 = 0;
                    }

                }

                LayoutNode dynamicLayoutChildContainerNode = new LayoutNode();
                dynamicLayoutChildContainerNode.left = position.x + marginRight1;
                dynamicLayoutChildContainerNode.top = position.y + marginTop1 + marginBottom2;
                dynamicLayoutChildContainerNode.width = itemWidth - marginLeft1 - marginRight1;
                dynamicLayoutChildContainerNode.height = itemHeight - marginTop1 - marginBottom1;
                dynamicLayoutChildContainerNode.tag = dynamicLayoutParent.tag + decrypt_string.decrypt(new int[]{59221,123}) + item.getTag();
                dynamicLayoutChildContainerNode.parent = dynamicLayoutParent;
                dynamicLayoutChildContainerNode.element = item;
                dynamicLayoutChildContainerNode.maxWidth = rowChildrenInset;
                dynamicLayoutChildContainerNode.row = row;

                // The geometry is written before recursion, so the element carries it alongside
                // the node.
                dynamicLayoutChildContainerNode.element.setTop(dynamicLayoutChildContainerNode.left);
                dynamicLayoutChildContainerNode.element.setRight(dynamicLayoutChildContainerNode.top);
                dynamicLayoutChildContainerNode.element.setBottom(dynamicLayoutChildContainerNode.width);
                dynamicLayoutChildContainerNode.element.setWidth(dynamicLayoutChildContainerNode.height);

                // The returned node is the same object created above, now holding its own
                // children.
                LayoutNode treeNode = layoutChildren(dynamicLayoutChildContainerNode, top);
                rowsNodes.add(treeNode);

                // Only in-flow items advance the cursor, by their width plus the gap between
                // items.
                if(elementMode1.getLeft() != 1 && elementMode1.getLeft() != 2) {
                    currentPosition.x += itemWidth + verticalInsetB;
                }
            }
            // The next row starts at the x origin, below the tallest item plus the row gap.
            currentPosition.x = paddingTop;
            currentPosition.y += maxHeightItems + verticalGap;
        }

        return dynamicLayoutParent;
    }

    /**
     * Returns a position measured from 0, not from the parent node's origin. On x, the hidden flag
     * uses getPad as the offset. Otherwise the bold flag aligns to the far edge: parent width
     * (capped by maxSize.maxWidth when non-zero) minus getColor minus the child width. E.g. width
     * 300, cap 200, getColor 10 and child 50 give 140, or 240 without the cap. The y axis works
     * the same way with focusable or checked, getOrder, maxHeight and getStartIndex; with neither
     * flag, an axis stays at 0.
     */
    private Position computeOffset(DynamicTemplate dynamicPosition, DynamicMeasurer.MeasuredSize parentSize, DynamicMeasurer.MeasuredSize childSize) {
        float top = dynamicPosition.getPad();
        float bottom = dynamicPosition.getOrder();
        float left = dynamicPosition.getColor();
        float right = dynamicPosition.getStartIndex();
        boolean minus = dynamicPosition.getHidden();
        boolean plus = dynamicPosition.getBold();
        boolean minusB = dynamicPosition.getFocusable();
        boolean plusB = dynamicPosition.getChecked();

        float paddingLeft = 0;
        float paddingTop = 0;
        if (minus) {
            paddingLeft = top;
        } else if (plus) {
            paddingLeft = (maxSize.maxWidth != 0 ? Math.min(maxSize.maxWidth,parentSize.width) : parentSize.width) - left - childSize.width;
        }
        if (minusB) {
            paddingTop = bottom;
        } else if (plusB) {
            paddingTop = (maxSize.maxHeight != 0 ? Math.min(maxSize.maxHeight,parentSize.height) : parentSize.height) - right - childSize.height;
        }

        return new Position(paddingLeft,paddingTop);
    }

    /**
     * Starts at the container's top-left corner and adjusts it according to the label constant.
     * The first label aligns both axes by the flags, the second centers x, the third centers y,
     * and the fourth centers both; an unmatched label or an unset flag leaves that axis at the
     * corner. Centering a 40 wide child in a 100 wide container at left 20 gives 20 + 30 = 50.
     */
    private Position computeItemPosition(LayoutNode dynamicContainerLayoutNode, DynamicTemplate elementMode, float containerWidth, float containerHeight) {
        float paddingLeft = dynamicContainerLayoutNode.left;
        float paddingTop = dynamicContainerLayoutNode.top;

        float top = elementMode.getPad();
        float bottom = elementMode.getOrder();
        float left = elementMode.getColor();
        float right = elementMode.getStartIndex();
        boolean minus = elementMode.getHidden();
        boolean plus = elementMode.getBold();
        boolean minusB = elementMode.getFocusable();
        boolean plusB = elementMode.getChecked();


        String style = elementMode.getLabel();
        float width = dynamicContainerLayoutNode.width;
        float height = dynamicContainerLayoutNode.height;

        if(TextUtils.equals(style, decrypt_string.decrypt(new int[]{61814,70}))) {
            if (minus) {
                paddingLeft = dynamicContainerLayoutNode.left + top;
            } else if (plus) {
                paddingLeft = dynamicContainerLayoutNode.left + width - left - containerWidth;
            }
            if (minusB) {
                paddingTop = dynamicContainerLayoutNode.top + bottom;
            } else if (plusB) {
                paddingTop = dynamicContainerLayoutNode.top + height - right - containerHeight;
            }
        } else if(TextUtils.equals(style, decrypt_string.decrypt(new int[]{7924,197}))) {
            paddingLeft = dynamicContainerLayoutNode.left + (width - containerWidth)  / 2;
            if (minusB) {
                paddingTop = dynamicContainerLayoutNode.top + bottom;
            } else if (plusB) {
                paddingTop = dynamicContainerLayoutNode.top + height - right - containerHeight;
            }
        } else if(TextUtils.equals(style, decrypt_string.decrypt(new int[]{23637,103}))) {
            paddingTop = dynamicContainerLayoutNode.top + (height - containerHeight)  / 2;
            if (minus) {
                paddingLeft = dynamicContainerLayoutNode.left + top;
            } else if (plus) {
                paddingLeft = dynamicContainerLayoutNode.left + width - left - containerWidth;
            }
        } else if(TextUtils.equals(style, decrypt_string.decrypt(new int[]{10331,104}))) {
            paddingLeft = dynamicContainerLayoutNode.left + (width - containerWidth)  / 2;
            paddingTop = dynamicContainerLayoutNode.top + (height - containerHeight)  / 2;
        }

        return new Position(paddingLeft,paddingTop);
    }

    /**
     * Limits used by computeOffset; a zero maxWidth or maxHeight means no cap on that axis, and
     * margin is not read here.
     */
    static class MaxSize {
        float maxHeight;
        float maxWidth;

        float margin;
    }

}
