/*
 * Shows a loading DialogFragment with a transparent, untitled window, whose layout and hint view
 * are looked up by resource name at runtime. The setters return the fragment so calls chain before
 * it is shown. showAllowingStateLoss adjusts two private DialogFragment fields by reflection, then
 * adds the fragment in a transaction committed with state loss allowed. The back key is consumed,
 * so it never closes the dialog.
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

public class AndroidLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Defaults to false, so touches outside the dialog do not close it unless the caller opts in.
     */
    private boolean onTouchOutside = false;
    /**
     * Default hint, shown until setHintMsg supplies non-empty text.
     */
    private String hintMsg = decrypt_string.decrypt(new int[]{51566, 107021, 106054, 105422, 83475, 79458, 82585,
            111459, 105824, 64, 64, 64});

    public AndroidLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    public AndroidLoadingDialog setHintMsg(String hintMsg) {
        // An empty string keeps the current hint rather than blanking the text view.
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
        }
        return this;
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // 通过反射修改 DialogFragment 的内部状态字段
        try {
            // Each field write sits in its own try block, so a missing or inaccessible field only
            // prints a stack trace and the fragment is still added below.
            Field declaredField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{11857, 60, 21, 56, 34, 60, 56, 34, 34, 52, 53}));
            declaredField.setAccessible(true);
            declaredField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field declaredField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{39697, 124, 66, 121, 126, 102, 127, 83, 104, 92, 116}));
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
        // state, where a plain commit would throw; the fragment may then be lost if that state is
        // restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    //描述：得到对话框布局
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        //去除对话框标题
        Dialog dialog = getDialog();
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must run before the window gets content; onCreateView runs before
        // DialogFragment sets the returned view on the dialog, so the title is removed in time.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //是否点击外面关闭作用
        dialog.setCanceledOnTouchOutside(onTouchOutside);


        // Layout and id names are resolved through ResourceHelper with the context held by YDSDK,
        // not the fragment's own context.
        View view = inflater.inflate(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{19425, 128, 143, 133, 147, 142, 136, 133, 190, 133, 136, 128, 141, 142,
                134, 190, 141, 142, 128, 133, 136, 143, 134}), decrypt_string.decrypt(new int[]{29048, 20, 25, 1, 23, 13, 12})), container);

        //描述：显示屏幕加载提示
        TextView hintView = view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{11357, 41, 43, 2, 49, 50, 60, 57, 52, 51, 58, 2, 57, 52, 60, 49, 50,
                58, 2, 53, 52, 51, 41}), decrypt_string.decrypt(new int[]{2499, 170, 167})));

        // The hint is read only here, at view creation, so setHintMsg calls made after the view
        // exists do not change the displayed text.
        hintView.setText(hintMsg);

        // Registering this fragment as key listener routes back presses to onKey.
        dialog.setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot cancel the loading dialog; any other
        // key is left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; //默认返回 false
        } else
            return false;
    }
}
