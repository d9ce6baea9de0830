/*
 * Holds one node of a layout tree: its box edges and size, a weight, a tag, a visible flag, string
 * attributes and an integer-keyed text map, plus links to a parent, to children and to optional
 * rows of child nodes. Most measurements, keys and the url are read through the attached
 * ElementInfo and its DynamicTemplate style. So element and that style must be set before calling
 * the inset, extent, foreground, url, negative-value or key methods. Parent and child links are
 * set separately by the caller, and nothing here keeps them in step.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicLayout {
    /**
     * Starts empty and is handed out live by getAttributes; putAttribute replaces the value of a
     * key that is already present.
     */
    private Map<String, String> attributes = new HashMap();
    private float bottom;
    private List<DynamicLayout> children;
    private ElementInfo element;
    private float height;
    private float left;
    private String name;
    private DynamicLayout parent;
    private float right;
    /**
     * Groups nodes into rows; it may hold null or empty rows until removeEmptyRows drops them.
     */
    private List<List<DynamicLayout>> rows;
    private String tag;
    /**
     * Filled by parseTextMap; because the keys are ints read from each entry, a repeated key keeps
     * the text of the last entry.
     */
    private Map<Integer, String> textMap = new HashMap();
    private float top;
    /**
     * Stays false until setVisible is called.
     */
    private boolean visible;
    private float weight;
    private float width;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the map itself, so a caller's changes show up in this node.
     */
    public Map<Integer, String> getTextMap() {
        return this.textMap;
    }

    public void parseTextMap(JSONArray array) {
        JSONObject object;
        try {
            // A null or empty array leaves the map unchanged.
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    object = array.optJSONObject(i);
                    // A missing key field reads as 0 through optInt and a missing text field as an
                    // empty string through optString. Entries stored before an exception stay in
                    // the map.
                    this.textMap.put(Integer.valueOf(object.optInt(decrypt_string.decrypt(new int[]{29676, 133, 136}))), object.optString(decrypt_string.decrypt(new int[]{33173, 227, 244, 249, 224, 240})));
                }
            }
        } catch (Throwable ignored) {
            // a bad entry silently stops parsing
        }
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getLeft() {
        return this.left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return this.top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return this.right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public ElementInfo getElement() {
        return this.element;
    }

    public void setElement(ElementInfo elementInfo) {
        this.element = elementInfo;
    }

    public List<DynamicLayout> getChildren() {
        return this.children;
    }

    public void setChildren(List<DynamicLayout> list) {
        this.children = list;
    }

    public void setParent(DynamicLayout dynamicLayout) {
        this.parent = dynamicLayout;
    }

    public DynamicLayout getParent() {
        return this.parent;
    }

    public int getHorizontalInset() {
        DynamicTemplate style = this.element.getStyle();
        // Sum of two integer style values; for example, offset 4 and rows 6 give 10.
        return style.getOffset() + style.getRows();
    }

    public int getVerticalInset() {
        DynamicTemplate style = this.element.getStyle();
        return style.getWidth() + style.getTop();
    }

    public float getHorizontalExtent() {
        DynamicTemplate style = this.element.getStyle();
        // Adds spacing, height and twice scale to the horizontal inset; with inset 10, spacing 1,
        // height 2 and scale 3 the result is 10 + 1 + 2 + 6 = 19.
        return ((float) getHorizontalInset()) + style.getSpacing() + style.getHeight() + style.getScale() * 2.0f;
    }

    public float getVerticalExtent() {
        DynamicTemplate style = this.element.getStyle();
        // Same shape as getHorizontalExtent, built from the vertical inset plus marginTop, alpha
        // and twice scale.
        return ((float) getVerticalInset()) + style.getMarginTop() + style.getAlpha() + style.getScale() * 2.0f;
    }

    public void setRows(List<List<DynamicLayout>> list) {
        this.rows = list;
    }

    public List<List<DynamicLayout>> getRows() {
        return this.rows;
    }

    public boolean hasNoChildren() {
        List<DynamicLayout> list = this.children;
        // A null list and an empty list both count as having no children.
        return list == null || list.size() <= 0;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public void putAttribute(String key, String value) {
        this.attributes.put(key, value);
    }

    public void removeEmptyRows() {
        List<List<DynamicLayout>> list = this.rows;
        if (list != null && list.size() > 0) {
            // Builds a new list that keeps the non-null, non-empty rows in their order and swaps
            // it in. A null or already empty rows value is left as it is. The old list object is
            // not changed, so a caller still holding it keeps seeing the removed rows.
            ArrayList arrayList = new ArrayList();
            for (List<DynamicLayout> row : this.rows) {
                if (row != null && row.size() > 0) {
                    arrayList.add(row);
                }
            }
            this.rows = arrayList;
        }
    }

    public boolean isForegroundMatched() {
        // Compares the style's foreground with a fixed string; TextUtils.equals accepts a null
        // foreground without throwing.
        return TextUtils.equals(this.element.getStyle().getForeground(), decrypt_string.decrypt(new int[]{45737, 207, 197, 204, 209}));
    }

    public String getUrl() {
        return this.element.getStyle().getUrl();
    }

    public void setUrl(String url) {
        // Writes into the element's style object rather than a field of this node, so every holder
        // of that same style sees the new url.
        this.element.getStyle().setUrl(url);
    }

    public boolean hasNegativeValues() {
        DynamicTemplate style = this.element.getStyle();
        // True as soon as any one of order, startIndex, pad or color is below zero; zero counts as
        // not negative.
        return style.getOrder() < 0 || style.getStartIndex() < 0 || style.getPad() < 0 || style.getColor() < 0;
    }

    public String buildKey(int i) {
        // Joins the element type, the tag, the style's sequence when a style exists, and i, with
        // one separator between parts. With a style that gives type, sep, tag, sep, sequence, sep,
        // i; without one it gives type, sep, tag, sep, i. A null tag is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append(this.element.getType());
        String decrypt = decrypt_string.decrypt(new int[]{41341, 71});
        sb.append(decrypt);
        sb.append(this.tag);
        if (this.element.getStyle() != null) {
            sb.append(decrypt);
            sb.append(this.element.getStyle().getSequence());
        }
        sb.append(decrypt);
        sb.append(i);
        return sb.toString();
    }

    @Override
    public String toString() {
        // Prints tag, top, right, bottom, width, height, element and children. The children list
        // prints each child through its own toString, so the whole subtree is printed. Parent is
        // left out, so printing only walks down the tree.
        return decrypt_string.decrypt(new int[]{37562, 254, 195, 212, 219, 215, 211, 217, 246, 219, 195, 213, 207, 206, 239, 212, 211, 206, 193, 211, 222, 135, 157}) + this.tag + '\'' + decrypt_string.decrypt(new int[]{13420, 64, 76, 20, 81}) + this.top + decrypt_string.decrypt(new int[]{50813, 81, 93, 4, 64}) + this.right + decrypt_string.decrypt(new int[]{48681, 5, 9, 94, 64, 77, 93, 65, 20}) + this.bottom + decrypt_string.decrypt(new int[]{7212, 0, 12, 68, 73, 69, 75, 68, 88, 17}) + this.width + decrypt_string.decrypt(new int[]{41891, 143, 131, 209, 198, 206, 194, 202, 205, 244, 202, 199, 215, 203, 158}) + this.height + decrypt_string.decrypt(new int[]{47859, 223, 211, 129, 156, 156, 135, 177, 129, 154, 144, 152, 206}) + this.element + decrypt_string.decrypt(new int[]{17376, 204, 192, 131, 136, 137, 140, 132, 146, 133, 142, 162, 146, 137, 131, 139, 181, 142, 137, 148, 147, 221}) + this.children + '}';
    }
}
