/*
 * Pages a ViewPager over the owning activity's category names. Each position maps to one category,
 * and that category's app list from the application is wrapped in a GameListFragment. The page
 * title is the same name, trimmed and upper-cased.
 */
package com.braberex.utils.moreexchange;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braberex.plugin.DebugLog;

class AppDataAdapter extends FragmentPagerAdapter
{

    public AppDataAdapter(MoreGamesActivity moregamesactivity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        activity = moregamesactivity;
    }

    @Override
    public int getCount()
    {
        return activity.categories.length;
    }

    @Override
    public Fragment getItem(int i)
    {
        // The modulo keeps any position inside the array; with 3 categories, position 4 maps to
        // index 1.
        int j = i % activity.categories.length;
        DebugLog.log("Show Category:" + activity.categories[j]);
        return GameListFragment.newInstance(activity.app.getAppsByCategory().get(activity.categories[j]));
    }

    @Override
    public CharSequence getPageTitle(int i)
    {
        i %= activity.categories.length;
        return activity.categories[i].trim().toUpperCase();
    }

    final MoreGamesActivity activity;
}
