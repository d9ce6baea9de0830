/*
 * Wraps one reflective call and its arguments so the call can be stored and later run against a
 * client object, logging the outcome and reporting failures.
 */
package com.vivo.unionsdk.m.b.init;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodInvoker {
    private Object[] args;
    private Method method;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object client) {
        String tag = decrypt_string.decrypt(new int[]{21939, 242, 195, 218, 240, 210, 223, 223});
        try {
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // in that case e below is the wrapper.
            this.method.invoke(client, this.args);
            LOG.d(tag, decrypt_string.decrypt(new int[]{58062, 149, 141, 162, 167, 171, 160, 186, 147, 167, 160, 184, 161, 165, 171, 238, 189, 170, 165, 238, 175, 190, 167, 238, 244, 238}) + this.method.getName());
        } catch (Throwable e) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{32475, 128, 152, 183, 178, 190, 181, 175, 134, 178, 181, 173, 180, 176, 190, 251, 168, 191, 176, 251, 186, 171, 178, 251, 190, 163, 184, 190, 171, 175, 178, 180, 181, 225, 251}) + this.method.getName());
            String myMethodName = this.method.getName();
            // Failures of the one method whose name equals this decrypted constant are only
            // logged; every other failure also goes to onCrash.
            if (!decrypt_string.decrypt(new int[]{31619, 236, 237, 192, 241, 226, 240, 235}).equals(myMethodName)) {
                SdkManager.getInstance().getClient().onCrash(e);
            }
        }
    }
}
