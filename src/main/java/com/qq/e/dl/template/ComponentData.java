package com.qq.e.dl.template;

import com.qq.e.dl.expr.Binding;
import com.qq.e.dl.expr.ConstantExpr;

import java.util.HashMap;
import java.util.Map;

/** One node of a parsed template: its type, nesting, specs, children, animations, items and attribute expressions. */
public class ComponentData {
    public final String type;
    public final int depth;
    public final int weight;
    public final TemplateSpec[] specs;
    public final ComponentData[] children;
    public final AnimationItem[] animations;
    public final ComponentConfig[] configs;
    /** The template source text of the tree (set on the root once parsed). */
    public String source;
    public final Map<String, Binding> bindings;
    public final Map<String, ConstantExpr> constantExprs;

    private ComponentData(Builder builder) {
        type = builder.type;
        depth = builder.depth;
        weight = builder.weight;
        specs = builder.specs;
        children = builder.children;
        animations = builder.animations;
        configs = builder.items;
        bindings = builder.bindings;
        constantExprs = builder.constantExprs;
    }

    public static class Builder {
        public String type;
        public int depth;
        public int weight;
        public TemplateSpec[] specs;
        public ComponentData[] children;
        public AnimationItem[] animations;
        public ComponentConfig[] items;
        public final Map<String, Binding> bindings = new HashMap<String, Binding>();
        public final Map<String, ConstantExpr> constantExprs = new HashMap<String, ConstantExpr>();

        public ComponentData build() {
            return new ComponentData(this);
        }
    }
}
