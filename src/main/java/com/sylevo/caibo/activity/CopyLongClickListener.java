/*
 * Long-pressing a view copies the current tweet's content text to the clipboard and shows a long
 * success toast.
 */
package com.sylevo.caibo.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;

final class CopyLongClickListener implements android.view.View.OnLongClickListener
{

    final BlogDetailsActivity activity;

    CopyLongClickListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        ClipboardManager clipboardmanager = (ClipboardManager)activity.getSystemService("clipboard");
        clipboardmanager.setText(activity.tweet.content);
        Toast.makeText(activity.appContext, R.string.copy_success_msg, Toast.LENGTH_LONG).show();
        // Returning false leaves the long press unconsumed, so other long-click handling can still
        // run.
        return false;
    }
}
