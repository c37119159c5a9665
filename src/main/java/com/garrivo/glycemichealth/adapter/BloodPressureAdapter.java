/*
 * Binds each BloodPressureData to a date cell and picks the cell background from the item's result
 * and level.
 */
package com.garrivo.glycemichealth.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.model.BloodPressureData;

import java.util.List;

public class BloodPressureAdapter extends BaseQuickAdapter<BloodPressureData, BaseViewHolder> {
    public BloodPressureAdapter(List<BloodPressureData> data) {
        super(R.layout.item_blood_pressure_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BloodPressureData item) {
        holder.setText(R.id.tv_date, item.getDay());
        // With no result, the cell shows a placeholder background when isShow is set, and
        // otherwise none; 0 clears the background.
        if (item.getResultTitle().isEmpty()) {
            if (item.isShow()) {
                holder.setBackgroundResource(R.id.tv_date, R.drawable.blood_day_null_bg);
            } else {
                holder.setBackgroundResource(R.id.tv_date, 0);
            }
        } else {
            // The drawable name is built from the level, so level 2 looks up "blood_day_2_bg".
            holder.setBackgroundResource(R.id.tv_date, getDrawbleId(getContext(), "blood_day_" + item.getLevel() + "_bg"));
        }
    }
    /**
     * getIdentifier returns 0 when no drawable has that name, and setBackgroundResource then
     * clears the background.
     */
    public int getDrawbleId(Context context, String imgUrl) {
        return context.getResources().getIdentifier(imgUrl, "drawable", context.getPackageName());
    }
}
