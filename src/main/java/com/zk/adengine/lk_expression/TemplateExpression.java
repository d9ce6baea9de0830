/*
 * Produces a string from a template containing placeholder markers plus a list of argument
 * expressions, and reports it through a TextCallback. The constructor splits the template into
 * literal pieces and marker pieces, creates one Expression or TextExpression per argument with
 * this object as listener, sets ready, and builds once. rebuild walks the pieces in order and
 * consumes one argument at each marker, left to right, so the markers must match the arguments in
 * number and kind. Any argument change comes back through onValueChanged or onTextChanged and
 * triggers a full rebuild.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.TextExpression.TextCallback;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.ArrayList;

public class TemplateExpression implements Expression.ExpressionListener, TextExpression.TextCallback {
    private TextCallback callback;           // 结果回调
    /**
     * Keeps rebuild from running while createArgs is still working: each TextExpression argument
     * calls onTextChanged from its own constructor, before args has been assigned.
     */
    private boolean ready;                // 初始化完成标记
    private SceneEngine context;           // 上下文
    private ArrayList<String> parts;      // 拆分后的模板片段
    private ArrayList<Object> args;       // 参数列表（对应%占位符）

    // 构造函数：解析模板和参数
    public TemplateExpression(SceneEngine context ,String params, String absS, TextCallback listener) {
        this.context = context;
        callback = listener;
        // 拆分模板
        parts = tokenize(params);
        // 解析参数列表（数字表达式或文本表达式）
        args = createArgs(absS);
        ready = true;
        rebuild();  // 初始构建结果
    }

    // 拆分模板字符串（识别%s、%d、%%）
    private static ArrayList<String> tokenize(String text) {
        ArrayList<String> parts = new ArrayList<String>();
        int pos = 0;
        char c;
        int len = text.length();
        int state = 0;  // 0-普通文本；1-处理%后的字符
        String initial = decrypt_string.decrypt(new int[]{45236});  // 文本片段初始值
        String p = initial;  // 缓存普通文本

        // 遍历模板字符串拆分片段
        while (pos < len) {
            c = text.charAt(pos);
            if (state == 0 && c != '%') {
                p += c;  // 累积普通文本
            } else if (state == 0 && c == '%') {
                parts.add(p);  // 加入累积的文本
                p = initial;
                state = 1;  // 进入%处理状态
            } else {
                // 处理%后的占位符
                if (c == 'd') {
                    parts.add(decrypt_string.decrypt(new int[]{36133, 0, 65}));
                } else if (c == '%') {
                    parts.add(decrypt_string.decrypt(new int[]{30012, 25}));
                } else if (c == 's') {
                    parts.add(decrypt_string.decrypt(new int[]{23566, 43, 125}));
                }
                state = 0;
            }
            pos++;
        }
        // The trailing literal is kept only when it differs from its initial value, while literals
        // flushed at a '%' are always kept.
        if (!p.equals(initial)) {
            parts.add(p);  // 加入最后剩余的文本
        }
        return parts;
    }

    // 重建结果：拼接模板片段和参数
    private void rebuild() {
        if (!ready) return;  // 初始化未完成则不构建

        // Index into args; it advances only on marker pieces, so the argument order must follow
        // the marker order.
        int i = 0;
        StringBuffer b = new StringBuffer();
        b.append(decrypt_string.decrypt(new int[]{65131}));

        // 遍历片段，替换占位符为实际值
        for (String part : parts) {
            // A piece matching this string must line up with an Expression in args, otherwise the
            // cast or get throws.
            if (part.equals(decrypt_string.decrypt(new int[]{14475, 174, 239}))) {  // 数值占位符
                Expression expr = (Expression)args.get(i);
                // The int cast truncates toward zero: 99.9 prints 99. For the two named
                // expressions, any value of 100 or more prints a fixed text instead.
                int v = (int)expr.getValue();
                // 特定名称的表达式在数值不小于100时输出固定文本
                if (expr.name != null && (expr.name.equals(decrypt_string.decrypt(new int[]{16589, 238, 190, 160, 190, 146, 184, 163, 191, 168, 172, 169, 146, 174, 162, 184, 163, 185})) || expr.name.equals(decrypt_string.decrypt(new int[]{9108, 183, 247, 245, 248, 248, 203, 249, 253, 231, 231, 241, 240, 203, 247, 251, 225, 250, 224}))) && v >= 100) {
                    b.append(decrypt_string.decrypt(new int[]{19868, 165, 165, 183}));
                } else {
                    b.append(v);  // 直接拼接数值
                }
                i++;  // 移动到下一个参数
            } else if (part.equals(decrypt_string.decrypt(new int[]{45682, 87, 1}))) {  // 文本占位符
                TextExpression expr = (TextExpression)args.get(i);
                b.append(expr.getText());  // 拼接文本
                i++;
            } else {
                b.append(part);  // 拼接普通文本
            }
        }
        // The callback receives the whole rebuilt string each time, not just the changed part.
        callback.onTextChanged(b.toString());  // 回调最终结果
    }

    // 解析参数列表
    private ArrayList<Object> createArgs(String s) {
        // A null argument string yields an empty list, which suits only a template without
        // markers.
        ArrayList<Object> result = new ArrayList<Object>();
        if (s != null) {
            for (String v : Expression.splitArgs(s)) {
                // 文本参数
                if (v.contains(decrypt_string.decrypt(new int[]{422, 230}))) {
                    result.add(new TextExpression(context,v, this));
                } else {  // 数值参数
                    result.add(new Expression(context,null, v, 0, this, false));
                }
            }
        }
        return result;
    }


    // 数值参数变化回调：重建结果
    @Override
    public void onValueChanged(String vName, float value) {
        // The name and value are ignored; any numeric argument change rebuilds the entire string.
        rebuild();
    }

    // 文本参数变化回调：重建结果
    @Override
    public void onTextChanged(String text) {
        rebuild();
    }
}
