/*
 * MessageSink for FindPassWordChecking that ignores every event and only holds a reference to the
 * activity.
 */
package com.sylevo.caibo.activity;

import com.zentarex.transaction.MessageSink;

final class FindPassWordCheckingNoopCallback implements MessageSink {
    final FindPassWordChecking activity;

    FindPassWordCheckingNoopCallback(FindPassWordChecking activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(final int event, final Object... params) {
    }
}
