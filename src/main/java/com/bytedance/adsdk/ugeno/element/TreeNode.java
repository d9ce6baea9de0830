/*
 * Holds one element of a tree of UI nodes: its view component, its JSON data, an index, and links
 * to a parent and a next node. It only stores and returns what its setters receive; toString joins
 * component, index and json into one string.
 */
package com.bytedance.adsdk.ugeno.element;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 树节点
 */
public class TreeNode {

    // 对应的视图组件
    private BaseView component;

    // 上一级节点
    private TreeNode parent;

    // 下一级节点
    private TreeNode next;

    /**
     * Stored exactly as passed to setIndex, with no range check.
     */
    private int index;

    // 节点对应的json数据
    private JSONObject json;

    public BaseView getComponent() {
        return component;
    }

    public void setComponent(BaseView component) {
        this.component = component;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int position) {
        this.index = position;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public TreeNode getNext() {
        return next;
    }

    public void setNext(TreeNode next) {
        this.next = next;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, so this never throws for unset
        // nodes.
        return decrypt_string.decrypt(new int[]{45127, 18, 0, 34, 41, 2, 49, 34, 41, 51, 60, 42, 16, 46, 35, 32, 34, 51, 122}) + component
                + decrypt_string.decrypt(new int[]{11969, 237, 225, 172, 132, 183, 164, 175, 181, 149, 184, 177, 164, 252}) + index +
                decrypt_string.decrypt(new int[]{23207, 139, 135, 202, 226, 209, 194, 201, 211, 154}) +
                json + "}";
    }
}
