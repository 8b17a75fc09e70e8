/*
 * MessageSink for FindPassWordLogin that ignores every event and only keeps the activity
 * reference.
 */
package com.sylevo.caibo.activity;

import com.zentarex.transaction.MessageSink;

final class FindPassWordLoginNoopCallback implements MessageSink {
    final FindPassWordLogin activity;

    FindPassWordLoginNoopCallback(FindPassWordLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(final int event, final Object... params) {
    }
}
