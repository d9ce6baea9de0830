/*
 * Builds a full-screen white bar holding the supplied text field and a transparent button. The
 * button sits at the right edge, centred vertically, and the field takes the remaining width to
 * its left. Click listeners set on this view are routed to the button.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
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
        // Padding is in raw pixels, 16 on every side, and is applied at the end of createUI.
        this.padding = new Rect(16, 16, 16, 16);
        this.emptyRect = new Rect(0, 0, 0, 0);
        createUI();
        setBackgroundColor(Color.WHITE);
    }

    protected void createUI() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.button = new Button(this.context);
        // Generated ids are needed because the field's LEFT_OF rule refers to the button by id.
        // The button must get its id before the field's layout params are built.
        this.button.setId(View.generateViewId());
        // The label's resource id is looked up at run time by name, type and package through
        // getIdentifier, which returns 0 when nothing matches.
        this.button.setText(this.context.getResources().getIdentifier(decrypt_string.decrypt(new int[]{41705, 134, 130}), decrypt_string.decrypt(new int[]{28678, 117, 114, 116, 111, 104, 97}), decrypt_string.decrypt(new int[]{38158, 111, 96, 106, 124, 97, 103, 106})));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        this.button.setLayoutParams(layoutParams);
        this.button.setBackgroundColor(Color.TRANSPARENT);
        addView(this.button);
        this.input.setId(View.generateViewId());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(CENTER_VERTICAL);
        // The input fills the width left of the button.
        layoutParams2.addRule(LEFT_OF, this.button.getId());
        this.input.setLayoutParams(layoutParams2);
        addView(this.input);
        setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.button.setOnClickListener(onClickListener);
    }
}
