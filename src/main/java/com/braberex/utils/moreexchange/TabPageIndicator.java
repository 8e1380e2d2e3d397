/*
 * Builds one tab TextView per adapter page inside a horizontal LinearLayout that scrolls, and
 * keeps the selected tab and the pager's page in step. setViewPager must run first: it stores the
 * pager, makes this view the pager's page-change listener and builds the tabs, and
 * notifyDataSetChanged and setCurrentItem both need that bound pager. A tap only moves the pager;
 * the pager's onPageSelected callback then marks the tab and scrolls it to the centre. A listener
 * given to setOnPageChangeListener receives the pager callbacks that this view forwards.
 */
package com.braberex.utils.moreexchange;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberex.utils.common.ResourceHelper;

/**
 * A row of tabs, one per page title of the pager's adapter. Tapping a tab shows its page; a page
 * change (by swipe or by code) moves the selection to its tab.
 */
public class TabPageIndicator
        extends HorizontalScrollView
        implements PageIndicator
{

    public TabPageIndicator(Context context)
    {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab row to the view's width when the tabs are narrower than
        // the view.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Rebuilds every tab from the adapter; call it after the adapter's pages or titles change,
        // and only once a pager is bound, because mViewPager is read directly.
        tabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        // Looked up once per rebuild; 0 means the drawable is absent, and the tabs then get no
        // background.
        int tabBackground = ResourceHelper.getDrawableId(getContext(), "vpi__tab_indicator");
        for(int i = 0; i < count; i++)
        {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title becomes an empty tab instead of failing.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not density-scaled.
            tab.setPadding(24, 12, 24, 12);
            tab.setTextColor(Color.WHITE);
            if(tabBackground != 0)
            {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setFocusable(true);
            // Each listener holds its own page index.
            tab.setOnClickListener(new TabClickListener(i));
            // Weight 1 lets the tabs share whatever width is left over when the row is stretched
            // to the view.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
        }
        // The old selection is kept while it still exists; with fewer pages it moves to the last
        // one, and with no pages count - 1 gives -1, which the next line turns into 0.
        if(mSelectedTabIndex >= count)
        {
            mSelectedTabIndex = count - 1;
        }
        setCurrentItem(mSelectedTabIndex < 0 ? 0 : mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item)
    {
        if(mViewPager == null)
        {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Stores the index and moves the pager, then marks only the matching tab as selected; an
        // index past the last tab selects none and causes no scroll.
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        int count = tabLayout.getChildCount();
        for(int j = 0; j < count; j++)
        {
            View tab = tabLayout.getChildAt(j);
            tab.setSelected(j == item);
            if(j == item)
            {
                // Scrolls so the tab's centre meets the view's centre: for a 480-pixel-wide view
                // and a 120-pixel tab at left 600 this gives 600 - (480 - 120) / 2 = 420, which
                // puts the tab's centre, 660, at 420 + 240.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        mListener = listener;
    }

    @Override
    public void setViewPager(ViewPager viewpager)
    {
        // Binding the same pager again returns at once, so the tabs are not rebuilt; call
        // notifyDataSetChanged for that.
        if(mViewPager == viewpager)
        {
            return;
        }
        if(viewpager.getAdapter() == null)
        {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewpager;
        // This replaces any page-change listener already set on the pager; other listeners must go
        // through setOnPageChangeListener.
        viewpager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager viewpager, int initialPosition)
    {
        setViewPager(viewpager);
        // Runs after the binding's own setCurrentItem, so the initial position overrides the kept
        // selection.
        setCurrentItem(initialPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if(mListener != null)
        {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // Swipes and code both arrive here, so the tab follows the page before the outside
        // listener hears of the change.
        setCurrentItem(position);
        if(mListener != null)
        {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if(mListener != null)
        {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private class TabClickListener implements View.OnClickListener
    {
        private final int index;

        TabClickListener(int index)
        {
            this.index = index;
        }

        @Override
        public void onClick(View view)
        {
            // Only the pager moves here; the tab selection follows through onPageSelected.
            mViewPager.setCurrentItem(index);
        }
    }

    private final LinearLayout tabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the selected tab, kept across rebuilds and clamped to the page count in
     * notifyDataSetChanged.
     */
    private int mSelectedTabIndex;
}
