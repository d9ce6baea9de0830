/*
 * Turns an expression string into text and pushes each new result to a parent TextCallback. The
 * constructor sorts the source into one of five kinds, based on its start and contents. A variable
 * registers itself with the engine as an observer, and a constant is stored as-is. A conditional
 * picks the value of its first nonzero condition, a numeric Expression is shown as an integer, and
 * a concatenation joins nested TextExpressions. Once initialized is set, update recomputes text
 * for its kind and calls the parent. Nested children report to childListener, which calls this
 * instance's update, so changes travel up the tree to the top-level callback.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_variable.Observer;

import java.util.ArrayList;

public class TextExpression implements Observer, Expression.ExpressionListener {

    /**
     * Shared by every nested child this instance creates, so a child's change recomputes this
     * instance, and that result then reaches the parent.
     */
    private TextCallback childListener = new TextCallback() {
        @Override
        public void onTextChanged(String text) {
            update();
        }
    };

    private SceneEngine context;           // 上下文
    private String source;                // 原始表达式字符串（如"@var"或条件函数调用）
    private TextCallback parent;             // 父级回调（用于通知自身值变化）
    private int kind;                     // 表达式类型（0-变量；1-常量；2-条件；3-数值；4-连接）
    /**
     * Set only at the end of the constructor, so callbacks from children built during construction
     * return early from update instead of reading half-built state.
     */
    private boolean initialized;          // 是否加载完成的标志
    private String text;                  // 最终计算出的文本结果
    private Expression condition;         // 数值表达式（用于数值类型）
    private ArrayList<Expression> operands;       // 条件操作数列表
    private ArrayList<Object> operandValues;      // 对应条件操作数的值（可能包含TextExpression）
    private ArrayList<TextExpression> children;   // 子表达式列表（用于连接类型）

    // 构造函数：初始化表达式并解析类型
    public TextExpression(SceneEngine context,String src, TextCallback parent) {
        this.context = context;
        source = src;
        this.parent = parent;
        String defaultText = decrypt_string.decrypt(new int[]{30356});
        if (src.isEmpty()) {
            text = defaultText;  // 空字符串直接赋默认值
        } else {
            char c = src.charAt(0);  // 取首字符判断类型
            // 处理条件函数表达式（形如"name(...)"）
            if (src.startsWith( decrypt_string.decrypt(new int[]{45561, 144, 159, 156, 149, 138, 156}))) {
                int p = src.indexOf('(');
                String f = src.substring(0, p);       // 提取函数名
                // Drops the last character, so the source is expected to end with the closing
                // parenthesis.
                String e = src.substring(p + 1, src.length() - 1);  // 提取括号内参数
                ArrayList<String> args = Expression.splitArgs(e);  // 拆分参数
                if (f.equals( decrypt_string.decrypt(new int[]{45561, 144, 159, 156, 149, 138, 156}))) {  // 若为条件函数
                    kind = 2;
                    operands = new ArrayList<Expression>();
                    operandValues = new ArrayList<Object>();
                    int i = 0;
                    // 解析条件-值对
                    for (i = 0; i < (args.size() - 1); i += 2) {
                        operands.add(new Expression(context,null, args.get(i), 0, this,false));  // 条件表达式
                        String v = (String)args.get(i + 1);
                        // Values containing this string are stored as plain strings with the first
                        // and last characters cut; all other values become nested TextExpressions.
                        if (v.contains( decrypt_string.decrypt(new int[]{49289, 174}))) {  // 若为文本值
                            operandValues.add(v.substring(1, v.length() - 1));  // 去除首尾字符
                        } else {
                            operandValues.add(new TextExpression(context,v, childListener));  // 嵌套文本表达式
                        }
                    }
                    // 处理默认值（最后一个无条件的值）
                    String v = (String)args.get(args.size() - 1);
                    if (v.contains( decrypt_string.decrypt(new int[]{49289, 174}))) {
                        operandValues.add(v.substring(1, v.length() - 1));
                    } else {
                        operandValues.add(new TextExpression(context,v, childListener));
                    }
                }
            } else if (src.contains( decrypt_string.decrypt(new int[]{54599, 108}))) {
                // Concatenation: the source is rewritten with two string replacements, then split
                // into child expressions by parseChildren.
                kind = 4;
                src = src.replace(decrypt_string.decrypt(new int[]{45540, 196}), defaultText).replace(decrypt_string.decrypt(new int[]{54599, 108}),  decrypt_string.decrypt(new int[]{25521, 207}));
                children = parseChildren(src);

            } else {
                // 处理常量和变量
                if (c == '\'') {  // 常量（以'开头和结尾）
                    kind = 1;
                    text = src.substring(1, src.length() - 1);
                } else if (c == '#' || c == '@') {  // 变量（以#或@开头）
                    kind = 0;
                    // The prefix is removed so that update looks up the bare name; setVariable
                    // registers this instance to receive onVariableChanged for that name.
                    source = src.substring(1);  // 去除#/@前缀（如"#var"→"var"）
                    context.setVariable(source, this);  // 注册变量观察者
                } else if (src.contains( decrypt_string.decrypt(new int[]{24316, 223}))) {  // 数值表达式
                    kind = 3;
                    condition = new Expression(context,null,src,0,this, false);
                } else {
                    // Any other source is taken literally as its own text.
                    kind = 1;
                    text = src;
                }
            }
        }
        initialized = true;  // 初始化完成
        // This first update already notifies the parent from inside the constructor.
        update();  // 首次计算结果
    }


    // 解析连接表达式的分隔子项
    private ArrayList<TextExpression> parseChildren(String src) {
        ArrayList<TextExpression> result = new ArrayList<TextExpression>();
        for (String s : src.split( decrypt_string.decrypt(new int[]{63838, 32}))) {
            result.add(new TextExpression(context, s, childListener));
        }
        return result;
    }

    // 核心计算逻辑：根据kind生成最终的text值
    private void update() {
        if (!initialized) return;  // 未初始化则不计算

        switch (kind) {
            case 0:  // 变量类型：直接取变量值
                // The store may return null; the fallback below replaces it.
                text = context.variableStore.getValue(source);
                break;

            case 3:  // 数值类型：转为整数文本
                // The int cast truncates, so 3.7 becomes 3, appended after a fixed prefix string.
                text =  decrypt_string.decrypt(new int[]{60201}) + (int)condition.getValue();
                break;

            case 2:  // 条件类型：根据条件选择值
                updateFromOperands();
                break;

            case 4:  // 连接类型：拼接所有子表达式的结果
                text =  decrypt_string.decrypt(new int[]{60201});
                for (TextExpression expr : children) {
                    // Reads the children's already computed text; each child refreshes its own
                    // text before its childListener call reaches this update.
                    text += expr.getText();  // 递归获取子表达式的text
                }
                break;

            // 其他类型（如1-常量）已在初始化时赋值，无需重复计算
        }

        // 空值兜底
        if (text == null) {
            text =  decrypt_string.decrypt(new int[]{60201});
        }

        // 通知父级回调（若有）
        if (parent != null) {
            // The parent is notified on every update, including kind 1, even when the text did not
            // change.
            parent.onTextChanged(text);
        }
    }

    // 条件表达式的计算逻辑
    private void updateFromOperands() {
        // Starts from the default stored at index operands.size(), then takes the value of the
        // first condition that is not 0. For example, if the conditions evaluate to 0 and 2, the
        // second value wins.
        int i = 0;
        int c = operands.size();
        // 初始值设为默认值（最后一个operandValues）
        Object o = operandValues.get(c);
        text = (o instanceof String) ? (String)o : ((TextExpression)o).getText();

        // 遍历条件-值对，找到第一个条件为真的值
        for (i = 0; i < c; i++) {
            Expression cond = operands.get(i);
            if (cond.getValue() != 0) {  // 条件为真（非0）
                o = operandValues.get(i);
                text = (o instanceof String) ? (String)o : ((TextExpression)o).getText();
                break;  // 找到后跳出循环
            }
        }
    }

    // 返回最终计算结果
    public String getText() {
        return text == null ? decrypt_string.decrypt(new int[]{64064}) : text;
    }

    // 数值型变量变化回调：重新计算
    @Override
    public void onValueChanged(String n, float v) {
        // Any numeric change recomputes the whole text; the arguments are ignored.
        update();
    }

    // 文本型变量变化回调：重新计算
    @Override
    public void onVariableChanged(String n, String v) {
        update();
    }

    // 结果回调接口（通知父级文本变化）
    public static interface TextCallback {
        void onTextChanged(String text);
    }
}
