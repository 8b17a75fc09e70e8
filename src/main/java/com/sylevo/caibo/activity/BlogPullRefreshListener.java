/*
 * Pull-to-refresh callback that hands the library's a call straight to
 * BlogDetailsActivity.refreshPage to reload the page.
 */
package com.sylevo.caibo.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BlogPullRefreshListener implements com.handmark.pulltorefresh.library.i
{

    final BlogDetailsActivity activity;

    BlogPullRefreshListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final void a(PullToRefreshBase pulltorefreshbase)
    {
        activity.refreshPage();
    }
}
