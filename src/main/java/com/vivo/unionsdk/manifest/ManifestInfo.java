package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's expected-manifest file asks of the app: components that must be declared,
 * components and resources that must not be, and meta-data items.
 */
public class ManifestInfo {
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> activityAliases = new ArrayList<>();
    private final ArrayList<ComponentInfo> conflictingReceivers = new ArrayList<>();
    private final ArrayList<BaseComponent> conflictingProviders = new ArrayList<>();
    private final ArrayList<BaseComponent> requiredProviders = new ArrayList<>();
    private final ArrayList<ItemInfo> metaDataItems = new ArrayList<>();
    private final ArrayList<String> resourceIds = new ArrayList<>();
    private final ArrayList<String> samResources = new ArrayList<>();
    private final ArrayList<String> sharedResources = new ArrayList<>();

    public void addComponent(ComponentInfo info) {
        receivers.add(info);
    }

    public void addDisabledComponent(ComponentInfo info) {
        activityAliases.add(info);
    }

    public void addLegacyComponent(ComponentInfo info) {
        conflictingReceivers.add(info);
    }

    public void addDisabledBaseComponent(BaseComponent component) {
        conflictingProviders.add(component);
    }

    public void addBaseComponent(BaseComponent component) {
        requiredProviders.add(component);
    }

    public void addItem(ItemInfo item) {
        metaDataItems.add(item);
    }

    public void addName(String name) {
        resourceIds.add(name);
    }

    public void addTag(String name) {
        samResources.add(name);
    }

    public void addAlias(String name) {
        sharedResources.add(name);
    }

    public ArrayList<ComponentInfo> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentInfo> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<ComponentInfo> getConflictingReceivers() {
        return conflictingReceivers;
    }

    public ArrayList<BaseComponent> getConflictingProviders() {
        return conflictingProviders;
    }

    public ArrayList<BaseComponent> getRequiredProviders() {
        return requiredProviders;
    }

    public ArrayList<ItemInfo> getMetaDataItems() {
        return metaDataItems;
    }

    public ArrayList<String> getResourceIds() {
        return resourceIds;
    }

    public ArrayList<String> getSamResources() {
        return samResources;
    }

    public ArrayList<String> getSharedResources() {
        return sharedResources;
    }
}
