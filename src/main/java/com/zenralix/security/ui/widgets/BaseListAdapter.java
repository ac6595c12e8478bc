package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a caller-owned list. Subclasses create a row with its holder once and bind
 * items to recycled rows.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    public Context context;
    protected List items;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public abstract HolderPair createViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindViewHolder(Object item, ViewHolder holder);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated without a parent, since subclasses inflate with attachToRoot implied.
        if (convertView == null) {
            HolderPair pair = createViewHolder(inflater, null);
            convertView = pair.view;
            convertView.setTag(pair.holder);
        }
        bindViewHolder(items.get(position), (ViewHolder) convertView.getTag());
        return convertView;
    }
}
