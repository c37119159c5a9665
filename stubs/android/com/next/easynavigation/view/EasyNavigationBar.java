// Stand-in for the EasyNavigation library (not served by any registry): a small working bottom tab bar over a fragment container.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment container over a row of tabs (icon and title). Configure with the chained calls,
 * then build(), which shows tab 0. The shown fragment gets setUserVisibleHint(true) once it is
 * started (its view exists), the one left gets setUserVisibleHint(false), as in a pager.
 */
public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout container;
    private final LinearLayout tabRow;
    private String[] titles = new String[0];
    private int[] selectIcons, normalIcons;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int selectTextColor = 0xFF000000, normalTextColor = 0xFF808080;
    private OnTabClickListener onTabClickListener;
    private boolean canScroll;
    private int msgPointLeft, msgPointTop, msgPointTextSize, msgPointSize, msgPointColor, mode;
    private int current = -1;
    /**
     * Shown fragment still waiting for setUserVisibleHint(true) until it is started.
     */
    private Fragment pending;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    /**
     * This flag is stored but never read here, so tabs change only by clicks or selectTab; in the
     * EasyNavigation library it decides whether the pages can be swiped left and right.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /**
     * This setter and the other msgPoint setters below only store their values, and no message dot
     * is ever drawn here, unlike the library, which uses them to place and style its tab message
     * dots.
     */
    public EasyNavigationBar msgPointLeft(int msgPointLeft) {
        this.msgPointLeft = msgPointLeft;
        return this;
    }

    public EasyNavigationBar msgPointTop(int msgPointTop) {
        this.msgPointTop = msgPointTop;
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int msgPointTextSize) {
        this.msgPointTextSize = msgPointTextSize;
        return this;
    }

    public EasyNavigationBar msgPointSize(int msgPointSize) {
        this.msgPointSize = msgPointSize;
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int msgPointColor) {
        this.msgPointColor = msgPointColor;
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /**
     * Creates the tabs and shows tab 0.
     */
    public EasyNavigationBar build() {
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                if (f == pending) {
                    pending = null;
                    f.setUserVisibleHint(true);
                }
            }
        }, false);
        tabRow.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title);
            int index = i;
            tab.setOnClickListener(v -> onTabClick(v, index));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        current = -1;
        selectTab(0, false);
        return this;
    }

    private void onTabClick(View view, int index) {
        if (index == current) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, index);
            }
        } else if (onTabClickListener == null || !onTabClickListener.onTabSelectEvent(view, index)) {
            selectTab(index, false);
        }
    }

    /**
     * Shows the tab's fragment (added on first use, then shown and hidden) and marks the tab.
     */
    public void selectTab(int index, boolean smoothScroll) {
        if (index == current || index < 0 || index >= fragments.size()) {
            return;
        }
        Fragment old = current >= 0 ? fragments.get(current) : null;
        Fragment fragment = fragments.get(index);
        current = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabRow.getChildAt(i);
            int[] icons = i == index ? selectIcons : normalIcons;
            if (icons != null && i < icons.length) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? selectTextColor : normalTextColor);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (old != null) {
            transaction.hide(old);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        pending = fragment;
        transaction.commitNowAllowingStateLoss();
        if (old != null) {
            old.setUserVisibleHint(false);
        }
        if (pending == fragment && fragment.getView() != null
                && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            pending = null;
            fragment.setUserVisibleHint(true);
        }
    }

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }
}
