/*
 * Serves the fixed list of prebuilt page views to the ViewPager: instantiateItem attaches each
 * view once, and destroyItem never detaches it, so the pages stay attached and keep their state.
 */
package com.sylevo.caibo.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter
{

public MyPagerAdapter(BasketBallMatchDetailsActivity activity, List list)
{
    super();
    this.activity = activity;
    pages = list;
}

/**
 * Pages are never removed, so scrolled-off views and their lists stay in memory.
 */
public void destroyItem(View view, int i, Object obj)
{
}

public void finishUpdate(View view)
{
}

public int getCount()
{
    return pages.size();
}

public Object instantiateItem(View view, int i)
{
    // A page is added only if it has no parent, because adding a view that is already attached
    // would throw.
    if(((View)pages.get(i)).getParent() == null)
        ((ViewPager)view).addView((View)pages.get(i), 0);
    return pages.get(i);
}

public boolean isViewFromObject(View view, Object obj)
{
    // instantiateItem returns the page view itself, so a simple identity check matches view to
    // item.
    return view == obj;
}

public void restoreState(Parcelable parcelable, ClassLoader classloader)
{
}

public Parcelable saveState()
{
    return null;
}

public void startUpdate(View view)
{
}

public List pages;
final BasketBallMatchDetailsActivity activity;
}
