package com.vivo.unionsdk.net;

import org.json.JSONObject;

/**
 * Turns a server answer into ParsedData.
 */
public abstract class BaseDataParser {
    protected abstract ParsedData parseData(JSONObject json);

    /** True for a parser that reads answers whatever their result code. */
    protected boolean ignorResultCodeCheck() {
        return false;
    }
}
