/*
 * Builds an exit-confirmation window in code and shows it right away. The constructor sizes a
 * centered body from the screen size and orientation. It then creates and shows a separate
 * AlertDialog and replaces that dialog's window content with the view tree from
 * createContentViews. The visible window belongs to the AlertDialog rather than to this Dialog.
 * Callers attach click handlers through setPositiveOnClickListener and setNegativeOnClickListener,
 * and can change the texts with setText and setTextColor. All of these work on views that exist
 * once the constructor returns, and dismiss closes the AlertDialog.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;

/**
 * 游戏退出弹窗
 */
public class GameExitDialog extends Dialog{

    private Activity context;
    /**
     * The window the user actually sees; dismiss and both listener setters act through it.
     */
    private AlertDialog mGameExitDialog;
    /**
     * Computed once in the constructor before createContentViews runs. The body and button row
     * take their sizes from these fields, so they must be set first.
     */
    private int widthpx;
    private int heightpx;

    //弹窗标题
    private TextView mTitle;
    //弹窗内容
    private TextView mMessage;
    //取消按钮
    private Button btn_cancel;
    //确认按钮
    private Button btn_sure;

    public GameExitDialog(Activity context) {
        super(context);
        this.context = context;
        //根据屏幕方向必要设置的属性
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Adding 0.5 before the int cast rounds to the nearest pixel. For example, a landscape
            // width of 1081 gives 540.5 + 0.5 = 541, where plain truncation would give 540.
            widthpx = (int) (getScreenWidth_px(this.context) * 0.5 + 0.5);
            heightpx = (int) (getScreenHeight_px(this.context) * 0.5 + 0.5);
        }else{
            // Portrait uses 80% of the width and 40% of the height. For a 1080 x 2340 screen that
            // is 864 x 936.
            widthpx = (int) (getScreenWidth_px(this.context) * 0.8 + 0.5);
            heightpx = (int) (getScreenHeight_px(this.context) * 0.4 + 0.5);
        }

        mGameExitDialog = new AlertDialog.Builder(context).create();
        // The AlertDialog is shown before its content is set, so its own setup during show runs
        // first and the custom view then replaces that content.
        mGameExitDialog.show();
        Window window = mGameExitDialog.getWindow();

