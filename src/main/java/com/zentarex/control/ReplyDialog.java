/*
 * Inflates R.layout.reply_dialog into a BaseDialog, labels its two buttons with the given texts
 * and sends both clicks to one handler. That handler turns the pressed button into a choice byte
 * for the listener.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sylevo.cpworldcup.R;

/**
 * Two-choice menu: pressing the first or second button reports onAction(0, (byte) 1 or 2); the
 * dialog closes when the listener returns true.
 */
public class ReplyDialog extends BaseDialog implements View.OnClickListener {

    private ActionListener listener;
    private Button firstButton;

    public ReplyDialog(Context context, ActionListener listener, String first, String second) {
        super(context);
        setLayoutRes(R.layout.reply_dialog);
        setContentView(createContentView());
        this.listener = listener;

        firstButton = (Button) findViewById(R.id.reply_dialog_first);
        Button secondButton = (Button) findViewById(R.id.reply_dialog_second);
        firstButton.setText(first);
        secondButton.setText(second);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than firstButton gives 2, and only the two buttons are registered, so 2
        // means the second button. When the listener returns false, the dialog stays shown.
        if (listener.onAction(0, Byte.valueOf(v == firstButton ? (byte) 1 : (byte) 2))) {
            dismiss();
        }
    }
}
