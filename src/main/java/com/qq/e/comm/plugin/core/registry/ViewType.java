package com.qq.e.comm.plugin.core.registry;

/** Registry entries of views, kept apart from components and services by their key prefix. */
public class ViewType extends RegistryItem {
}
