package com.qq.e.comm.plugin.cache2;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.HashMap;

/**
 * 类说明：按Key缓存通过反射创建的实例
 */
public class ServiceLocator {
  private static final String TAG = "com.qq.e.comm.plugin.h.a";
  /**
   * A plain HashMap; get, put and remove run under its own lock, and locking on clazz only serializes
   * creation for a single class.
   */
  private static final HashMap<String, CacheEntry> instanceCache = new HashMap<String, CacheEntry>();
  /** The implementations of the interface services, for when none is found by name. */
  private static final HashMap<Class<?>, Class<?>> implementations = new HashMap<Class<?>, Class<?>>();

  static {
    implementations.put(com.qq.e.comm.plugin.callback.biz.LifecycleCallback.class, com.qq.e.comm.plugin.callback.biz.LifecycleCallbackImpl.class);
    implementations.put(com.qq.e.comm.plugin.callback.biz.DialogStateCallback.class, com.qq.e.comm.plugin.callback.biz.DialogStateCallbackImpl.class);
  }

  private static <T extends CacheEntry> String buildKey(String templateKey,
      Class<T> clazz) {
    // The key combines the template key and the canonical class name, so one template key used
    // with different classes gives separate instances.
    return templateKey + decrypt_string.decrypt(new int[]{ 10908, 195 }) + clazz.getCanonicalName();
  }

  /**
   * 获取指定的Key的T类型的实例，不存在时按类名创建并缓存。
   * 
   * @param templateKey
   *          Key
   * @param clazz
   *          要返回的T类型的Class
   * @return T 返回T类型的实例
   */
  @SuppressWarnings("unchecked")
  public static <T extends CacheEntry> T get(String templateKey, Class<T> clazz) {
    String key = buildKey(templateKey, clazz);
    T result;
    synchronized (instanceCache) {
      result = (T) instanceCache.get(key);
    }
    if (result == null) {
      synchronized (clazz) {
        synchronized (instanceCache) {
          result = (T) instanceCache.get(key);
        }
        if (result != null) {
          return result;
        }
        try {
          // The implementation class name is the requested class name plus a fixed suffix;
          // newInstance needs an accessible no-argument constructor.
          String defaultName = clazz.getName() + decrypt_string.decrypt(new int[]{ 52950, 159, 187, 166, 186 });
          // 默认进行类名拼接，查找对应的内部实现
          Class<?> impClass;
          try {
            impClass = Class.forName(defaultName);
          } catch (ClassNotFoundException e) {
            // a registered implementation, else a service written as a class of its own is its
            // own implementation
            impClass = implementations.get(clazz);
            if (impClass == null) {
              if (clazz.isInterface() || java.lang.reflect.Modifier.isAbstract(clazz.getModifiers())) {
                throw e;
              }
              impClass = clazz;
            }
          }
          result = (T) impClass.newInstance();
          synchronized (instanceCache) {
            instanceCache.put(key, result);
          }
        } catch (Throwable iex) {
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 42393, 218, 248, 245, 245, 251, 248, 250, 242, 218, 252, 247, 237, 252, 235, 185, 254, 252, 237, 218, 248, 245, 245, 251, 248, 250, 242, 185, 252, 235, 235, 246, 235 }), iex);
        }
      }
    }
    return result;
  }

  /**
   * 移除缓存的对象
   * 
   * @param templateKey
   * @param clazz
   */
  public static <T extends CacheEntry> void remove(String templateKey,
      Class<T> clazz) {
    String key = buildKey(templateKey, clazz);
    synchronized (instanceCache) {
      instanceCache.remove(key);
    }
  }

}
