/*
 * Keeps named Variable objects for one SceneEngine in a map guarded by the store's own lock.
 * Reading a value, adding an observer and posting a value each create and register a Variable when
 * the name is missing, so a name can be observed before any value arrives. Writes from threads
 * other than the engine's main thread are posted to its main handler.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;

import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.HashMap;

public class VariableStore {

    private HashMap<String, Variable> variables;
    private SceneEngine context;

    public VariableStore(SceneEngine viewContext) {
        this.context = viewContext;

        variables = new HashMap<>();
    }

    public String getValue(String name) {
        synchronized (this) {
            // Two fixed names are answered from the engine's logical height and width rather than
            // the map, but only while that dimension is nonzero; at zero they fall through to an
            // ordinary variable. A height of 1920 yields "1920" joined with a fixed decrypted
            // suffix.
            if (decrypt_string.decrypt(new int[]{37185, 50, 34, 51, 36, 36, 47, 30, 41, 36, 40, 38, 41, 53}).equals(name) && context.getLogicalHeight() != 0) {
                return context.getLogicalHeight() + decrypt_string.decrypt(new int[]{54040});
            } else if (decrypt_string.decrypt(new int[]{3116, 95, 79, 94, 73, 73, 66, 115, 91, 69, 72, 88, 68}).equals(name) && context.getLogicalWidth() != 0) {
                return context.getLogicalWidth() + decrypt_string.decrypt(new int[]{40817});
            } else {
                Variable variable = variables.get(name);

                if (variable == null) {
                    // 变量不存在时立刻创建并登记
                    variable = new Variable(context, name);

                    addVariable(variable);
                }

                return variable.getValue();
            }
        }
    }

    public synchronized void clear() {
        variables.clear();
    }

    // 原子性设定变量
    public synchronized void addVariable(Variable variable) {
        // The first Variable stored under a name is kept and a later one with the same name is
        // dropped, so observers already attached to it stay attached.
        if (variables.get(variable.getName()) == null) {
            variables.put(variable.getName(), variable);
        }
    }

    public synchronized void addObserver(String variableName, Observer observer) {
        Variable variable = variables.get(variableName);

        if (variable == null) {
            variable = new Variable(context, variableName);

            addVariable(variable);
        }

        variable.addListener(observer);
    }

    // 其它线程也可修改
    public synchronized void postValue(final String name, final String value) {
        // The lookup and set are wrapped so the same steps can run inline or later on the main
        // thread. When run inline, the inner lock is reentrant on the one already held.
        Runnable runnable = new Runnable() {
            public void run() {
                synchronized (VariableStore.this) {
                    Variable variable = variables.get(name);

                    if (variable == null) {
                        variable = new Variable(context, name);

                        addVariable(variable);
                    }

                    variable.setValue(value);
                }
            }
        };

        // context在某些情况下可能为空
        if (context != null && Thread.currentThread() != context.mainThread) {
            // 在其它线程时抛出到主线程
            context.mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public synchronized Variable getVariable(String name) {
        return variables.get(name);
    }

}
