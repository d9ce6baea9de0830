package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the advertised app's permissions, one PermissionItemView per entry.
 */
public class AdListAdapter extends BaseAdapter {
    private final List<Permission> permissions;
    private final Context context;

    public AdListAdapter(List<Permission> permissions, Context context) {
        this.permissions = permissions == null ? new ArrayList<Permission>() : permissions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public Permission getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionItemView view = convertView instanceof PermissionItemView
                ? (PermissionItemView) convertView : new PermissionItemView(context);
        view.setItem(getItem(position));
        return view;
    }
}