        window.setContentView(createContentViews(this.context));
    }

    //创建弹窗
    public View createContentViews(Activity context) {
        //父布局设置
        RelativeLayout layout_ll_dialog = new RelativeLayout(context);
        // The same color string is used for the full-window background and for the body.
        String temp_color =  decrypt_string.decrypt(new int[]{41049, 122, 31, 31, 31, 24, 31, 24});
        RelativeLayout.LayoutParams llParams_dialog = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_ll_dialog.setBackgroundColor(Color.parseColor(temp_color));
        layout_ll_dialog.setLayoutParams(llParams_dialog);

        //布局设置
        RelativeLayout layout_ll_body = new RelativeLayout(context);
        // The body has the computed fixed size and is centered both ways in the full-window
        // parent.
        RelativeLayout.LayoutParams  layout_ll_body_params = new RelativeLayout.LayoutParams(widthpx, heightpx);
        layout_ll_body_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout_ll_body_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout_ll_body.setBackgroundColor(Color.parseColor(temp_color));
        layout_ll_body.setLayoutParams(layout_ll_body_params);

        //标题控件，宽度和高度自适应
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = 20;
        titleParams.leftMargin = 20;
        mTitle = new TextView(context);
        // Fixed ids let the RelativeLayout rules refer to views; the divider uses BELOW with the
        // title's id 0x1e9.
        mTitle.setId(0x1e9);
        mTitle.setText(decrypt_string.decrypt(new int[]{8649, 111049, 94259, 86001, 82886}));
        mTitle.setTextSize(21);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(titleParams);
        //标题下的线控件，宽度自适应，高度为1
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        lineParams.topMargin = 20;
        lineParams.addRule(RelativeLayout.BELOW, 0x1e9);
        View lineView = new View(context);
        lineView.setId(0xbd);
        lineView.setBackgroundColor(Color.GRAY);
        lineView.setLayoutParams(lineParams);

        //弹窗内容控件,宽度自适应，高度为warp_content
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = 35;
        tipParams.bottomMargin = 30;
        // CENTER_IN_PARENT centers the message in the body, independent of where the title and
        // divider sit.
        tipParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mMessage = new TextView(context);
        mMessage.setId(0x24d);
        mMessage.setText(decrypt_string.decrypt(new int[]{17451, 68249, 79386, 78511, 68112, 68241, 113447, 74883, 80965, 73649, 118186, 119851, 71121, 70192, 85}));
        mMessage.setTextSize(18);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setLayoutParams(tipParams);
        //按钮父布局
        RelativeLayout.LayoutParams btn_body_params = new RelativeLayout.LayoutParams(widthpx,RelativeLayout.LayoutParams.WRAP_CONTENT);
        btn_body_params.topMargin = 10;
        btn_body_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout ll_btn_body = new LinearLayout(context);
        ll_btn_body.setLayoutParams(btn_body_params);
        ll_btn_body.setOrientation(LinearLayout.HORIZONTAL);
        //按钮布局设置
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(widthpx,RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.weight = 1.0f;
        btnParams.setMargins(20, 0, 20, 30);
        btn_sure = new Button(context);
        btn_sure.setId(0xe0c92);
        btn_sure.setText(decrypt_string.decrypt(new int[]{23900, 75058, 120568}));
        btn_sure.setTextSize(18);
        btn_sure.setTextColor(Color.WHITE);
        btn_sure.setGravity(Gravity.CENTER);
        btn_sure.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{18158, 205, 216, 172, 175, 172, 168, 217})));
        btn_sure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Swaps the background color on press and restores it on release. Returning false
                // lets the normal click handling still run.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                   view.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60884, 247, 225, 145, 237, 149, 145, 230})));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2758, 229, 240, 132, 135, 132, 128, 241})));
                }
                return false;
            }
        });
        btn_sure.setLayoutParams(btnParams);

        btn_cancel = new Button(context);
        btn_cancel.setId(0xe0c93);
        btn_cancel.setText(decrypt_string.decrypt(new int[]{44850, 130276, 115386}));
        btn_cancel.setTextSize(18);
        btn_cancel.setTextColor(Color.WHITE);
        btn_cancel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{49556, 183, 215, 215, 215, 215, 215, 215})));
        btn_cancel.setGravity(Gravity.CENTER);
        btn_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{3594, 41, 72, 63, 72, 63, 72, 63})));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{24381, 30, 126, 126, 126, 126, 126, 126})));
                }
                return false;
            }
        });
        btn_cancel.setLayoutParams(btnParams);

        //标题
        layout_ll_body.addView(mTitle);
        //标题下的线
        layout_ll_body.addView(lineView);
        //中间提示
        layout_ll_body.addView(mMessage);
        //按钮
        ll_btn_body.addView(btn_sure);
        ll_btn_body.addView(btn_cancel);
        layout_ll_body.addView(ll_btn_body);

        //将布局添加到父布局中
        layout_ll_dialog.addView(layout_ll_body);

        return layout_ll_dialog;
    }

    /**
     * 确认按钮点击事件
     *
     * @param onClickListener
     */
    public void setPositiveOnClickListener(View.OnClickListener onClickListener) {
        // Both checks pass once the constructor has finished, because the constructor creates the
        // AlertDialog and the buttons.
        if(mGameExitDialog != null && btn_sure != null){
            btn_sure.setOnClickListener(onClickListener);
        }
    }

    /**
     * 取消按钮点击事件
     *
     * @param onClickListener
     */
    public void setNegativeOnClickListener(View.OnClickListener onClickListener) {
        if(mGameExitDialog != null && btn_cancel != null){
            btn_cancel.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void dismiss() {
        // Closes only the AlertDialog; super.dismiss is not called, so this Dialog's own dismiss
        // logic does not run.
        if(mGameExitDialog != null){
            mGameExitDialog.dismiss();
        }
    }

    /**
     * Reads the default display's metrics through the Activity's window manager; the constructor
     * uses both helpers when sizing the body.
     */
    public int getScreenWidth_px(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public int getScreenHeight_px(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    //设置标题和内容
    public Dialog setText(String titleStr,  String messageStr){
        // Replaces the default title and message; it returns this so calls can be chained.
        mTitle.setText(titleStr);
        mMessage.setText(messageStr);
        return this;
    }

    //字体颜色
    public Dialog setTextColor(int titleColor, int messageColor) {
        // Takes color ints such as Color.GRAY, not color strings, and replaces the default gray of
        // both texts.
        mTitle.setTextColor(titleColor);
        mMessage.setTextColor(messageColor);
        return this;
    }

}
