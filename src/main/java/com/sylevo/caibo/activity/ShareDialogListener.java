/*
 * Handles the share dialog choice. Three targets open SendblogActivity with a fixed hashtag text,
 * the topicId and a target code of "1", "3" or "2". The fourth target swaps the title bar for the
 * share layout, shows the user name and dismisses the dialog. It then posts a
 * ShareScreenshotRunnable, which captures the screen and shares the image.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.view.View;

import com.sylevo.cpworldcup.R;
import com.zentarex.control.ShareChoiceListener;

final class ShareDialogListener implements ShareChoiceListener
{

    final BlogDetailsActivity activity;

    ShareDialogListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final boolean onAction(int i, Object aobj[])
    {
        if (i == R.id.control_threelandingdialog_share_sina)
        {
            Intent intent2 = SendblogActivity.createShareIntent(activity, "#\u6307\u5c16\u4e16\u754c\u676f Android#", activity.topicId, "1");
            activity.startActivity(intent2);
        } else
        if (i == R.id.control_threelandingdialog_share_qq_zone)
        {
            Intent intent1 = SendblogActivity.createShareIntent(activity, "#\u6307\u5c16\u4e16\u754c\u676f Android#", activity.topicId, "3");
            activity.startActivity(intent1);
        } else
        if (i == R.id.control_threelandingdialog_share_qq_weibo)
        {
            Intent intent = SendblogActivity.createShareIntent(activity, "#\u6307\u5c16\u4e16\u754c\u676f Android#", activity.topicId, "2");
            activity.startActivity(intent);
        } else
        if (i == R.id.control_threelandingdialog_share_qq_weixin)
        {
            activity.baseLayout.titleGroup.setVisibility(View.GONE);
            activity.baseLayout.shareLayout.setVisibility(View.VISIBLE);
            android.widget.TextView textview = activity.baseLayout.titleText;
            String s = BlogDetailsActivity.getUserName();
            textview.setText(s);
            activity.shareDialog.dismiss();
            // Posting to shareLayout runs the capture on a later turn of the UI thread, after the
            // visibility changes above have been queued, so the screenshot can show the share
            // layout.
            activity.baseLayout.shareLayout.post(new ShareScreenshotRunnable(this));
        }
        // Every id, including unknown ones, returns true.
        return true;
    }
}
