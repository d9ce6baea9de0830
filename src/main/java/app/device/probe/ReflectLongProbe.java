package app.device.probe;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * 反射调用某个类的无参静态方法, 返回其 Long 结果; 任何失败都返回 null, 不抛异常。
 */
final class ReflectLongProbe extends NativeBridge.Handler {
    @Override
    protected Object handle(int initId, long frameId, String frameType, Object probeArg) throws Throwable {
        String className = decrypt_string.decrypt(new int[]{});
        Class clazz;
        try {
            clazz = Class.forName((String) StringDecoder.decode(16777217, 0, 0L, className, new byte[]{}));
        } catch (Throwable ignored) {
            return null;
        }
        String methodName = decrypt_string.decrypt(new int[]{});
        try {
            Method method = clazz.getMethod((String) StringDecoder.decode(16777217, 0, 0L, methodName, new byte[]{}));
            if (method != null) {
                return (Long) method.invoke(null);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
