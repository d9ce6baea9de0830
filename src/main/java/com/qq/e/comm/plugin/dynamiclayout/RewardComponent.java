package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.widget.basic.BasicWidget;

/**
 * The reward area of a reward template: a box of the template whose gestures and actions go to the
 * ad's side like any component's (the reward itself reaches the view through DialogAdView.onReward).
 */
class RewardComponent extends BaseComponent<BasicWidget.BoxView> {

    private RewardComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected BasicWidget.BoxView createView(RenderContext context) {
        return new BasicWidget.BoxView(context.getContext());
    }

    static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new RewardComponent(context);
        }
    }
}
