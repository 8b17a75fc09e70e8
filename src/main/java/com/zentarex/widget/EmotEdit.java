/*
 * Edit text that, after each text change, rebuilds the text with emoji spans from EmojiManager and
 * writes it back while keeping the selection. The updating flag blocks reentry, since writing the
 * text back fires onTextChanged again.
 */
package com.zentarex.widget;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 用于显示表情图标
 */
public class EmotEdit extends EditText {
	private boolean updating = false;

	public EmotEdit(Context context) {
		super(context);
	}

	public EmotEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmotEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!updating) {
			// Built from the plain string, so existing spans are dropped and all emoji spans are
			// inserted afresh.
			SpannableStringBuilder builder = new SpannableStringBuilder(
					text.toString());
			// Selection is saved first because replacing the text moves it.
			int[] selectionRange = { getSelectionStart(), getSelectionEnd() };
			int insertCount = EmojiManager.getInstance(getContext())
					.insertEmojiSpans(builder);
			// Text with no emoji is left untouched.
			if (insertCount > 0) {
				updating = true;
				// An editable buffer is changed in place; any other text goes through setText.
				if (text instanceof SpannableStringBuilder) {
					SpannableStringBuilder ssb = (SpannableStringBuilder) text;
					ssb.clear();
					ssb.replace(0, text.length(), builder);
					Selection.setSelection(ssb, selectionRange[0],
							selectionRange[1]);
				} else {
					setText(builder);
					setSelection(selectionRange[0], selectionRange[1]);
				}
				updating = false;
			}
		}
	}
}
