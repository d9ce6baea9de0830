/*
 * Builds a JavaScript call from a function name and string arguments: the name, an opening string,
 * the arguments joined by a separator string, then a closing string. Arguments are inserted as
 * given, without quoting.
 */
package com.qq.e.comm.plugin.urlaction;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.TextUtil;

/**
 * Android调用js的方法<br>
 */
class ScriptCommand {

    private String script;
    private String[] args;

    public ScriptCommand(String scriptName, String... args) {
        this.script = scriptName;
        this.args = args;
    }

    public String buildScript() {
        StringBuilder sb = new StringBuilder();
        // A null name yields an empty script, which postCommand still passes to evaluate.
        if (script != null) {
            sb.append(script);
            sb.append(decrypt_string
                    .decrypt(new int[]{17764, 76}));
            if (args != null && args.length > 0) {
                sb.append(TextUtil.join(decrypt_string
                        .decrypt(new int[]{53369, 85}), args));
            }
            sb.append(decrypt_string
                    .decrypt(new int[]{56301, 196}));
        }
        return sb.toString();
    }

}
