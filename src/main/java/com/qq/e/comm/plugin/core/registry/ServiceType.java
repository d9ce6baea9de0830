package com.qq.e.comm.plugin.core.registry;

/** Registry entries of services, kept apart from components and views by their key prefix. */
public class ServiceType extends RegistryItem {
}
