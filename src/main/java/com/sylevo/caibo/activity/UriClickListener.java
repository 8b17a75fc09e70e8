/*
 * Handles clicks on links in text. Link type 3 opens the string as a URI with a VIEW intent, any
 * other type is ignored, and false is returned in all cases.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.net.Uri;

import com.zentarex.widget.OnLinkClickListener;

final class UriClickListener implements OnLinkClickListener
{

    final BlogDetailsActivity activity;

    UriClickListener(BlogDetailsActivity blogdetailsactivity)
    {
        activity = blogdetailsactivity;
    }

    @Override
    public final boolean onLinkClick(String s, int i)
    {
        switch (i)
        {
        default:
            break;

        case 3:
            Uri uri = Uri.parse(s);
            // No resolving activity is checked before startActivity, so the URI must have a
            // handler on the device.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
            break;
        }
        return false;
    }
}
