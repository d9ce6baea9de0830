/*
 * Shows a loading dialog that cannot be cancelled with the back key, as a DialogFragment whose
 * layout and hint view are looked up by resource name through ResourceHelper and the YDSDK
 * context. Callers chain setOnTouchOutside and setHintMsg before showing, because both values are
 * only read in onCreateView. showAllowingStateLoss sets two private DialogFragment flags by
 * reflection. It then adds the fragment in a transaction committed without a saved-state check,
 * and onKey blocks the back key for as long as the dialog is shown.
 */
package com.valtevio.rhsdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.lang.reflect.Field;

public class IOSLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Passed to setCanceledOnTouchOutside in onCreateView; it is false by default, so a tap
     * outside leaves the dialog up.
     */
    private boolean onTouchOutside = false;
    /**
     * Default text for the hint view; setHintMsg replaces it only with a non-empty value.
     */
    private String hintMsg = decrypt_string.decrypt(new int[]{63699,103344,110587,109171,96174});


    public IOSLoadingDialog setOnTouchOutside(boolean touchOuter){
        onTouchOutside = touchOuter;
        return this;
    }

    public IOSLoadingDialog setHintMsg(String hintMsg){
        // A null argument throws NullPointerException here, and an empty string leaves the current
        // hint unchanged.
        if(!hintMsg.isEmpty()){
            this.hintMsg = hintMsg;
        }

        return this;
    }


    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Sets a private boolean field of DialogFragment, found by name, to false; if the field is
        // missing or inaccessible the stack trace is printed and showing still goes ahead.
        try {
            Class<?> class_dialog =  DialogFragment
                    .class;
            Field declaredField = class_dialog.getDeclaredField(decrypt_string.decrypt(new int[]{62006,91,114,95,69,91,95,69,69,83,82}));
            declaredField.setAccessible(true);

            declaredField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Same reflection pattern on a second private field, this time set to true.
        try {
            Class<?> class_dialog =  DialogFragment
                    .class;
            Field declaredField = class_dialog.getDeclaredField(decrypt_string.decrypt(new int[]{64774,107,85,110,105,113,104,68,127,75,99}));
            declaredField.setAccessible(true);

            declaredField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit, this does not throw when the host's state is already saved; the added
        // fragment may then be lost on restore.
        ft.commitAllowingStateLoss();

    }

    /**
     * 如果想在此基础上定制自己的样式的loading,只需要继承此类，然后重写onCreateView，设置自己的布局文件即可
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These window calls run before the returned view becomes the dialog's content, which
        // requestWindowFeature needs.
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        dialog.setCanceledOnTouchOutside(onTouchOutside);


        // The layout id is resolved by name using the context held by the YDSDK singleton rather
        // than the inflater's context.
        int layoutId = ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{22461,212,210,206,226,217,212,220,209,210,218,226,209,210,220,217,212,211,218}),decrypt_string.decrypt(new int[]{60717,65,76,84,66,88,89}));
        View view = inflater.inflate(layoutId, container);
        TextView textView = view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{4484,240,242,219,237,235,247,219,232,235,229,224,237,234,227,219,224,237,229,232,235,227,219,236,237,234,240}), decrypt_string.decrypt(new int[]{9244,117,120})));
        textView.setText(hintMsg);
        //拦截返回键，见onKey
        dialog.setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //不能按返回取消
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key's events means back cannot dismiss the dialog; every other
            // key is passed on by returning false.
            return true;
        } else {
            return false;
        }
    }




}
