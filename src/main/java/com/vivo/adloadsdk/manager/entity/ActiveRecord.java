package com.vivo.adloadsdk.manager.entity;

/**
 * The active state of one plugin record (by id).
 */
public class ActiveRecord {
    public int id;
    public int state;

    public int getId() {
        return id;
    }
}
