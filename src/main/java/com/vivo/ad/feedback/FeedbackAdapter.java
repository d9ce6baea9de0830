/*
 * Builds the rows of a feedback list for a ListView from a list of AdMenuItem, picking one of
 * three row layouts for each item. setItems and setCompactItems replace the list and set the
 * compact flag that getItemViewType reads. getView dispatches on that type to one of three
 * builders. Each builder either builds a new view tree in code, tagged with a ViewHolder, or
 * reuses a recycled one, and then binds the text. After the builder returns, getView hides the
 * last row's divider.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdMenuItem;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {
    /**
     * The adapter's own list of rows. The setters clear it and copy elements in, so later edits to
     * the caller's list are not seen until the next set call.
     */
    private ArrayList<AdMenuItem> items = new ArrayList<>();
    private Context context;
    /**
     * When true, every row is type 1 whatever its children or url. Only setCompactItems sets it
     * and only setItems clears it.
     */
    private boolean compact = false;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays stable until the list is replaced.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover types 0 through 3 from getItemViewType. The ListView then gives each type
        // only convertViews built for that same type, which keeps the ViewHolder casts in the
        // builders valid.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: compact first, then children, then url. An item with both children
        // and a url is type 3. One with only a url is type 2. One with neither is type 0. In
        // compact mode every item is 1.
        AdMenuItem item = getItem(position);
        if (compact) {
            return 1;
        } else {
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                return 3;
            }
            if (!TextUtils.isEmpty(item.getUrl())) {
                return 2;
            }
            return 0;
        }
    }

    public void setItems(ArrayList<AdMenuItem> items) {
        // Null or empty input is ignored, leaving the previous rows and mode on screen.
        if (items != null && items.size() > 0) {
            compact = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setCompactItems(ArrayList<AdMenuItem> items) {
        if (items != null && items.size() > 0) {
            // Same as setItems, but switches every row to the type 1 layout, which has smaller
            // vertical padding.
            compact = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Types 0 and 1 share the simple builder and differ only in the padding it chooses.
        if (getItemViewType(position) == 3) {
            view = createFullItemView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createTextItemView(position, convertView);
        } else {
            view = createSimpleItemView(position, convertView);
        }
        // Every builder tags its root with a ViewHolder that has a divider, so this cast and field
        // access hold for all types.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The last row hides its divider with INVISIBLE, which keeps its 0.5dp height. With five
        // rows only position 4 is hidden. A recycled view at any other position is set back to
        // VISIBLE.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    // types 0 and 1
    private View createSimpleItemView(int position, View view) {
        ViewHolder viewHolder;
        // A null convertView means nothing can be recycled, so the row is built and its children
        // stored in the holder. Otherwise the holder from an earlier build is reused.
        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{0x6b8b,0xa8,0xb8,0xb8,0xb8,0xb8,0xb8,0xb8})));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{0x48a8,0x8b,0xcd,0xcd,0xcd,0xcd,0xcd,0xcd})));
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            viewHolder = new ViewHolder();
            viewHolder.title = titleView;
            viewHolder.divider = divider;
            view = layout;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        AdMenuItem item = getItem(position);
        // The row title is taken from the item's getIcon() value.
        viewHolder.title.setText(item.getIcon());
        // Compact rows get 14.33dp above and below the text. Normal rows get 19.33dp above and
        // 20.33dp below.
        if (compact) {
            viewHolder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f),
                    0, DensityUtils.dp2px(context, 14.33f));
        } else {
            viewHolder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f),
                    0, DensityUtils.dp2px(context, 20.33f));
        }
        return view;
    }

    // type 2
    private View createTextItemView(int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{0xa742,0x61,0x71,0x71,0x71,0x71,0x71,0x71})));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            // 10.33dp above the title plus 9.33dp under the subtitle frames the two-line row.
            titleView.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 描述
            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{0xad01,0x22,0x38,0x38,0x38,0x38,0x38,0x38})));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            layout.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{0xa8c3,0xe0,0xa6,0xa6,0xa6,0xa6,0xa6,0xa6})));
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            viewHolder = new ViewHolder();
            viewHolder.title = titleView;
            viewHolder.subtitle = subtitleView;
            viewHolder.divider = divider;
            view = layout;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AdMenuItem item = getItem(position);
        viewHolder.title.setText(item.getIcon());
        // The subtitle shows the item's url text. Only this builder and the type 3 builder fill
        // holder.subtitle.
        viewHolder.subtitle.setText(item.getUrl());
        return view;
    }

    // type 3
    private View createFullItemView(int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            // RelativeLayout lets the arrow sit at the right edge while the two text lines stack
            // to its left.
            RelativeLayout layout = new RelativeLayout(context);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView arrow = new ImageView(context);
            // Generated ids let the title, subtitle and divider rules refer to the arrow and the
            // title.
            arrow.setId(IdUtils.generateViewId());
            arrow.setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{0x8582,0xf4,0xeb,0xf4,0xed,0xdd,0xef,0xed,0xe6,0xf7,0xee,0xe7,0xdd,0xe4,0xe7,0xe7,0xe6,0xe0,0xe3,0xe1,0xe9,0xdd,0xec,0xe7,0xfa,0xf6,0xac,0xf2,0xec,0xe5})));
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's 25.67dp top and 29.73dp bottom margins set the row height, because the
            // divider is placed below the arrow.
            arrowParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            arrowParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            arrowParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(arrow, arrowParams);

            TextView titleView = new TextView(context);
            titleView.setId(IdUtils.generateViewId());
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{0xacc6,0xe5,0xf5,0xf5,0xf5,0xf5,0xf5,0xf5})));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 14.0f), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow limits the title width, so long text ellipsizes before it reaches
            // the arrow.
            titleParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            layout.addView(titleView, titleParams);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{0x165f,0x7c,0x66,0x66,0x66,0x66,0x66,0x66})));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams descriptParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            descriptParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            // BELOW the title stacks the subtitle under it, with the same right bound at the
            // arrow.
            descriptParams.addRule(RelativeLayout.BELOW, titleView.getId());
            layout.addView(subtitleView, descriptParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{0xfc9b,0xb8,0xfe,0xfe,0xfe,0xfe,0xfe,0xfe})));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // The divider is anchored below the arrow, so it sits at the end of the arrow's bottom
            // margin.
            dividerParams.addRule(RelativeLayout.BELOW, arrow.getId());
            layout.addView(divider, dividerParams);

            viewHolder = new ViewHolder();
            viewHolder.title = titleView;
            viewHolder.subtitle = subtitleView;
            viewHolder.divider = divider;
            view = layout;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AdMenuItem item = getItem(position);
        viewHolder.title.setText(item.getIcon());
        viewHolder.subtitle.setText(item.getUrl());
        return view;
    }

    /**
     * Holds the child views of one row so a bind skips view lookups. subtitle stays null for rows
     * made by createSimpleItemView.
     */
    static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView divider;
    }
}
