package com.bytedance.sdk.component.adexpress.dynamic.model;

import java.util.List;

/**
 * One laid-out node: the absolute frame of its element, and its children's nodes by row (row i of
 * the element at index i + 1).
 */
public class LayoutNode {
    public float left;
    public float top;
    public float width;
    public float height;
    public float maxWidth;
    public String tag;
    public DynamicLayout element;
    public LayoutNode parent;
    public List<DynamicLayout> row;
    public List<List<LayoutNode>> rows;
}
