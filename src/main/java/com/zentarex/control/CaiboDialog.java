package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

/**
 * Alert dialog with a title, a message, an optional tip line and one or two buttons. The right
 * button reports 0 and the left one -1; the dialog closes when the listener returns true.
 */
public class CaiboDialog extends BaseDialog implements View.OnClickListener {

    private ActionListener listener;
    private TextView titleView;
    private TextView messageView;
    private TextView tipView;
    private Button leftButton;
    private Button rightButton;

    /**
     * @param style 1 shows both buttons, any other value only the right one
     */
    public CaiboDialog(Context context, int style, ActionListener listener, String title, String message) {
        super(context);
        setCanceledOnTouchOutside(false);
        setLayoutRes(R.layout.caibo_dialog);
        setContentView(getContentView());
        this.listener = listener;

        titleView = (TextView) findViewById(R.id.caibo_dialog_title);
        messageView = (TextView) findViewById(R.id.caibo_dialog_message);
        tipView = (TextView) findViewById(R.id.caibo_dialog_tip);
        leftButton = (Button) findViewById(R.id.caibo_dialog_left);
        rightButton = (Button) findViewById(R.id.caibo_dialog_right);
        leftButton.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setText(title);
        messageView.setText(message);
    }

    /** Two-button dialog whose texts are set later. */
    public CaiboDialog(Context context, ActionListener listener) {
        this(context, 1, listener, "", "");
    }

    @Override
    public void onClick(View v) {
        if (listener.onAction(v == rightButton ? 0 : -1)) {
            dismiss();
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setMessage(String text) {
        messageView.setText(text);
    }

    /** Same as setMessage. */
    public void setMessageText(String text) {
        setMessage(text);
    }

    /** Same as setMessage. */
    public void setContent(String text) {
        setMessage(text);
    }

    /** The tip line under the message; hidden while empty. */
    public void setTipText(String text) {
        tipView.setText(text);
        tipView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Same as setTipText. */
    public void setDetail(String text) {
        setTipText(text);
    }

    /** Text of the left (cancel) button. */
    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    /** Same as setLeftText. */
    public void setNegativeText(String text) {
        setLeftText(text);
    }

    /** Text of the right (OK) button. */
    public void setRightText(String text) {
        rightButton.setText(text);
    }

    /** Same as setRightText. */
    public void setPositiveText(String text) {
        setRightText(text);
    }

    /** Same as setRightText. */
    public void setConfirmText(String text) {
        setRightText(text);
    }

    /** Same as setRightText. */
    public void setButtonText(String text) {
        setRightText(text);
    }

    public void setTitleColor(int colorRes) {
        titleView.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setMessageColor(int colorRes) {
        messageView.setTextColor(getContext().getResources().getColor(colorRes));
    }
}
