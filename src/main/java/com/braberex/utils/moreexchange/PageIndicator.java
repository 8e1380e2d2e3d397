/*
 * Contract for a view that tracks a ViewPager's pages: bound through setViewPager, it receives
 * page changes and can pass them on.
 */
package com.braberex.utils.moreexchange;

import android.support.v4.view.ViewPager;

public interface PageIndicator
        extends ViewPager.OnPageChangeListener
{

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager viewpager);

    void setViewPager(ViewPager viewpager, int initialPosition);
}
