package app.device.probe;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class ReflectiveIdProvider {
    private final Context context;
    private Class providerClass;
    private Object providerInstance;
    private Method lookupMethod;

    public ReflectiveIdProvider(Context context) {
        this.context = context;
        String className = decrypt_string.decrypt(new int[]{
        });

        try {
            this.providerClass = Class.forName((String) StringDecoder.decode(16777217, 0, 0L, className,
                    new byte[]{}));
            this.providerInstance = this.providerClass.newInstance();
        } catch (Exception ignored) {
        }

        try {
            this.lookupMethod = this.providerClass.getMethod((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), Context.class);
        } catch (Exception ignored) {
        }
    }

    // 反射调用提供者的方法, 以 Context 为参数取得字符串
    public String resolveId() {
        Context param = this.context;
        Method method = this.lookupMethod;
        Object provider = this.providerInstance;

        if (provider != null && method != null) {
            try {
                Object result = method.invoke(provider, param);
                return (String) result;
            } catch (Exception ignored) {
            }
        }

        return null;
    }
}
