/*
 * Builds a dialog whose body is a DialogLayout and which does not close on an outside touch. The
 * constructor runs initView to create the layout, then bindViews copies the layout's title,
 * content and two button views into fields, then clearRootBackground clears the background of a
 * view looked up by resource name. Subclasses can override initView to pick another layout style,
 * but it runs inside this constructor, before any subclass field is assigned, so an override can
 * only use fields set here, such as context. The text setters skip null views, while the button
 * setters use the buttons directly.
 */
package com.vivo.sdkplugin.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;

public class BaseDialog extends Dialog {

    private TextView contentView;
    private TextView titleView;

    private TextView leftButton;
    private TextView rightButton;
    /**
     * Guard flag that subclass click handlers set to ignore repeat taps; resetClicked clears it
     * again.
     */
    public boolean clicked = false;
    public Context context;
    public DialogLayout contentLayout;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // Order matters: bindViews reads contentLayout, which initView sets, so if initView left
        // it null every view field would stay null.
        initView();
        bindViews();
        clearRootBackground();
    }

    private void bindViews() {
        if (contentLayout != null) {
            titleView = contentLayout.getTitleTextView();
            contentView = contentLayout.getContentView();
            leftButton = contentLayout.getLeftButton();
            rightButton = contentLayout.getRightButton();
        }
    }

    private void clearRootBackground() {
        Resources resources;
        try {
            resources = getContext().getResources();
        } catch (Exception e) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{12779, 138, 133, 143, 153, 132, 130, 143, 209, 130, 143, 196, 159, 130, 159, 135, 142, 175, 130, 157, 130, 143, 142, 153});
        try {
            // The name is a fully qualified resource name, so package and type are passed as null;
            // an unknown name gives id 0, findViewById then returns null, and the catch absorbs
            // the resulting exception.
            int id = resources.getIdentifier(name, null, null);
            findViewById(id).setBackgroundColor(0x00000000);
        } catch (Exception e) {
            // The view may not exist on every platform version; nothing to clear then.
        }
    }


    public void setContentHtml(String html) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(html));
        }
    }

    /**
     * Returns the button so callers can chain setOnClickListener onto the text change.
     */
    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }


    public void initView() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        contentLayout = dialogLayout;
    }


    /**
     * Re-arms click handling, for example when the host delegate comes back to the foreground.
     */
    public void resetClicked() {
        clicked = false;
    }


    public void setContent(CharSequence content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }


    public Context getHostContext() {
        return context;
    }


    public View getContentView() {
        return contentView;
    }


    public void setTitleHtml(String text) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(text));
        }
    }


    public TextView setRightButtonText(String text) {
        rightButton.setText(text);
        return rightButton;
    }
}
