/*
 * Wraps Java reflection so that lookups, instantiation, invocation and field writes return null or
 * false instead of throwing the checked reflection exceptions. Those exceptions are printed or
 * logged. The overloads without a flag pass true. Only setFieldValue taking a Class turns a
 * failure into the checked ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Class forName(String name) {
		Class cls = null;
		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			Logger.log(e.toString());
		}

		return cls;
	}

	public static Object newInstance(Class c) {
		if (c == null) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor; otherwise the printed exception leads
			// to a null result.
			return c.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static Object invokeMethod(Object instance, Method method, boolean setAccess, Object... args) {
		Object ret = null;
		// A null instance returns null, so static methods cannot be called through this. A void
		// method also returns null, which looks the same as a failure. IllegalArgumentException
		// from wrong arguments is not caught and propagates.
		if (instance == null || method == null) {
			return ret;
		}

		try {
			// setAccessible runs only when setAccess is false; the short overload passes true and
			// skips it.
			if (!setAccess) {
				if (!method.isAccessible()) {
					method.setAccessible(true);
				}
			}
			ret = method.invoke(instance, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static Object invokeMethod(Object instance, Method method, Object... args) {
		return invokeMethod(instance, method, true, args);
	}

	public static Field getField(Class cls, String fieldName) {
		return getField(cls, fieldName, true);
	}

	public static Field getField(Class cls, String fieldName, boolean ispublic) {
		if (cls == null || TextUtils.isEmpty(fieldName)) {
			return null;
		}

		Field f = null;
		try {
			// true uses getField, which finds public fields including inherited ones. false uses
			// getDeclaredField, which finds a field of any visibility declared on this class only.
			f = ispublic ? cls.getField(fieldName) : cls.getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return f;
	}

	public static Method getMethod(Class cls, String methodName, boolean ispublic,
			Class... paramCls) {
		if (cls == null || TextUtils.isEmpty(methodName)) {
			return null;
		}

		Method m = null;
		try {
			m = ispublic ? cls.getMethod(methodName, paramCls) : cls.getDeclaredMethod(methodName,
					paramCls);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return m;
	}

	public static Method getMethod(Class cls, String methodName, Class... paramCls) {
		return getMethod(cls, methodName, true, paramCls);
	}

	public static boolean setFieldValue(Class cls, String fieldName, Object instance, boolean ispublic,
			Object value) throws ReflectException {
		Field f = getField(cls, fieldName, ispublic);
		if (f == null) {
		    throw new ReflectException(decrypt_string.decrypt(new int[]{21969, 151, 184, 180, 189, 181, 241, 184, 162, 241, 191, 164, 189, 189}));
		}

		// ispublic is passed on as setAccess. A declared-field lookup (false) therefore also makes
		// the field accessible before it is set.
		if (!setFieldValue(f, instance, ispublic, value)) {
		    throw new ReflectException(decrypt_string.decrypt(new int[]{51583, 44, 26, 11, 95, 25, 22, 26, 19, 27, 95, 25, 30, 22, 19, 26, 27}));
		}

		return true;
	}

	public static boolean setFieldValue(Field field, Object instance, Object value) {
		return setFieldValue(field, instance, true, value);
	}

	public static boolean setFieldValue(Field field, Object instance, boolean setAccess,
			Object value) {
		// A null instance also fails for static fields, because this check comes before Field.set.
		if (field == null || instance == null) {
			return false;
		}

		try {
			if (!setAccess) {
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
			}
			field.set(instance, value);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static class ReflectException extends Exception {

		public ReflectException(String message) {
			super(message);
		}
	}

}
