package com.qq.e.comm.plugin.action.model;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONObject;

public class ActionData {
    private final ActionType type;
    private final JSONObject params;

    /**
     * The public constructor does no checks and accepts any type and params, including null; only
     * create rejects unknown type names.
     */
    public ActionData(ActionType type, JSONObject params) {
        this.type = type;
        this.params = params;
    }

    public static ActionData create(String type, JSONObject params) {
        ActionType eventType = ActionType.fromName(type);
        if (eventType == null) {
            Logger.log(decrypt_string.decrypt(new int[]{8186, 175, 148, 145, 148, 149, 141, 148, 218, 187, 190, 191, 140, 159,
                    148, 142, 218, 174, 131, 138, 159, 192}) + type);
            return null;
        }
        return new ActionData(eventType, params);
    }

    public JSONObject getParams() {
        return params;
    }

    public ActionType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Joins fixed text pieces with the type and params for logging; a null params value prints
        // as null.
        return decrypt_string.decrypt(new int[]{16678, 67, 80, 67, 72, 82, 26}) + this.type
                + decrypt_string.decrypt(new int[]{19076, 168}) + this.params + decrypt_string.decrypt(new int[]{21679, 145});
    }
}
