/*
 * Keeps the radio group in BasketBallMatchDetailsActivity in step with the pager, checking the
 * button that matches the page index.
 */
package com.sylevo.caibo.activity;

import com.sylevo.cpworldcup.R;

public class MyOnPageChangeListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{

public MyOnPageChangeListener(BasketBallMatchDetailsActivity activity)
{
    super();
    this.activity = activity;
}

public void onPageScrollStateChanged(int i)
{
}

public void onPageScrolled(int i, float f, int j)
{
}

/**
 * Indices 0 to 3 follow the order in which onCreate adds pages; any other index is ignored.
 */
public void onPageSelected(int i)
{
    switch(i)
    {
    case 0:
        activity.radioGroup.check(R.id.basketballdetail_rbtn_event);
        break;
    case 1:
        activity.radioGroup.check(R.id.basketballdetail_rbtn_europ);
        break;
    case 2:
        activity.radioGroup.check(R.id.basketballdetail_rbtn_asia);
        break;
    case 3:
        activity.radioGroup.check(R.id.basketballdetail_rbtn_bigsmall);
        break;
    default:
        break;
    }
}

/**
 * Read on every page change to reach the activity's radioGroup field.
 */
final BasketBallMatchDetailsActivity activity;
}
