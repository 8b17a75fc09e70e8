/*
 * Image span that draws an emoji resource aligned to the text baseline and keeps the EmojiManager
 * that created it.
 */
package com.zentarex.widget;

import android.content.Context;
import android.text.style.ImageSpan;

class EmojiSpan extends ImageSpan {

    final EmojiManager owner;

    public EmojiSpan(EmojiManager owner, Context context, int resourceId) {
        super(context, resourceId, ALIGN_BASELINE);
        this.owner = owner;
    }

}
