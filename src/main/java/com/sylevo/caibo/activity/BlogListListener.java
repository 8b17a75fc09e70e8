/*
 * Connects the comment list's pull-refresh controller to BlogDetailsActivity. Refresh and
 * load-more go to refreshPage and loadNextPage. A tapped comment opens the reply dialog for that
 * comment.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;

import com.sylevo.caibo.model.TopicReply;
import com.zentarex.widget.PullRefreshController;

final class BlogListListener implements LoadListener
{

    final BlogDetailsActivity activity;

    BlogListListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.refreshPage();
    }

    @Override
    public final void onItemClick(PullRefreshController pullrefreshcontroller, int i)
    {
        // Without a logged-in user, the tap opens LoginActivity instead and no dialog is shown.
        if (!BlogDetailsActivity.isLoggedIn())
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        } else
        {
            // The position is offset by 2 for the rows above the comments; those rows are not
            // selectable, so they never reach here.
            TopicReply topicreply = (TopicReply)pullrefreshcontroller.getAdapter().getItem(i - 2);
            BlogDetailsActivity.showReplyDialog(activity, topicreply);
            
            return;
        }
    }

    @Override
    public final void onLoadMore()
    {
        activity.loadNextPage();
    }
}
