// Stand-in for the WheelView library (not served by any registry): a small working wheel picker on LinearLayout.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Shows wheelSize rows of its adapter around the selected item, which sits in the middle row.
 * Dragging moves the selection a row at a time and tapping a row selects it; both report to the
 * listener. setSelection reports once the view is attached (posted).
 */
public class WheelView extends LinearLayout {
    private BaseWheelAdapter adapter;
    private int wheelSize = 3;
    private int current;
    private WheelViewStyle style;
    private OnWheelItemSelectedListener listener;
    private float lastY;
    private final int touchSlop;
    private final Runnable reportSelection = this::report;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        removeAllViews();
        refresh();
    }

    /**
     * Even sizes are accepted here, and values below 1 are raised to 1; the WheelView library
     * throws on an even wheel size.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = Math.max(1, wheelSize);
        removeAllViews();
        refresh();
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        adapter.setData(list);
        current = 0;
        refresh();
    }

    /**
     * Selects the row and reports it to the listener once the view is attached.
     */
    public void setSelection(int position) {
        current = Math.max(0, Math.min(position, count() - 1));
        refresh();
        removeCallbacks(reportSelection);
        post(reportSelection);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        refresh();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void select(int position) {
        if (count() == 0) {
            return;
        }
        current = Math.max(0, Math.min(position, count() - 1));
        refresh();
        report();
    }

    private void report() {
        if (listener != null && current < count()) {
            listener.onItemSelected(current, adapter.getItem(current));
        }
    }

    private void refresh() {
        int count = count();
        if (count == 0) {
            removeAllViews();
            return;
        }
        for (int i = 0; i < wheelSize; i++) {
            int position = current - wheelSize / 2 + i;
            boolean inList = position >= 0 && position < count;
            View old = getChildAt(i);
            // A row outside the list keeps its height but stays invisible.
            View row = adapter.getView(inList ? position : current, old, this);
            if (row != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(row, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            }
            int offset = i - wheelSize / 2;
            row.setOnClickListener(v -> select(current + offset));
            row.setVisibility(inList ? VISIBLE : INVISIBLE);
            TextView text = findText(row);
            if (style != null && text != null) {
                text.setTextColor(position == current ? style.selectedTextColor : style.textColor);
            }
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = (float) getHeight() / wheelSize;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && rowHeight > 0) {
            // Dragging up by one row height moves to the next item.
            int rows = (int) ((lastY - event.getY()) / rowHeight);
            int target = Math.max(0, Math.min(current + rows, count() - 1));
            if (rows != 0) {
                lastY -= rows * rowHeight;
            }
            if (target != current) {
                select(target);
            }
        }
        return true;
    }

    public static class WheelViewStyle {
        public int textColor;
        public int backgroundColor;
        public int selectedTextColor;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }
}
