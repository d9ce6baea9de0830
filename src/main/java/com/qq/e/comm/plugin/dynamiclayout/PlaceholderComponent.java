/*
 * A dynamic-layout component backed by a draggable float view. The constructor sets two properties
 * on attrs to the constants 124 and 40 before any attribute is bound. bindAttr accepts six keys
 * and ignores their values, and passes one key's AdData value to the view's setupView. All other
 * keys go to BaseComponent. The view forwards visibility changes to the component that owns it.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.floatview.DraggableFloatView;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;

class PlaceholderComponent extends BaseComponent<PlaceholderComponent.PlaceholderView> {

  /**
   * Because the constructor is private, the layout system creates instances only through this
   * factory.
   */
  static class PlaceholderFactory implements AbstractComponent.Factory {
    @Override
    public AbstractComponent create(RenderContext context) {
      return new PlaceholderComponent(context);
    }
  }

  static class PlaceholderView extends DraggableFloatView implements ComponentView {
    /**
     * Stays null until setComponent runs, so visibility changes before that are dropped.
     */
    private AbstractComponent listener;

    public PlaceholderView(Context context) {
      super(context);
    }

    @Override
    public void setComponent(AbstractComponent owner) {
      listener = owner;
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
      if (listener != null) {
        listener.onVisibilityChanged(view, visibility);
      }
    }
  }

  private PlaceholderComponent(RenderContext context) {
    super(context);
    // These values are written at construction, before bindAttr is called for any attribute.
    attrs.applyProperty(decrypt_string.decrypt(new int[]{43480, 235}), ExprParser.toConstant(124));
    attrs.applyProperty(decrypt_string.decrypt(new int[]{1354, 126}), ExprParser.toConstant(40));
  }

  @Override
  protected PlaceholderView createView(RenderContext context) {
    return new PlaceholderView(context.getContext());
  }

  @Override
  protected boolean bindAttr(String key, ActionArgs value) {
    int index;
    // The hash narrows the choice and equals confirms the key; a key with the same hash but
    // different text gets index -1.
    switch (key.hashCode()) {
      case -1169023802:
        index = key.equals(decrypt_string.decrypt(new int[]{43712, 161, 164, 141, 175, 164, 165, 172})) ? 6 : -1;
        break;
      case 57:
        index = key.equals(decrypt_string.decrypt(new int[]{12542, 199})) ? 4 : -1;
        break;
      case 51:
        index = key.equals(decrypt_string.decrypt(new int[]{45583, 60})) ? 0 : -1;
        break;
      case 52:
        index = key.equals(decrypt_string.decrypt(new int[]{28889, 237})) ? 1 : -1;
        break;
      case 1567:
        index = key.equals(decrypt_string.decrypt(new int[]{63587, 82, 83})) ? 5 : -1;
        break;
      case 1568:
        index = key.equals(decrypt_string.decrypt(new int[]{3014, 247, 247})) ? 2 : -1;
        break;
      case 1569:
        index = key.equals(decrypt_string.decrypt(new int[]{29219, 18, 17})) ? 3 : -1;
        break;
      default:
        index = -1;
        break;
    }
    switch (index) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        // these attributes are accepted but ignored
        break;
      case 6:
      {
        // The value must hold an AdData or the cast throws; setupView receives the ad itself.
        view.setupView((AdData) value.getValue());
      }
      break;
      default :
        // Keys not matched above fall back to BaseComponent's own attribute handling.
        return super.bindAttr(key, value);
    }
    return true;
  }
}
