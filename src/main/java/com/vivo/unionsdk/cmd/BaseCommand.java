package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command for the companion client app: a key naming what to do and its parameters, sent as
 * one JSON object.
 */
public abstract class BaseCommand {
    private final String commandKey;
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(String commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    protected void addParam(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    public String getJsonArg() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                // a null key is skipped
            }
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return commandKey + getJsonArg();
    }
}
