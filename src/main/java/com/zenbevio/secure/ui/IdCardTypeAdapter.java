package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The ID document types, each {code, name}; a row shows the name.
 */
public class IdCardTypeAdapter extends BaseAdapter {
    private final Context context;
    private String[][] data = new String[0][];

    public IdCardTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[][] data) {
        this.data = data == null ? new String[0][] : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : ViewBuilder.text(context, View.NO_ID);
        String[] type = data[position];
        text.setText(type[type.length - 1]);
        return text;
    }
}
