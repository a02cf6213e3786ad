/*
 * Builds one vertical icon-over-title child per CustomTabEntity and keeps every child's look in
 * step with mCurrentTab through updateTabs. When the four-argument setTabData is used, it also
 * switches fragments: all are added to the container in one transaction with every one but the
 * first hidden, and later selections hide the old fragment and show the new one. A tap on another
 * tab goes through setCurrentTab before the listener is told, so the listener sees the new tab
 * already applied.
 */
package com.velnono.intelligencenewmedia.widget.Tab;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.widget.Tab.listener.CustomTabEntity;
import com.velnono.intelligencenewmedia.widget.Tab.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A bottom tab bar: an icon above a title for each tab. Given fragments and a container, it
 * switches them itself (all added once, then shown and hidden).
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * ARGB title colours for the selected and unselected states; icons switch by drawable resource
     * instead.
     */
    private static final int TEXT_SELECT = 0xFFE53935;
    private static final int TEXT_UNSELECT = 0xFF666666;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Null until the fragment-aware setTabData runs; setCurrentTab treats non-null as the sign
     * that fragments must be switched. Its indices must line up with the tab indices.
     */
    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds all tab views and resets the selection to index 0 without notifying the listener;
     * an empty list leaves no children.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = tabEntities;
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Width 0 with weight 1 shares the bar width equally, e.g. four tabs each take a
            // quarter.
            addView(newTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = 0;
        updateTabs();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, @IdRes int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment);
        }
        // Every fragment except index 0 is hidden, matching the selection of tab 0 that
        // setTabData(tabEntities) applies below.
        for (int i = 1; i < fragments.size(); i++) {
            transaction.hide(fragments.get(i));
        }
        transaction.commit();
        setTabData(tabEntities);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Selects the tab without telling the listener. */
    public void setCurrentTab(int position) {
        // The transaction runs only when fragments exist and the tab really changes. When
        // fragments are set, position must be a valid index into that list.
        if (mFragments != null && position != mCurrentTab) {
            mFragmentManager.beginTransaction()
                    .hide(mFragments.get(mCurrentTab))
                    .show(mFragments.get(position))
                    .commit();
        }
        // Stored and repainted even when unchanged.
        mCurrentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private View newTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        // 24 dp converted to pixels for the screen density, e.g. 72 px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(mTabEntities.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(title);
        // Each listener captures its own position: a tap on the current tab reports a reselect;
        // any other tab is selected first and then reported.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == mCurrentTab) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    /**
     * Relies on child i being built from entity i, with the icon at child 0 and the title at child
     * 1, as newTab lays them out.
     */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? TEXT_SELECT : TEXT_UNSELECT);
        }
    }
}
