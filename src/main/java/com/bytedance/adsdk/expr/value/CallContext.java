/*
 * Mutable holder for the name and argument values of one function call, and toString lists both.
 */
package com.bytedance.adsdk.expr.value;

import com.common.decrypt_string;

import java.util.Arrays;

/**
 * 上下文对象
 */
public class CallContext {

    /**
     * 方法名称
     */
    private String name;
    /**
     * 方法参数
     */
    private Object[] args;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The array is stored as given, not copied, so later changes by the caller show through
     * getArgs.
     */
    public void setArgs(Object[] args) {
        this.args = args;
    }

    /**
     * Arrays.toString prints a null array as null, so toString also works before setArgs has run.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{
                8450, 79, 103, 118, 106, 109, 102, 80, 103, 113, 119, 110, 118, 121, 111, 103, 118, 106, 109, 102, 76, 99, 111, 103, 63, 37
        }) + name + "'"
                + decrypt_string.decrypt(new int[]{
                38993, 125, 113, 48, 35, 54, 34, 108
        }) + Arrays.toString(args) + "}";
    }
}
