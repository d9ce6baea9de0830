package com.qq.e.comm.plugin.cache2;

/**
 * A service that ServiceLocator makes once per ad source: the type names it, and its
 * implementation class is found by name from the type's name.
 */
public interface CacheEntry {
}
