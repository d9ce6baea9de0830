/*
 * Turns a list of AdMenuItem entries into rows for an Android list view, building each row in code
 * and reusing recycled rows through a ViewHolder kept in the row's tag. setItems replaces the data
 * and the display type, and getView fills a row from the item at that position. A row can show an
 * icon loaded asynchronously by URL, title and description text, an arrow when the item has
 * children, and a divider on every row but the last. When setFooterEnabled(true) is set, the last
 * row is restyled as a clickable footer entry with fixed text.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: setItems copies entries into this list rather than keeping the
     * caller's list, so later changes to the caller's list do not reach the rows.
     */
    private ArrayList<AdMenuItem> items = new ArrayList<>();
    /**
     * Display type given to setItems; 0 keeps the icon slot's space (INVISIBLE) when there is no
     * icon, and any other value removes the slot (GONE).
     */
    private int type;
    /**
     * Read only for the last row in getItemView; changing it does not refresh rows on its own.
     */
    private boolean footerEnabled;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when setItems changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }

    @Override
    public AdMenuItem getItem(final int position) {
        return items.get(position);
    }

    /**
     * A null or empty list is ignored entirely: the old items stay and no refresh happens, but the
     * type is still updated and is used the next time rows are bound.
     */
    public void setItems(ArrayList<AdMenuItem> items, int type) {
        this.type = type;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged(); //刷新
        }
    }

    /**
     * Builds a row's view tree only when there is no recycled view, then binds every field from
     * scratch, because a recycled row still carries the visibility, tag, text and clickability of
     * whatever item it showed before.
     */
    private View getItemView(final int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // 添加根布局
            RelativeLayout rootView = new RelativeLayout(context);
            convertView = rootView;
            rootView.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6F)));
            // 添加箭头
            ImageView arrowView = new ImageView(context);
            arrowView.setId(IdUtils.generateId());
            // Chevron drawable looked up by resource name; it sits at the right edge with 20.53dp
            // margins on both sides.
            arrowView.setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{55090, 68, 91, 68, 93, 109, 95, 93, 86, 71, 94, 87, 109, 84, 87, 87, 86, 80, 83, 81, 89, 109, 92, 87, 74, 70, 28, 66, 92, 85})));
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67F), DensityUtils.dp2px(context, 13.27F));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.leftMargin = DensityUtils.dp2px(context, 20.53F);
            arrowParams.rightMargin= DensityUtils.dp2px(context, 20.53F);
            rootView.addView(arrowView, arrowParams);

            // 添加图标
            ImageView iconView = new ImageView(context);
            iconView.setId(IdUtils.generateId());
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.leftMargin = DensityUtils.dp2px(context, 19);
            // The icon starts INVISIBLE so it keeps its 20dp slot until a bitmap arrives.
            iconView.setVisibility(View.INVISIBLE);
            rootView.addView(iconView, iconParams);

            // 添加下面的布局
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            // 添加标题
            TextView titleView = new TextView(context);
            titleView.setId(IdUtils.generateId());
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            linearLayout.addView(titleView);
            // 添加描述
            TextView descView = new TextView(context);
            descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{63190, 245, 148, 228, 148, 228, 148, 228})));
            descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            descView.setSingleLine();
            descView.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(descView);

            // Copies the MATCH_PARENT width and height set on the LinearLayout into RelativeLayout
            // params so the rules below can be added.
            RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
            // Places the text column to the right of the icon; the 46dp right margin leaves room
            // for the arrow (7.67dp wide plus 20.53dp on each side).
            linearLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            linearLayoutParams.leftMargin = DensityUtils.dip2px(context, 17);
            linearLayoutParams.rightMargin = DensityUtils.dip2px(context, 46);
            rootView.addView(linearLayout, linearLayoutParams);

            // 添加分割线
            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60256, 67, 5, 5, 5, 5, 5, 5})));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5F));
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(line, lineParams);

            viewHolder = new ViewHolder();
            viewHolder.titleView = titleView;
            viewHolder.descView = descView;
            viewHolder.dividerView = line;
            viewHolder.arrowView = arrowView;
            viewHolder.rootView = rootView;
            viewHolder.iconView = iconView;

            // Stores the holder on the root so a recycled convertView skips the rebuild above and
            // only rebinds.
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AdMenuItem item = getItem(position);
        // Resets the icon slot for this item before any load starts, so a recycled row does not
        // keep the previous item's icon visible.
        if (type == 0) {
            viewHolder.iconView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        // Title text comes from the item's getIcon value and the description from getUrl, while
        // the image URL comes from getId.
        viewHolder.titleView.setText(item.getIcon());
        viewHolder.titleView.setTextColor(Color.BLACK);

        String desc = item.getUrl();
        if (!TextUtils.isEmpty(desc)) {
            viewHolder.descView.setText(desc);
            viewHolder.descView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descView.setVisibility(View.GONE);
        }

        String url = item.getId();
        if (!TextUtils.isEmpty(url)) {
            // Tags the icon with this URL so callbacks that finish after the row has been reused
            // for another item can tell they are stale.
            viewHolder.iconView.setTag(url);
            viewHolder.iconView.setVisibility(View.INVISIBLE);
            LoadManager.getInstance().loadWithListener(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String loadedUrl, Bitmap bit) {
                    // Applies the bitmap only if the row still shows this URL; if the row has been
                    // rebound to another URL in the meantime, the result is dropped.
                    Object tag =  viewHolder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((CharSequence)tag, url)) {
                        viewHolder.iconView.setVisibility(View.VISIBLE);
                        viewHolder.iconView.setImageBitmap(bit);
                    }
                }
                @Override
                public void onError(GalbeTecError error) {
                    Object tag =  viewHolder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((CharSequence)tag, url)) {
                        // On failure the icon goes back to the state set by the type, so a type-0
                        // list keeps its columns aligned.
                        if (type == 0) {
                            viewHolder.iconView.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.iconView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any load still pending for this recycled row fail the tag
            // check and leave the icon alone.
            viewHolder.iconView.setTag(null);
        }

        // The arrow shows only when the item has at least one child; INVISIBLE keeps the row's
        // width fixed either way.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
        }

        // For example, with 4 items only position 3 hides its divider.
        if (position == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Every row is made non-clickable first, so a recycled view that was once the footer does
        // not stay clickable.
        viewHolder.rootView.setClickable(false);

        // The last row becomes a clickable footer entry
        if (position == getCount() - 1 && footerEnabled) {
            viewHolder.rootView.setClickable(true);
            // Footer styling: the icon is tinted, the title gets fixed text and color, and the
            // description, arrow and divider are hidden.
            viewHolder.iconView.setColorFilter(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{20045, 110, 116, 116, 116, 116, 116, 116})));
            viewHolder.titleView.setText(decrypt_string.decrypt(new int[]{64265, 108283, 104860, 94400}));
            viewHolder.titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{20045, 110, 116, 116, 116, 116, 116, 116})));
            viewHolder.descView.setVisibility(View.GONE);
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // Removes a tint left from the footer style when a recycled view shows a normal item.
            viewHolder.iconView.clearColorFilter();
        }

        return convertView;
    }

    /**
     * Takes effect only when the last row is next bound; no refresh is triggered here.
     */
    public void setFooterEnabled(boolean enable) {
        this.footerEnabled = enable;
    }

    static class ViewHolder {
        TextView titleView;
        TextView descView;
        ImageView dividerView;
        ImageView arrowView;
        ImageView iconView;
        View rootView;
    }
}
