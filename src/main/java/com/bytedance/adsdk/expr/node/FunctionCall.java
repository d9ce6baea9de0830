/*
 * Evaluates a named function call. Each argument node is evaluated against the same data map. The
 * resulting values, together with one map entry taken under a fixed key, go to the function that
 * FunctionEvaluator creates for the name. setArgs must run before eval, which reads the argument
 * array without a null check.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.function.FunctionEvaluator;
import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.FunctionType;
import com.bytedance.adsdk.expr.core.type.ValueType;
import com.bytedance.adsdk.expr.value.CallContext;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class FunctionCall implements ExprNode {
    private CallContext context;

    /**
     * function 节点的参数
     */
    private ExprNode[] args;

    /**
     * 方法名
     */
    private String funcName;

    public FunctionCall(String funcName) {
        this.funcName = funcName;
    }

    public void setArgs(ExprNode[] args) {
        this.args = args;
    }

    @Override
    public Object eval(Map<String, JSONObject> data) {
        // A fresh context is built on every evaluation, so it only ever holds the name and
        // argument values of the latest call.
        context = new CallContext();
        context.setName(funcName);

        Object[] argValues = new Object[args.length];

        for (int i = 0; i < args.length; i++) {
            ExprNode arg = args[i];
            // A null slot in the argument array leaves null at the same position in argValues,
            // which keeps argument positions aligned with the parsed call.
            if (arg != null) {
                argValues[i] = args[i].eval(data);
            }
        }

        context.setArgs(argValues);
        return FunctionEvaluator.createFunction(funcName).call(data.get(decrypt_string.decrypt(new int[]{
                12978, 214, 215, 212, 211, 199, 222, 198, 237, 217, 215, 203
        })), argValues);
    }

    @Override
    public ValueType getType() {
        return FunctionType.FUNCTION;
    }

    @Override
    public String describe() {
        StringBuilder describe = new StringBuilder();
        // The text is the name plus a fixed prefix, then each argument's description followed by a
        // fixed separator, the last argument included, then a fixed suffix.
        describe.append(funcName).append(decrypt_string.decrypt(new int[]{37586, 250}));
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                describe.append(args[i].describe())
                        .append(decrypt_string.decrypt(new int[]{48265, 165}));
            }
        }
        return describe.append(decrypt_string.decrypt(new int[]{37535, 182})).toString();
    }
}
