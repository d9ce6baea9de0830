package com.qq.e.comm.plugin.cache5;

/** One stored report row: its id (the report's type), its time and its JSON content. */
interface Record {
    int getId();

    long getTimestamp();

    String getContent();
}
