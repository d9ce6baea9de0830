/*
 * Decides whether a component binds at once or waits. bind reads the state from the data's weight
 * and the mode from its depth: state 1 waits on a Binding's result, and mode 1 waits for a parent
 * that can render. While the component waits, updateJson collects incoming JSON into pendingJson.
 * When the binding yields an Integer other than 2 under a renderable parent, applyJson binds with
 * the collected JSON, passes it to the children and attaches the component to its parent, so
 * setParent must be called first.
 */
package com.qq.e.dl.layout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.dynamiclayout.FeatureFlags;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.expr.Binding;
import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.template.ComponentData;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentBinder
{
  private static final String TAG = "g";
  private ComponentData data;
  private JSONObject pendingJson;
  private Binding binding;
  private ViewContainer parent;
  private int state = 0;
  private int mode = 0;
  /**
   * Set through setLocked. While it is true, applyJson does nothing and updateJson stores nothing.
   */
  private boolean locked = false;
  private final AbstractComponent component;
  
  ComponentBinder(AbstractComponent component)
  {
    this.component = component;
  }
  
  private void bindDirectly(ComponentData data)
  {
    this.component.attach();
    this.component.bindFrom(data, (JSONObject)null);
  }
  
  /**
   * Children get fromParent set to true, so a child still waiting on its own binding (state 1) is
   * skipped. Binding happens before attachChild and before the helpers are set up.
   */
  private void applyJson(JSONObject json, boolean fromParent)
  {
    if (this.locked) {
      return;
    }
    if ((fromParent) && (this.state == 1)) {
      return;
    }
    this.component.attach();
    this.component.bindFrom(this.data, json);
    if ((this.component instanceof ViewContainer))
    {
      for (AbstractComponent child : (List<AbstractComponent>)((ViewContainer)this.component).getChildren()) {
        child.getStateManager().applyJson(json, true);
      }
    }
    this.parent.attachChild(this.component);
    this.component.initChildHelper();
    this.component.initSubHelper();
  }
  
  private void reportMissingBinding()
  {
    ReportManager.report(1190201, this.component.getContext().getPlugin(), Integer.valueOf(1));
  }
  
  /** Whether the component waits to bind: on its binding's result (state 1) or on its parent (mode 1). */
  public boolean isDeferred()
  {
    return this.state == 1 || this.mode == 1;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  void setParent(ViewContainer parent)
  {
    this.parent = parent;
  }
  
  void setLocked(boolean locked)
  {
    this.locked = locked;
  }
  
  /**
   * Returns true when the JSON was stored for later, and false when the pending JSON was applied
   * or the component is not waiting. The triggering JSON is not merged before applying; only JSON
   * stored by earlier calls is used. A failed merge is logged, the old pendingJson is kept, and
   * the method still returns true.
   */
  public boolean updateJson(JSONObject json)
  {
    if ((this.state == 1) && (this.binding != null) && (!isLocked()))
    {
      AbstractComponent container = this.parent;
      if ((container != null) && (container.canRender()))
      {
        Object result = this.binding.evaluateAll(json);
        if (((result instanceof Integer)) && (((Integer)result).intValue() != 2))
        {
          Logger.log(TAG, decrypt_string.decrypt(new int[] { 54898, 99741, 90035, 112213, 99754, 104520, 99741, 90035, 76158, 90004, 99747, 36, 27, 23, 5, 106742, 100484, 88493, 99538, 88335, 94, 90004, 99747, 100908, 112213, 76136 }) + this.binding.getExpression());
          applyJson(this.pendingJson, false);
          return false;
        }
      }
      JSONObject current = this.pendingJson;
      if (current == null)
      {
        this.pendingJson = JsonUtil.copy(json);
      }
      else
      {
        try
        {
          this.pendingJson = JsonUtil.merge(current, json);
        }
        catch (JSONException e)
        {
          Logger.logError(TAG, decrypt_string.decrypt(new int[] { 43188, 254, 199, 219, 218, 148, 217, 209, 198, 211, 209, 148, 209, 198, 198, 219, 198 }), e);
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Binds at once unless the state or mode is 1 and the deferred path is on. Even then it binds at
   * once if state 1 has no binding under the expected key (which is also reported), or if mode 1
   * has a parent that can already render. Otherwise the component stays unbound and waits for
   * updateJson.
   */
  void bind(ComponentData data)
  {
    this.state = data.weight;
    int mode = this.mode = data.depth;
    this.data = data;
    if ((!FeatureFlags.skipDeferredBind) && ((this.state == 1) || (mode == 1)))
    {
      Map<String, Binding> bindings = this.data.bindings;
      // The assignment inside the condition is what stores the binding that updateJson evaluates
      // later.
      if ((this.state == 1) && ((bindings == null) || ((this.binding = bindings.get(decrypt_string.decrypt(new int[] { 31568, 97, 101 }))) == null)))
      {
        bindDirectly(this.data);
        reportMissingBinding();
        return;
      }
      AbstractComponent container = this.parent;
      if ((container != null) && (this.mode == 1) && (container.canRender()))
      {
        bindDirectly(this.data);
        return;
      }
      if (this.state == 1) {
        Logger.log(TAG, decrypt_string.decrypt(new int[] { 390, 91908, 85899, 86941, 89980, 208, 239, 227, 241, 130698, 99076, 94527, 89560, 90529, 130716 }) + this.binding.getExpression());
      }
      return;
    }
    bindDirectly(this.data);
  }
  
  boolean isLocked()
  {
    return this.locked;
  }
}
