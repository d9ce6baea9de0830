package com.bytedance.sdk.openadsdk.common.dislike.entity;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.List;

/**
 * One dislike option as the host's dislike dialog shows it: an id and a name, its selected state and
 * nested options; built around the host's bridge where the host hands one in.
 */
public abstract class DislikeEntity {
    protected final Bridge bridge;

    protected DislikeEntity(Bridge bridge) {
        this.bridge = bridge;
    }

    public abstract String getId();

    public abstract String getName();

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);

    public abstract List<DislikeEntity> getChildren();

    public abstract void addChild(DislikeEntity entity);

    public abstract boolean isValid();

    public abstract boolean hasChildren();
}
