/*
 * Renders a text-bearing progress button for dynamic layouts, with text layout handled by an inner
 * TextViewComponent whose view TextComponentView wraps. bindAttr routes each property: ad data and
 * text are buffered in pendingValues and pendingFlags, most styling goes into a ButtonParams
 * collector, and position-like names go to the inner component's PositionStyle. flushPending
 * applies the collected params in one step; it runs from commitAttrs when the state manager is not
 * deferred, and again from onBind. After the first flush, background color and progress go
 * straight to the view. TextComponentBinding measures through MeasureHelper and keeps the inner
 * view's padding in step with the size.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AppConfig;
import com.qq.e.comm.plugin.ui.ProgressButton;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.layout.PositionStyle;
import com.qq.e.dl.container.MeasureHelper;
import com.qq.e.dl.component.widget.text.TextViewComponent;
import com.qq.e.dl.support.ImageColorLoader;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ValueParser;

import org.json.JSONObject;

public class TextComponent extends BaseComponent<TextComponent.TextComponentView> {

  /**
   * Created in createView; it handles the position names and any property the base class rejects.
   */
  private TextViewComponent layoutBinder;
  /**
   * Holds button styling and texts until flushPending applies them to the view in one call.
   */
  private final ProgressButton.ButtonParams stateCollector = new ProgressButton.ButtonParams();
  /**
   * Slot 0 holds the text; slots 1 to 4 hold the app name, package name, icon URL and summary from
   * the ad's AppConfig.
   */
  private final String[] pendingValues = new String[5];
  /**
   * Bit 1 marks that ad data arrived and bit 2 that the text arrived.
   */
  private int pendingFlags = 0;
  /**
   * Set by the first flush and never cleared in this class.
   */
  private boolean flushed;

  private TextComponent(RenderContext context) {
    super(context);
  }

  // Applies the collected texts once both the ad data (bit 1) and the text (bit 2) have arrived.
  private void flushPending() {
    // XOR with 3 is zero only when pendingFlags is exactly 3: value 1 gives 2 and waits, value 3
    // gives 0 and applies. Resetting to 0 means another flush needs both inputs again.
    if ((pendingFlags ^ 3) == 0) {
      stateCollector.setTexts(pendingValues);
      view.applyParams(stateCollector);
      pendingFlags = 0;
      flushed = true;
    }
  }

  @Override
  protected void commitAttrs() {
    // While deferred, the flush waits for onBind instead.
    if (!getStateManager().isDeferred()) {
      flushPending();
    }
    super.commitAttrs();
  }

  @Override
  protected TextComponentBinding createPresenter() {
    return new TextComponentBinding(this, this.view);
  }

  @Override
  protected boolean bindAttr(String propertyName, ActionArgs actionArgs) {
    int index;
    // Hash first, then equals as a collision guard; a name that does not match gets -1 and reaches
    // the default branch.
    switch (propertyName.hashCode()) {
      case -1487056351:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{46119, 78, 67, 75, 66, 119, 85, 72, 64, 85, 66, 84, 84})) ? 9 : -1;
        break;
      case -1169023802:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{202, 171, 174, 135, 165, 174, 175, 166})) ? 0 : -1;
        break;
      case 57:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{53190, 255})) ? 10 : -1;
        break;
      case 1567:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{20965, 212, 213})) ? 11 : -1;
        break;
      case 1568:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{63664, 129, 129})) ? 12 : -1;
        break;
      case 1569:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{49085, 140, 143})) ? 13 : -1;
        break;
      case 1573:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{8852, 165, 162})) ? 5 : -1;
        break;
      case 1598:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{7969, 19, 17})) ? 4 : -1;
        break;
      case 1636:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{65504, 211, 215})) ? 6 : -1;
        break;
      case 1754:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{8426, 221, 219})) ? 1 : -1;
        break;
      case 1755:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{39412, 195, 198})) ? 3 : -1;
        break;
      case 1756:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{58793, 158, 154})) ? 2 : -1;
        break;
      case 3683:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{34000, 164, 135})) ? 8 : -1;
        break;
      case 1525876935:
        index = propertyName.equals(decrypt_string.decrypt(new int[]{53440, 176, 178, 175, 130, 178, 130, 167, 131, 172, 178})) ? 7 : -1;
        break;
      default:
        index = -1;
        break;
    }
    switch (index) {
      case 0:
        // The target must be an AdData, or the cast throws.
        AdData adInfo = (AdData) actionArgs.getValue();
        // Its fields are read at once, so getBidInfo returning null would throw here.
        AppConfig appConfig = adInfo.getBidInfo();
        pendingValues[1] = appConfig.getAppName();
        pendingValues[2] = appConfig.getPackageName();
        pendingValues[3] = appConfig.getIconUrl();
        pendingValues[4] = appConfig.getSummary();
        stateCollector.setAdInfo(adInfo);
        pendingFlags |= 1;
        return true;
      case 1:
        pendingValues[0] = actionArgs.toString();
        pendingFlags |= 2;
        return true;
      case 2:
        // One parsed color serves as both the normal and the state text color.
        int textColor = ValueParser.parseColor(actionArgs);
        stateCollector.setTextColor(textColor);
        stateCollector.setStateTextColor(textColor);
        return true;
      case 3:
        stateCollector.setTextSizePx(actionArgs.asInt(new JSONObject[0]));
        return true;
      case 4:
        // The radius expression is resolved against the current width and height in attrs.
        stateCollector.setCornerRadius(actionArgs.toExprResult().resolve(attrs.getWidth(), attrs.getHeight()));
        return true;
      case 5:
        // Before the first flush the color waits in the collector for the flush; after it, the
        // view changes directly.
        if (flushed)
          view.setBackgroundColor(ValueParser.parseColor(actionArgs));
        else
          stateCollector.setBackgroundColor2(ValueParser.parseColor(actionArgs));
        return true;
      case 6:
        ValueParser.resolveColorArray(
            actionArgs,
            getContext().getEventHandler(),
            new ValueParser.ValuesCallback() {
              @Override
              public void onValues(Object[] values) {
                // setArgs runs only when the callback delivers the resolved colors.
                stateCollector.setArgs(values);
              }
            });
        return true;
      case 7:
        stateCollector.setProgressColor(ValueParser.parseColor(actionArgs));
        return true;
      case 8:
        stateCollector.setWidth(actionArgs.asInt(new JSONObject[0]));
        return true;
      case 9:
        if (flushed)
          view.setProgress(actionArgs.asInt());
        else
          stateCollector.setInitialProgress(actionArgs.asInt());
        return true;
      case 10:
      case 11:
      case 12:
      case 13:
        // These four names go to the inner component's PositionStyle unchanged.
        layoutBinder.getEventDispatcher().applyProperty(propertyName, actionArgs);
        return true;
      default:
        // Short-circuit OR: the inner component is asked only when the base class rejects the
        // name.
        return super.bindAttr(propertyName, actionArgs)
            || layoutBinder.applyProperty(propertyName, actionArgs);
    }
  }

  @Override
  protected TextComponentView createView(RenderContext context) {
    // The inner component is created and initialised before the view, because the view wraps its
    // TextView; later bindAttr branches depend on it.
    layoutBinder = new TextViewComponent(context);
    layoutBinder.init();
    return new TextComponentView(context.getContext(), layoutBinder.getView());
  }

  @Override
  protected void loadRemote(String url) {
    if (TextUtils.isEmpty(url))
      return;
    ImageColorLoader.loadColor(
        getContext().getEventHandler(),
        url, new ImageColorLoader.ColorCallback() {
          @Override
          public void onColor(int color) {
            if (flushed)
              view.setBackgroundColor(color);
            else
              stateCollector.setBackgroundColor2(color);
          }
        });
  }

  @Override
  public void onBind() {
    super.onBind();
    // Runs after the base bind and covers the deferred case that commitAttrs skipped; with flags
    // at 0 it does nothing.
    flushPending();
  }

  @Override
  public void onIntChanged(int color) {
    // Same flushed check as the background case in bindAttr.
    if (flushed)
      view.setBackgroundColor(color);
    else
      stateCollector.setBackgroundColor2(color);
  }

  static class TextComponentView
      extends ProgressButton implements ComponentView<TextComponent> {

    private TextComponent owner;

    public TextComponentView(Context context, TextView textView) {
      super(context, textView);
    }

    @Override
    public void setComponent(TextComponent owner) {
      this.owner = owner;
    }

    @Override
    protected void applyParams(ButtonParams params) {
      super.applyParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // owner must be set by setComponent before measuring, or this throws NullPointerException;
      // the cast relies on the presenter being the binding createPresenter builds.
      TextComponentBinding binding =
          (TextComponentBinding) owner.getPresenter();
      Pair<Integer, Integer> size = binding.measureDefault(widthMeasureSpec, heightMeasureSpec);
      // Measures with the default specs, then again only when measureFallback returns a pair, and
      // that second pass replaces the first result.
      super.onMeasure(size.first, size.second);
      size = binding.measureFallback(widthMeasureSpec, heightMeasureSpec);
      if (null != size) {
        super.onMeasure(size.first, size.second);
      }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      if (null != owner)
        owner.onVisibilityChanged(changedView, visibility);
    }
  }

  static class TextComponentBinding
      extends MeasureHelper<TextComponentView> {

    public TextComponentBinding(TextComponent component, TextComponentView view) {
      super(component, view);
    }

    @Override
    public void onDetach() {
      // The inner component's presenter is detached before this binding's own detach.
      getLayoutBinder().getPresenter().onDetach();
      super.onDetach();
    }

    TextViewComponent getLayoutBinder() {
      // Reads the owning TextComponent's private field, which this nested class can access.
      return ((TextComponent) component).layoutBinder;
    }

    @Override
    public void setSize(int width, int height) {
      // The base size is set before the padding check; a missing inner view stops here.
      super.setSize(width, height);
      AbstractComponent component = getLayoutBinder();
      View view = component.getView();
      if (null == view) return;
      PositionStyle eventDispatcher = component.getEventDispatcher();
      // Padding changes only when setOffset reports a change. The values go into setPadding's
      // left, top, right, bottom order as getX, getY, getWidth, getHeight.
      if (eventDispatcher.setOffset(width, height)) {
        view.setPadding(
            eventDispatcher.getX(),
            eventDispatcher.getY(),
            eventDispatcher.getWidth(),
            eventDispatcher.getHeight());
      }
    }
  }

  public static class TextComponentFactory
      implements AbstractComponent.Factory {
    @Override
    public TextComponent create(RenderContext context) {
      return new TextComponent(context);
    }
  }
}
