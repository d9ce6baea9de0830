/*
 * Shows an ad's feedback reasons as a rounded popup list and reports the one the user taps.
 * Builder.showAt creates a dialog, whose constructor builds the window and the view tree once; it
 * then passes in the ad data and listeners and calls show. show either displays a toast when
 * feedback was already sent, or resets to the top-level list and shows the dialog. Tapping an item
 * with children inserts a header with a back control and switches the adapter to those children in
 * compact mode. Tapping any other item dismisses, toasts, calls the listener, reports, and marks
 * the ad's config as submitted.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdMenuItem;
import com.vivo.mobilead.dialog.AdStatHelper;
import com.vivo.mobilead.dialog.WeakDismissListener;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;
import com.vivo.mobilead.util.ActivityValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ShowCallback;

import java.util.ArrayList;

/**
 * 不喜欢列表创建的Dialog实现
 */
public class FeedbackDialog extends Dialog {
    private Context context;
    private FeedbackListener listener;
    private FeedbackAdapter adapter;
    /**
     * Holds the list and, while a sub-list is open, the header at index 0. Its child count tells
     * removeHeader whether the header is present.
     */
    private FeedbackLayout contentLayout;
    private ListView listView;
    /**
     * Created on the first sub-list and reused afterwards.
     */
    private View headerView;
    private AdInfo adData;
    private String posId;
    private TextView titleView;

    public interface FeedbackListener {
        void onSelected(String info);
    }

    protected FeedbackDialog(Context context, int gravity, float offset) {
        super(context);
        this.context = context;
        setupWindow(gravity, offset);
    }

    @Override
    public void show() {
        // Nothing is shown for a null or finishing context, or for an ad with no feedback items.
        if (context == null || ActivityValidator.isFinishing(context)) return;
        if (adData == null || adData.getExtraList() == null || adData.getExtraList().size() == 0) return;
        // 已反馈过，只显示提示
        if (adData.getConfig() != null && adData.getConfig().isFeedbackSubmitted()) {
            showToast();
            return;
        }
        // Every show starts from the top-level list, dropping any sub-list left open from an
        // earlier show of this instance.
        removeHeader();
        ActivityValidator.safeShow(new ShowCallback() {
            @Override
            public void show() {
                // Calls super.show directly, because calling this class's show would run its
                // checks again and recurse.
                FeedbackDialog.super.show();
            }
        }, context);
    }

    private void removeHeader() {
        // A child count of 2 means list plus header. With only the list present nothing is
        // removed. Either way, the adapter goes back to the non-compact top-level items.
        if (headerView != null && contentLayout.getChildCount() == 2) {
            contentLayout.removeView(headerView);
        }
        adapter.setItems(adData.getExtraList());
    }

    private void showToast() {
        ActivityValidator.safeShow(new ShowCallback() {
            @Override
            public void show() {
                Toast toast = Toast.makeText(context,
                        decrypt_string.decrypt(new int[]{33985, 124382, 67811, 124009, 127557, 120588, 73033, 97229, 120588, 73033, 121139, 117451, 124516}), Toast.LENGTH_SHORT);
                // The toast is centered on screen rather than placed at the default position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }, context);
    }

    private void setupWindow(int gravity, float offset) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // offset is in dp and is converted to pixels for the window's vertical offset.
            lp.y = DensityUtils.dp2px(context, offset);
            window.setGravity(gravity);
            // A fully transparent window background lets the rounded corners of the content
            // drawable show.
            ColorDrawable dw = new ColorDrawable(0);
            window.setBackgroundDrawable(dw);
        }
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }

        // One white drawable with 10dp corners backs both the content layout and the list.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(0xFFFFFFFF);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));


        contentLayout = new FeedbackLayout(context, DensityUtils.dp2px(context, 249));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(gradientDrawable);
        adapter = new FeedbackAdapter(context);

        listView = new ListView(context);
        listView.setBackground(gradientDrawable);
        // Zero height removes the ListView's own dividers, since each row draws its own.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdMenuItem item = adapter.getItem(position);
                if (item != null) {
                    // Items with children open a sub-list; every other item counts as a final
                    // choice.
                    if (item.getChildren() != null && item.getChildren().size() != 0) {
                        showHeader(item.getName(), item.getChildren());
                    } else {
                        onFeedbackSelected(item);
                    }
                }
            }
        });

        contentLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is 320dp wide and wraps its height.
        setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdData(AdInfo adData, String posId) {
        this.adData = adData;
        this.posId = posId;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    private void onFeedbackSelected(AdMenuItem item) {
        // Runs in order: dismiss and toast, then the listener gets the item name, then the report.
        // The submitted flag is set last, and it makes later show calls only toast.
        this.dismiss();
        showToast();
        if (listener != null) {
            listener.onSelected(item.getName());
        }
        // 上报
        ReportUtil.reportFeedback(adData, item.getName(), posId);
        if (adData.getConfig() != null) {
            adData.getConfig().setFeedbackSubmitted(true);
        }
    }

    private void showHeader(String title, ArrayList<AdMenuItem> items) {
        // With no children or an empty title, the current list stays as it is.
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) return;
        if (headerView == null) {
            headerView = createHeaderView();
        }
        // titleView exists here because createHeaderView assigns it while building headerView.
        titleView.setText(title);
        // Index 0 puts the header above the list, which gives removeHeader the child count of 2 it
        // checks for.
        contentLayout.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setCompactItems(items);
    }

    private View createHeaderView() {
        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        // p is 10dp of padding on three sides of the back area. Its left side uses 20.33dp to
        // match the row inset.
        int p = DensityUtils.dip2px(context, 10);
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(IdUtils.generateViewId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), p, p, p);
        ImageView backImage = new ImageView(context);
        backImage.setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{0xd5f5,0x83,0x9c,0x83,0x9a,0xaa,0x98,0x9a,0x91,0x80,0x99,0x90,0xaa,0x93,0x90,0x90,0x91,0x97,0x94,0x96,0x9e,0xaa,0x97,0x94,0x96,0x9e,0xdb,0x85,0x9b,0x92})));
        backLayout.addView(backImage, new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(backLayout, leftParams);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control returns to the top-level list by removing the header.
                removeHeader();
            }
        });

        titleView = new TextView(context);
        titleView.setId(IdUtils.generateViewId());
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{0xfe7,0xc4,0xd4,0xd4,0xd4,0xd4,0xd4,0xd4})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title spans from the back area to the right edge and centers its text in that span.
        titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headerLayout.addView(titleView, titleParams);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(decrypt_string.decrypt(new int[]{0xb3c3,0xe0,0x86,0x86,0x86,0x86,0x86,0x86}))));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        dividerParams.addRule(RelativeLayout.BELOW, titleView.getId());
        // The left margin lines the divider up with the 20.33dp text inset of the rows.
        dividerParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headerLayout.addView(divider, dividerParams);
        return headerLayout;
    }

    /**
     * Collects settings, then showAt builds a new dialog on every call, so each call yields a
     * separate dialog.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private AdInfo adData;
        private FeedbackListener listener;
        private String posId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdInfo adData) {
            this.adData = adData;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setListener(FeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // Centered, with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        public void showAt(int gravity, float offset) {
            FeedbackDialog dialog = new FeedbackDialog(context, gravity, offset);
            dialog.setAdData(adData, posId);
            // The dismiss and show listeners are passed in wrapped, not set directly on the
            // dialog.
            dialog.setOnDismissListener(new WeakDismissListener<>(dismissListener));
            dialog.setOnShowListener(new AdStatHelper<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }
}
