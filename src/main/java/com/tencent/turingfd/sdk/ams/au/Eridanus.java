package com.tencent.turingfd.sdk.ams.au;

/**
 * A record that Draco writes field by field under tags and Dorado reads back the same way.
 */
public abstract class Eridanus implements Cloneable {
    public abstract void writeTo(Draco draco);

    public abstract void readFrom(Dorado dorado);
}
