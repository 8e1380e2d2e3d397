/*
 * Hosts the category pager. On create it starts ads, loads the layout and finishes at once when
 * the application has no categorized apps. Otherwise it copies the category names, attaches an
 * AppDataAdapter and a TabPageIndicator to the ViewPager, and opens the page named by the intent's
 * page extra. Any exception during setup is printed, and the screen stays as far as setup got.
 */
package com.braberex.utils.moreexchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.braberex.plugin.AdManager;
import com.braberex.plugin.GameApplication;
import com.braberex.utils.common.ResourceHelper;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class MoreGamesActivity extends FragmentActivity
{

    public MoreGamesActivity()
    {
        // Starts empty so the array is not null before onCreate fills it.
        categories = new String[0];
        params = new HashMap();
    }

    public void destroy()
    {
        // Calls the base onDestroy directly, without going through finish.
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AdManager.initAds(this);
        app = (GameApplication)getApplication();
        try
        {
            // Layout and view ids are looked up by name at run time through ResourceHelper.
            setContentView(ResourceHelper.getLayoutId(this, "common_moregames_activity"));
            mPager = (ViewPager)findViewById(ResourceHelper.getViewId(this, "pager"));
            if(app.getAppsByCategory().size() <= 0)
            {
                finish();
                return;
            }
            Intent intent = getIntent();
            // The adapter reads this array on every call, so it is filled before the pager gets the adapter.
            categories = app.getCategories().toArray(new String[0]);
            mAdapter = new AppDataAdapter(this, getSupportFragmentManager());
            mPager.setAdapter(mAdapter);
            mPager.setPageMargin(10);
            // Keeps one page built on each side of the current one.
            mPager.setOffscreenPageLimit(1);
            mIndicator = (TabPageIndicator)findViewById(ResourceHelper.getViewId(this, "indicator"));
            mIndicator.setViewPager(mPager);
            int page = 0;
            if(intent != null)
            {
                // "page" extra is 1-based
                String s = intent.getStringExtra("page");
                if(!TextUtils.isEmpty(s))
                {
                    try
                    {
                        int i = Integer.parseInt(s.trim()) - 1;
                        // Clamps to the last page: with 4 categories, page "9" gives 8, which
                        // becomes 3.
                        if(i >= categories.length)
                        {
                            i = categories.length - 1;
                        }
                        // Page "0" or a negative number gives i below 0, so the first page stays
                        // selected.
                        if(i >= 0)
                        {
                            page = i;
                        }
                    }
                    catch(Exception exception)
                    {
                        // Not a number: stay on the first page
                    }
                }
            }
            mPager.setCurrentItem(page);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    AppDataAdapter mAdapter;
    protected AdView googleAdmobView;
    GameApplication app;
    String jsonString;
    PageIndicator mIndicator;
    ViewPager mPager;
    String categories[];
    Map params;
}
