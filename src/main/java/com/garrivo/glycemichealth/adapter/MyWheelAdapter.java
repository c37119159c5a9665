/*
 * Supplies string rows to a wheel picker, reusing row views through a ViewHolder kept in each
 * view's tag.
 */
package com.garrivo.glycemichealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivo.glycemichealth.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class MyWheelAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    public MyWheelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a fresh view it inflates item_list and caches the TextView in the tag; a recycled
        // view reuses the cached holder and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list, null);
            holder.textView = convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList is the list held by BaseWheelAdapter; position must be a valid index into it.
        holder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
