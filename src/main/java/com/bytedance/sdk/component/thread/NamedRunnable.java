package com.bytedance.sdk.component.thread;

/**
 * A task with a name (used for the worker thread's name while it runs) and a priority from 1 to 10.
 * Tasks of higher priority sort first in a priority queue.
 */
public abstract class NamedRunnable implements Runnable, Comparable<NamedRunnable> {
    private String name;
    private int priority = 5;

    public NamedRunnable(String name) {
        this.name = name;
    }

    public NamedRunnable(String name, int priority) {
        this.name = name;
        this.priority = priority == 0 ? 5 : priority;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(NamedRunnable other) {
        return Integer.compare(other.priority, priority);
    }
}
