package com.sylevo.caibo.activity;

import com.zentarex.widget.PullRefreshController;

/**
 * Callbacks for the start, data and end of a pull-to-refresh load.
 */
public interface LoadListener {

    public abstract void onLoadStart();
    public abstract void onLoadData(PullRefreshController controller, int type);
    public abstract void onLoadEnd();
}
