package com.valtevio.rhsdk.permission.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One grid cell per permission group the game asks for: its icon (by drawable name) above its name.
 */
public class PermissionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<PermissionItemData> items;

    public static class PermissionItemData {

        final String iconName;
        final String name;

        public PermissionItemData(String iconName, String name) {
            this.iconName = iconName;
            this.name = name;
        }
    }

    public PermissionGridAdapter(Context context, List<PermissionItemData> items, Handler handler) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PermissionItemData item = items.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(item.name);
        int icon = context.getResources().getIdentifier(item.iconName, "drawable", context.getPackageName());
        cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return cell;
    }
}
