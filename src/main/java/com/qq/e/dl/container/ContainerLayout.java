package com.qq.e.dl.container;

/** A container's measure helper that can show its items without end. */
public interface ContainerLayout {
    void setInfiniteMode(boolean infinite);
}
