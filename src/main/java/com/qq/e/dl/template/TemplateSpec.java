/*
 * Holds one spec entry produced by TemplateParser.parseSpec. The parser fills the mutable Builder,
 * and build copies its fields into final fields.
 */
package com.qq.e.dl.template;

import com.common.decrypt_string;
import com.qq.e.dl.expr.Binding;

import java.util.Map;

import org.json.JSONObject;

public class TemplateSpec {
  public final String name;
  public final int type;
  public final String text;
  public final Map<String, Binding> bindings;
  public final String action;
  public final JSONObject dataJson;
  public final JSONObject eventJson;

  private TemplateSpec(final Builder builder) {
    type = builder.type;
    name = builder.name;
    text = builder.text;
    // An absent or empty bindings map becomes null, so a null check alone tells whether any
    // binding exists.
    bindings = builder.bindings == null || builder.bindings.size() <= 0 ?
        null : builder.bindings;
    action = builder.action;
    dataJson = builder.dataJson;
    eventJson = builder.eventJson;
  }

  public static class Builder {
    public int type;
    /**
     * Kept when the spec JSON has no name key, since parseSpec assigns name only when that key is
     * present.
     */
    public String name = decrypt_string.decrypt(new int[]{5348});
    public String text = null;
    public Map<String, Binding> bindings;
    public String action;
    public JSONObject dataJson;
    public JSONObject eventJson;

    public TemplateSpec build() {
      return new TemplateSpec(this);
    }
  }
}
