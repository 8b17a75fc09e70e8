/*
 * Builds a confirmation dialog from the alarmdialog layout and looks up its buttons and text views
 * once, in the constructor. Title and message are held in fields and copied into their views only
 * by show(), so setTitleText and setMessage must run before show to appear. Tip text, button
 * labels and colors are written straight to the views. Each click goes to listener.onAction, and
 * the dialog closes only when that call returns true.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

/**
 * Confirmation dialog with a title, a message, an optional tip line, OK and an optional Cancel;
 * dismissal always depends on listener.onAction returning true.
 */
public final class AlarmDialog extends BaseDialog implements View.OnClickListener {

	private ActionListener listener;

	private Button okButton;
	private Button cancelButton;
	private TextView titleView;
	private TextView messageView;
	private TextView tipView;
	private String title;
	private String message;
	private int style = 1;
	private String extra = "";

	/**
	 * 提醒框，style 为 1 时显示取消按钮
	 */
	public AlarmDialog(Context context, int style, ActionListener listener, String title, String message, String extra) {
		super(context);
		// Outside touches cannot close the dialog, so every close goes through a button and the
		// listener's answer.
		this.setCanceledOnTouchOutside(false);
		setLayoutRes(R.layout.alarmdialog);
		// The content view has to be set before the findViewById calls below; without it those
		// lookups find nothing.
		setContentView(createContentView());

		this.listener = listener;
		this.title = title;
		this.extra = extra;
		this.message = message;

		okButton = (Button) findViewById(R.id.alarm_btn_ok);
		cancelButton = (Button) findViewById(R.id.alarm_btn_cancel);
		// Style 1 shows Cancel and any other value hides it; the four-argument constructor passes
		// 2 for a single-button dialog.
		if (style == 1) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.alarm_tv_title);
		messageView = (TextView) findViewById(R.id.alarm_tv_message);
		tipView = (TextView) findViewById(R.id.alarm_tv_tip);

	}

	public AlarmDialog(Context context, int style, ActionListener listener, String title, String message) {
		// Extra defaults to an empty string, so OK reports "" rather than null.
		this(context, style, listener, title, message, "");
	}

	/** Two-button dialog whose texts are set later. */
	public AlarmDialog(Context context, ActionListener listener) {
		this(context, 1, listener, "", "", "");
	}

	/**
	 * 提醒框，单按钮
	 */
	public AlarmDialog(Context context, ActionListener listener, String title, String message) {
		this(context, 2, listener, title, message, "");
	}

	@Override
	public void onClick(View v) {
		if (v.equals(okButton)) {
			// OK reports code 0 and the extra string.
			if (listener.onAction(0, extra)) {
				dismiss();
			}
		} else if (v.equals(cancelButton)) {
			// Cancel reports code -1 with null; returning false keeps the dialog open.
			if (listener.onAction(-1, null)) {
				dismiss();
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// Texts are applied after super.show(), so values set at any time before show take effect.
		titleView.setText(title);
		messageView.setText(message);


	}

	public void setTitleText(String text) {
		// Only stored; a dialog already on screen shows it on the next show() call.
		title = text;
	}

	public void setMessage(String text) {
		message = text;
	}

	/** The tip line under the message; hidden while empty. */
	public void setTipText(String text) {
		tipView.setText(text);
		// A null or empty tip hides the line entirely.
		tipView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** Text of the cancel button. */
	public void setLeftText(String text) {
		cancelButton.setText(text);
	}

	/** Text of the OK button. */
	public void setRightText(String text) {
		okButton.setText(text);
	}

	public void setTitleColor(int colorRes) {
		// colorRes is a color resource id, resolved here to the actual color.
		titleView.setTextColor(getContext().getResources().getColor(colorRes));
	}

	public void setMessageColor(int colorRes) {
		messageView.setTextColor(getContext().getResources().getColor(colorRes));
	}
}
