/*
 * Dispatches numbered calls to reflected methods on one target object. registerMethod fills an
 * id-to-Method table, setTarget sets the receiver, and call looks up the id and invokes it with
 * the given arguments. A Class target makes every call static, with a null receiver. A missing
 * method, a missing target or a thrown invocation is logged under getBridgeName and yields null.
 */
package com.bytedance.sdk.openadsdk.x;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public abstract class BridgeBase implements BridgeInvoker {
    /**
     * Keyed by the caller-chosen method id; registering the same id again replaces the earlier
     * Method.
     */
    private SparseArray<Method> methods = new SparseArray<>();
    private Object target;

    public abstract String getBridgeName();

    @Override
    public <T> T call(int methodId, Object... params) {
        Method m = this.methods.get(methodId);
        String invoke = decrypt_string.decrypt(new int[]{61054,29,31,18,18,94,19,27,10,22,17,26,94});
        if (m != null && this.target != null) {
            try {
                if (this.target instanceof Class) {
                    return (T) m.invoke(null, params);
                }
                return (T) m.invoke(this.target, params);
            } catch (Throwable th) {
                LogUtils.log(getBridgeName(), invoke + methodId + decrypt_string.decrypt(new int[]{54115,67,5,2,10,15,6,7,89,67}) + th.getMessage());
                return null;
            }
        }
        LogUtils.log(getBridgeName(), invoke + methodId + decrypt_string.decrypt(new int[]{28698,58,124,123,115,118,127,126,58,124,117,104,58,116,111,118,118,58}));
        return null;
    }

    @Override
    public void registerMethod(int methodId, Method method) {
        this.methods.put(methodId, method);
    }

    @Override
    public void setTarget(Object target) {
        this.target = target;
    }
}
