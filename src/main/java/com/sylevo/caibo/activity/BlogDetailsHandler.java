/*
 * Handles network results for the blog detail page in two stages. onEvent sees the raw result
 * first. It caches comment pages (event 53) and tweet-with-comments lists (events 103 and 1793)
 * through CaiboDao, under a fixed id string and the activity's topicId, then forwards to
 * BaseMessageHandler.onEvent. handleMessage then reads what and arg1. A what of 0 updates the
 * activity's tweet, comment list, counts and list controller. Any other what is mapped through
 * ErrorCodes to a toast.
 */
package com.sylevo.caibo.activity;

import android.os.Message;
import android.widget.Toast;

import com.sylevo.caibo.database.CaiboDao;
import com.sylevo.caibo.model.TopicReply;
import com.sylevo.caibo.model.Tweet;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.ErrorCodes;

import java.util.ArrayList;

final class BlogDetailsHandler extends BaseMessageHandler
{

    final BlogDetailsActivity activity;

    BlogDetailsHandler(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    // Stores the current tweet locally when the page was opened with type 1
    private void saveBlog()
    {
        // Only type 1 pages are saved.
        if (activity.activityType == 1)
        {
            CaiboDao.getInstance();
            CaiboDao.updateTimeline(activity, activity.topicId, activity.listType, activity.tweet);
        }
    }

    @Override
    public final void onEvent(int i, int j, int k, Object obj)
    {
        if (obj != null) {
           if (j == 53)
            {
                TopicReply topicreply[] = (TopicReply[])obj;
                // k is overwritten with the number of replies received before it is forwarded.
                k = topicreply.length;
                // On a fresh load the cached rows for this topic are deleted first, so the saved
                // page replaces them. When loading more, the new replies are added to the rows
                // already there.
                if (!activity.isLoadingMore) {
                    CaiboDao.getInstance();
                    CaiboDao.deleteByTweetId(activity.appContext, "99999999999999999", activity.topicId);
                }
                // pageIndex advances only when replies arrived, so an empty page leaves the next
                // request on the same index.
                if (topicreply != null && topicreply.length > 0) {
                  activity.pageIndex++;
                    CaiboDao.getInstance();
                    CaiboDao.saveTweets(activity, "99999999999999999", activity.topicId, topicreply);
                }
                // The replies themselves are not forwarded. Case 53 in handleMessage reloads the
                // comments from the database instead.
                super.onEvent(i, j, k, null);
                return;
            }
            if (j == 103 || j == 1793)
            {
                // A single Tweet result is forwarded as is, without caching. Any other object is
                // taken to be a list, and it replaces the topic's cached rows.
                if (obj instanceof Tweet)
                {
                    Tweet tweet = (Tweet)obj;
                    super.onEvent(i, j, 0, tweet);
                    return;
                }
                CaiboDao.getInstance();
                CaiboDao.deleteByTweetId(activity.appContext, "99999999999999999", activity.topicId);
                ArrayList tweetAndComments = (ArrayList)obj;
                if (tweetAndComments.size() > 0)
                {
                    CaiboDao.getInstance();
                    CaiboDao.saveTweets(activity, "99999999999999999", activity.topicId, tweetAndComments);
                }
                super.onEvent(i, j, 0, tweetAndComments);
                return;
            }
            if (j == 775)
            {
                super.onEvent(i, j, k, obj);
                return;
            }
        }
        // Null results and all other event types reach the base handler with a null object.
        super.onEvent(i, j, k, null);
    }

    @Override
    public final void handleMessage(Message message)
    {
        boolean hasMore = false;
        // Results that arrive while the page is not active are dropped.
        if (activity.active)
        {
            int i = message.what;
            int j = message.arg1;
            activity.stopRefresh();
            if (i == 0)
            {
                switch (j)
                {

                default:
                    return;

                case 103:
                    if (message.obj instanceof Tweet)
                    {
                        Tweet tweet = (Tweet)message.obj;
                        // A status of "1" shows a not-exists toast and finishes the activity. The
                        // steps after it still run and store the tweet.
                        if (tweet.status != null && "1".equals(tweet.status))
                        {
                            Toast.makeText(activity, R.string.blogid_not_exist, Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                        activity.tweet = tweet;
                        saveBlog();
                        activity.isPending = true;
                        activity.commentList.clear();
                    }
                    else
                    {
                        ArrayList tweetAndComments = (ArrayList)message.obj;
                        // The first element of the list is the tweet; the elements after it are
                        // the comments passed to setComments.
                        activity.tweet = (Tweet)tweetAndComments.get(0);
                        saveBlog();
                        activity.tweetCommentCount = activity.tweet.commentCount;
                        BlogDetailsActivity.setComments(activity, tweetAndComments);
                        activity.pageIndex = 1;
                        // A first page of 20 or more comments means more may exist. For example,
                        // 20 comments give hasMore true and isPending false, while 7 give hasMore
                        // false and isPending true.
                        if (activity.commentList.size() >= 20)
                        {
                            hasMore = true;
                        }
                        activity.isPending = !hasMore;
                        BlogDetailsActivity.numberComments(activity, activity.tweetCommentCount);
                        activity.listController.onDataLoaded(hasMore, activity.commentList);
                    }
                    activity.startSessionTimer();
                    return;

                case 53:
                    boolean hasNextPage;
                    // A page of 20 or more entries (in arg2) signals that a next page may exist.
                    if (message.arg2 >= 20)
                    {
                        hasNextPage = true;
                    }
                    else
                    {
                        hasNextPage = false;
                    }
                    ArrayList comments = activity.loadCommentsFromDb(activity.topicId);
                    BlogDetailsActivity.setComments(activity, comments);
                    int k;
                    // The shown count is the larger of the tweet's count and the loaded list size.
                    // For example, if the tweet says 18 but 21 are loaded, 21 is written to the
                    // activity and the tweet, and the tweet is saved again.
                    if (activity.tweetCommentCount > activity.commentList.size())
                    {
                        k = activity.tweetCommentCount;
                    }
                    else
                    {
                        k = activity.commentList.size();
                        activity.tweetCommentCount = k;
                        activity.tweet.commentCount = activity.commentList.size();
                        saveBlog();
                    }
                    activity.isPending = !hasNextPage;
                    BlogDetailsActivity.numberComments(activity, k);
                    activity.listController.onDataLoaded(hasNextPage, activity.commentList);
                    // Only a fresh load calls refresh on the list controller; a load-more skips
                    // it.
                    if (!activity.isLoadingMore)
                    {
                        activity.listController.refresh();
                    }
                    return;

                case 295: 
                    activity.replyText = (String)message.obj;
                    activity.replyTargetName.equals(activity.replyText);
                    return;
                }
            }
            // Only a non-zero what reaches here, because every what-0 path above returns. A toast
            // appears only when ErrorCodes gives a non-zero resource id.
            switch (j)
            {

            default:
               int messageId = ErrorCodes.getErrorResId(i);
                   if (messageId != 0)
                   {
                    Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
                   }
                return;

            case 103:
                int postMessageId = ErrorCodes.getErrorResId(i);
                if (postMessageId != 0)
                {
                    Toast.makeText(activity, postMessageId, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
