/*
 * Second step of the screenshot share started by ShareDialogListener. It saves a screenshot of the
 * activity, puts back the normal title bar, hides the share layout, and then passes the saved file
 * path to shareHelper.
 */
package com.sylevo.caibo.activity;

import android.view.View;

import com.zentarex.util.ScreenshotUtil;
import com.zentarex.net.http.LogUtil;

final class ShareScreenshotRunnable
    implements Runnable
{

    final ShareDialogListener parentListener;

    ShareScreenshotRunnable(ShareDialogListener sharedialoglistener)
    {
        parentListener = sharedialoglistener;
    }

    @Override
    public final void run()
    {
        String s = ScreenshotUtil.saveScreenshot(parentListener.activity);
        LogUtil.debug("BlogDetailsActivity", (new StringBuilder()).append("shotcutfilepath---").append(s).toString());
        // The title bar comes back only after the capture, so the saved image shows the share
        // layout.
        parentListener.activity.baseLayout.titleGroup.setVisibility(View.VISIBLE);
        parentListener.activity.baseLayout.shareLayout.setVisibility(View.GONE);
        parentListener.activity.shareHelper.share(s);
    }
}
