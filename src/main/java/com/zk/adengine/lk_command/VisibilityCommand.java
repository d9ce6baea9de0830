/*
 * Builds a view command from an XML element and applies it to one named view through the
 * SceneEngine. parse reads the view name and a resource suffix, builds three Expression objects
 * from further attributes, then reads the inherited attributes. parse must complete before
 * execute, which uses the expressions without null checks. When the value expression is not -1,
 * execute passes that number to the view and notifies a float variable. Otherwise it sets
 * visibility and enabled flags, loading a video resource first when a suffix was given.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class VisibilityCommand extends Command {
    private String viewName;
    /**
     * Appended to engine.resourcePath in execute; when non-null, the view is forced visible and
     * visibleExpr is not consulted.
     */
    private String valueSuffix;
    private Expression visibleExpr;
    /**
     * execute compares its value with -1 to choose between the numeric branch and the flag branch.
     */
    private Expression valueExpr;
    /**
     * Built with 1 as its fourth argument, unlike the -1 used for the other two; execute treats
     * only a value of exactly 1 as enabled.
     */
    private Expression enabledExpr;

    public VisibilityCommand(SceneEngine engine) {
        super(engine);
    }

    @Override
    public void execute() {
        // Any value other than -1 takes this branch; for example, 0.5 is sent to setViewSound and
        // also published under viewName.
        if (valueExpr.getValue() != -1) {
            float value = valueExpr.getValue();
            engine.setViewSound(viewName, value);
            engine.notifyVariableFloat(viewName, value);

        } else {
            if (valueSuffix != null) {
                // tag, id, textExpression and label are inherited fields; when textExpression is
                // null, a fixed string is passed as the text.
                engine.setViewVideo(viewName, engine.resourcePath + valueSuffix, tag, id, textExpression != null ? textExpression.getText() : decrypt_string.decrypt(new int[]{40099}), label);
                // Visible is hard-coded true here; enabled needs an exact 1, so 0.9 or 2 both
                // disable the view.
                engine.setViewFlags(viewName, true, enabledExpr.getValue() == 1);
            } else {
                // Both flags use exact equality with 1, so any other evaluated number means false.
                engine.setViewFlags(viewName, visibleExpr.getValue() == 1, enabledExpr.getValue() == 1);
            }
        }
    }



    @Override
    public boolean parse(XmlPullParser parser, String tagName) {
        try {
            // 1. 提取视图名属性
            viewName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{38908, 146, 157, 145, 153}));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // 2. 提取资源后缀属性
            valueSuffix = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24796, 175, 174, 191}));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // 3. 创建可见性表达式
            String valAttr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26951, 55, 43, 38, 62}));
            visibleExpr = new Expression(engine, decrypt_string.decrypt(new int[]{3383, 71, 91, 86, 78}), valAttr, -1, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // 4. 创建数值表达式
            valueExpr = new Expression(engine, decrypt_string.decrypt(new int[]{22397, 14, 18, 8, 19, 25}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{52866, 241, 237, 247, 236, 230})), -1, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // 5. 创建启用表达式
            enabledExpr = new Expression(engine, decrypt_string.decrypt(new int[]{48751, 29, 10, 28, 10, 27}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61197, 127, 104, 126, 104, 121})), 1, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // 6. 解析属性
            parseAttributes(parser);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
