package com.qq.e.comm.plugin.core.registry;

/** An object PluginRegistry keeps per name and type; it is made with its no-arg constructor. */
public abstract class RegistryItem {
}
