/*
 * Routes clicks on the blog detail views. Taps on the tweet's image or on the quoted original's
 * image open PreviewActivity on that attachment. Taps on the quoted original's block or text open
 * another BlogDetailsActivity for the original's id, with the same activity type. All data is read
 * from the owning activity, so its tweet must be set before any click arrives.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.view.View;

import com.sylevo.cpworldcup.R;

final class BlogContentClickListener implements android.view.View.OnClickListener
{

    final BlogDetailsActivity activity;

    BlogContentClickListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getId() == R.id.mBlogContentImage)
        {
            Intent intent2 = PreviewActivity.createIntent(activity.appContext, activity.tweet.attach);
            activity.startActivity(intent2);
            return;
        }
        if (view.getId() == R.id.mOriginalBlogContentImage)
        {
            Intent intent1 = PreviewActivity.createIntent(activity.appContext, activity.tweet.original.attach);
            activity.startActivity(intent1);
            return;
        }
        if (view.getId() == R.id.LinearLayout_blogoriginalcontent)
        {
            // Navigation to the original is skipped when its oriDelFlag is "2" or when the shown
            // text equals a fixed message string. In either case the click does nothing.
            if (!activity.tweet.original.oriDelFlag.equals("2") && !activity.originalContentText.getText().toString().equals("@:\u62B1\u6B49\uFF0C\u6B64\u5FAE\u535A\u5DF2\u88AB\u5220\u9664\u3002\u5982\u9700\u5E2E\u52A9\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u3002"))
            {
                Intent intent = BlogDetailsActivity.createIntentWithType(activity, activity.tweet.originalId, activity.activityType);
                activity.startActivity(intent);
                return;
            }
        } else if (view.getId() == R.id.mOriginalBlogContentText && !activity.tweet.original.oriDelFlag.equals("2") && !activity.originalContentText.getText().toString().equals("@:\u62B1\u6B49\uFF0C\u6B64\u5FAE\u535A\u5DF2\u88AB\u5220\u9664\u3002\u5982\u9700\u5E2E\u52A9\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u3002"))
        {
            Intent intent3 = BlogDetailsActivity.createIntentWithType(activity, activity.tweet.originalId, activity.activityType);
            activity.startActivity(intent3);
            return;
        }
    }
}
