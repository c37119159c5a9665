package com.calbevik.common.net;

import android.content.Context;
import android.widget.Toast;

import com.calbevik.common.model.PublicData;

/**
 * Unwraps a backend answer: its data when the code is 200, otherwise its msg as a toast and null.
 */
public class ConvertUtil<T> {
    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T convert(PublicData<?> response) {
        if (response.getCode() == 200) {
            return (T) response.getData();
        }
        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
