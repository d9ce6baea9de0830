package app.device.probe;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * Handler for method {@code 65543}.
 * <p>Loads a class by name, reflectively invokes one of its no-argument boolean
 * methods on a new instance and returns a fixed string when it yields true;
 * otherwise, or on any error, returns {@code null}.</p>
 */
final class ReflectiveCheck extends NativeBridge.Handler
{
    @Override
    public Object handle(int method, long param, String input, Object extra)
            throws Throwable
    {
        String className = decrypt_string.decrypt(new int[] {});
        String result = null;
        try
        {
            Class<?> clazz = Class.forName(
                    (String) StringDecoder.decode(16777217, 0, 0L, className, new byte[] {}));
            Method m = clazz.getDeclaredMethod(
                    (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[] {}));
            m.setAccessible(true);
            Object instance = clazz.newInstance();
            boolean enabled = false;
            if (instance != null)
            {
                enabled = ((Boolean) m.invoke(instance)).booleanValue();
            }
            if (enabled)
            {
                result = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[] {});
            }
        }
        catch (Throwable t)
        {
            String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {});
        }
        return result;
    }
}
