package com.unity3d.player;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

class SoftInputView extends RelativeLayout {
    protected Button button;
    protected Context context;
    protected EditText input;
    protected Rect padding;
    protected Rect emptyRect;

    public SoftInputView(Context context, EditText editText) {
        super(context);
        this.input = editText;
        this.context = context;
        // 16-pixel padding on every side, applied at the end of createUI.
        this.padding = new Rect(16, 16, 16, 16);
        this.emptyRect = new Rect(0, 0, 0, 0);
        // Must come after padding is set, because createUI reads it.
        createUI();
        // -1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
    }

    protected void createUI() {
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.button = new Button(this.context);
        // A generated id is required because the input's LEFT_OF rule refers to the button.
        this.button.setId(View.generateViewId());
        this.button.setText(this.context.getResources().getIdentifier(decrypt_string.decrypt(new int[]{41705, 134, 130}), decrypt_string.decrypt(new int[]{28678, 117, 114, 116, 111, 104, 97}), decrypt_string.decrypt(new int[]{38158, 111, 96, 106, 124, 97, 103, 106})));
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        // 15 is CENTER_VERTICAL and 11 is ALIGN_PARENT_RIGHT.
        layoutParams.addRule(15);
        layoutParams.addRule(11);
        this.button.setLayoutParams(layoutParams);
        // 0 makes the button background fully transparent.
        this.button.setBackgroundColor(0);
        addView(this.button);
        this.input.setId(View.generateViewId());
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        layoutParams2.addRule(15);
        // Rule 0 is LEFT_OF, so the input fills the width left of the button.
        layoutParams2.addRule(0, this.button.getId());
        this.input.setLayoutParams(layoutParams2);
        addView(this.input);
        setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
    }

    /**
     * Clicks are routed to the button, not to the layout itself.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.button.setOnClickListener(onClickListener);
    }
}
