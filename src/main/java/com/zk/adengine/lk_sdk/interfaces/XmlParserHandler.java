package com.zk.adengine.lk_sdk.interfaces;

/**
 * A handler registered under a name (a scene tag, a property or an animation tag) that turns its
 * input into a result.
 */
public interface XmlParserHandler<I, O> {
    O handle(I input);
}
