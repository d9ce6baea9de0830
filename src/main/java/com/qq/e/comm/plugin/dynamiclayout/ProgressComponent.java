/*
 * Binds a dynamic-layout component to a rounded progress bar view. createView sets a 0–100 scale
 * and default colors, and bindAttr maps each incoming property name to a setter on that view.
 * Names are matched by hash code first and then by exact string comparison; a name matching no
 * case falls through to BaseComponent. Colors arrive directly, through ValueParser callbacks, or
 * from a remote URL via ImageColorLoader, and all of them end on the same view. The nested view
 * forwards visibility changes to its component once setComponent has linked them.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ui.RoundProgressBar;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.support.ImageColorLoader;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;

class ProgressComponent extends BaseComponent<ProgressComponent.ProgressComponentView> {

  private ProgressComponent(RenderContext context) {
    super(context);
  }

  @Override
  protected boolean bindAttr(String propertyName, ActionArgs actionArgs) {
    int index;
    // The hash switch only narrows the candidates; the equals check in each case rejects a
    // different name with the same hash by yielding -1.
    switch (propertyName.hashCode()) {
      case -1780721904:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{38686, 124, 127, 108, 93, 113, 114, 113, 108})) ? 2 : -1;
        break;
      case -1001078227:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{64938, 218, 216, 197, 205, 216, 207, 217, 217})) ? 0 : -1;
        break;
      case -968653863:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{2094, 94, 92, 65, 73, 92, 75, 93, 93, 72})) ? 1 : -1;
        break;
      case 632070269:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{49582, 222, 220, 193, 201, 220, 203, 221, 221, 233, 220,
            207, 202, 199, 203, 192, 218})) ? 5 : -1;
        break;
      case 939293290:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{50616, 218, 217, 202, 250, 223, 234, 217, 220, 209, 205,
            203})) ? 3 : -1;
        break;
      case 1823658654:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{3073, 99, 96, 115, 83, 110, 116, 111, 101, 68, 111, 96,
            99, 109, 100})) ? 4 : -1;
        break;
      default:
        index = -1;
        break;
    }
    switch (index) {
      case 0:
        // Index 0 passes the int unchanged, on the 0–100 scale. Index 1 goes through the view's
        // float overload, which scales a fraction.
        view.setProgress(actionArgs.asInt());
        return true;
      case 1:
        view.setProgress(actionArgs.asFloat());
        return true;
      case 2:
        // The color may be resolved later through a callback, and it sets the progress color, not
        // the background.
        handleEvent(actionArgs);
        return true;
      case 3:
        view.setCornerRadius((float) actionArgs.toExprResult().numberValue());
        return true;
      case 4:
        // Any positive int turns round ends on; zero or a negative value turns them off,
        // overriding the constructor's default.
        view.setRoundEnds(actionArgs.asInt() > 0);
        return true;
      case 5:
        // The gradient is set only when the callback delivers the resolved colors.
        ValueParser.resolveColorArray(actionArgs, getContext().getEventHandler(), new ValueParser.ValuesCallback() {
          @Override
          public void onValues(Object[] values) {
            view.setGradientColors(values);
          }
        });
        return true;
      default:
        return super.bindAttr(propertyName, actionArgs);
    }
  }

  @Override
  protected ProgressComponentView createView(RenderContext context) {
    ProgressComponentView view = new ProgressComponentView(context.getContext());
    // A maximum of 100 matches the float setter, which multiplies its fraction by 100.
    view.setMaxProgress(100);
    view.setProgressColor(ValueParser.parseColor(
        ExprParser.toConstant(decrypt_string.decrypt(new int[]{58840, 251, 238, 238, 158, 158, 158, 158, 158, 158}))));
    view.setBackgroundColor(ValueParser.parseColor(
        ExprParser.toConstant(decrypt_string.decrypt(new int[]{47433, 106, 122, 122, 15, 15, 15, 15, 15, 15}))));
    return view;
  }

  @Override
  protected void loadRemote(String url) {
    // An empty or null URL leaves the current progress color in place.
    if (TextUtils.isEmpty(url))
      return;
    ImageColorLoader.loadColor(
        getContext().getEventHandler(),
        url, new ImageColorLoader.ColorCallback() {
          @Override
          public void onColor(int color) {
            view.setProgressColor(color);
          }
        });
  }

  protected void handleEvent(ActionArgs actionArgs) {
    ValueParser.resolveColor(actionArgs, getContext().getEventHandler(), new ValueParser.IntCallback() {
      @Override
      public void onResult(int color) {
        view.setProgressColor(color);
      }
    });
  }

  /**
   * Integer updates change the background color, while loadRemote and handleEvent change the
   * progress color.
   */
  @Override
  public void onIntChanged(int color) {
    view.setBackgroundColor(color);
  }

  static class ProgressComponentView extends RoundProgressBar implements ComponentView<ProgressComponent> {

    private ProgressComponent owner;

    public ProgressComponentView(Context context) {
      super(context);
      setRoundEnds(true);
    }

    @Override
    public void setComponent(ProgressComponent owner) {
      this.owner = owner;
    }

    // Takes a fraction and forwards it as a percentage.
    void setProgress(float progress) {
      // The cast truncates toward zero: 0.999 becomes 99.9 and is stored as 99.
      super.setProgress((int) (progress * 100));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      // Before setComponent runs, owner is null and the event is dropped.
      if (null != owner)
        owner.onVisibilityChanged(changedView, visibility);
    }
  }

  /**
   * The only way to create the component from outside, since its constructor is private.
   */
  static class ProgressComponentFactory implements AbstractComponent.Factory {

    @Override
    public AbstractComponent create(RenderContext context) {
      return new ProgressComponent(context);
    }
  }
}
