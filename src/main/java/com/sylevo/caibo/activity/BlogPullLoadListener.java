/*
 * Pull-to-refresh callback: each time the library calls a, the blog detail page reloads through
 * the activity's refreshPage.
 */
package com.sylevo.caibo.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BlogPullLoadListener implements com.handmark.pulltorefresh.library.i
{

    final BlogDetailsActivity activity;

    BlogPullLoadListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final void a(PullToRefreshBase pulltorefreshbase)
    {
        activity.refreshPage();
    }
}
