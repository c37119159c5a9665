/*
 * Binds each BloodSugarData to a date cell in the same layout as the blood pressure list, picking
 * the background from the result and level.
 */
package com.garrivo.glycemichealth.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.model.BloodSugarData;

import java.util.List;

public class BloodSugarAdapter extends BaseQuickAdapter<BloodSugarData, BaseViewHolder> {
    public BloodSugarAdapter(List<BloodSugarData> data) {
        super(R.layout.item_blood_pressure_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BloodSugarData item) {
        holder.setText(R.id.tv_date, item.getDay());
        // With no result, the cell shows a placeholder background when isShow is set, and
        // otherwise none.
        if (item.getResultTitle().isEmpty()) {
            if (item.isShow()) {
                holder.setBackgroundResource(R.id.tv_date, R.drawable.blood_day_null_bg);
            } else {
                holder.setBackgroundResource(R.id.tv_date, 0);
            }
        } else {
            // Level 3 uses the level-6 drawable; other levels follow the name pattern, so level 4
            // resolves "blood_day_4_bg".
            if (item.getLevel() == 3) {
                holder.setBackgroundResource(R.id.tv_date, R.drawable.blood_day_6_bg);
            } else {
                holder.setBackgroundResource(R.id.tv_date, getDrawbleId(getContext(), "blood_day_" + item.getLevel() + "_bg"));
            }
        }
    }
    /**
     * Resolves a drawable by name at runtime, returning 0 if it does not exist.
     */
    public int getDrawbleId(Context context, String imgUrl) {
        return context.getResources().getIdentifier(imgUrl, "drawable", context.getPackageName());
    }
}
