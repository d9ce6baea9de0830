package com.bytedance.adsdk.expr.core.ast;

/** condition ? whenTrue : whenFalse */
public interface TernaryExpr extends ExprNode {
    void setCondition(ExprNode condition);

    void setWhenTrue(ExprNode whenTrue);

    void setWhenFalse(ExprNode whenFalse);
}
