/*
 * Shows a prize-claim form from R.layout.popup_dialog inside a BaseDialog and hands the four
 * entered fields to the ActionListener when OK is tapped. The constructor sets the layout and
 * content view before it looks up any view, because findViewById finds the form's views only after
 * setContentView has run. Both buttons share onClick. The listener's return value decides whether
 * the dialog is dismissed, so the listener can keep the form open, for example on bad input.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

/**
 * Prize-claim dialog: shows the prize and asks for the winner's real name, phone, address and
 * postcode. OK reports onAction(0, name, phone, address, postcode), cancel onAction(-1); the
 * dialog closes when the listener returns true.
 */
public class PopupDialog extends BaseDialog implements View.OnClickListener {

    private ActionListener listener;
    private TextView headingView;
    private TextView prizeView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText postcodeEdit;
    private Button okButton;

    public PopupDialog(Context context, ActionListener listener) {
        super(context);
        // An outside tap does not dismiss the form, so it cannot close without going through a
        // button.
        setCanceledOnTouchOutside(false);
        setLayoutRes(R.layout.popup_dialog);
        setContentView(createContentView());
        this.listener = listener;

        headingView = (TextView) findViewById(R.id.popup_dialog_heading);
        prizeView = (TextView) findViewById(R.id.popup_dialog_prize);
        nameEdit = (EditText) findViewById(R.id.popup_dialog_name);
        phoneEdit = (EditText) findViewById(R.id.popup_dialog_phone);
        addressEdit = (EditText) findViewById(R.id.popup_dialog_address);
        postcodeEdit = (EditText) findViewById(R.id.popup_dialog_postcode);
        okButton = (Button) findViewById(R.id.popup_dialog_ok);
        okButton.setOnClickListener(this);
        findViewById(R.id.popup_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean close;
        // Any click that is not from okButton counts as cancel; the cancel view is the only other
        // view registered here.
        if (v == okButton) {
            // The fields are read as strings at tap time, in the order name, phone, address,
            // postcode; an empty field arrives as an empty string.
            close = listener.onAction(0, nameEdit.getText().toString(), phoneEdit.getText().toString(),
                    addressEdit.getText().toString(), postcodeEdit.getText().toString());
        } else {
            close = listener.onAction(-1);
        }
        if (close) {
            dismiss();
        }
    }

    public void setHeading(String text) {
        headingView.setText(text);
    }

    public void setPrizeName(String text) {
        prizeView.setText(text);
    }

    /** Prefills the real name. */
    public void setPrizeMessage(String text) {
        nameEdit.setText(text);
    }

    /** Prefills the phone number. */
    public void setPrizeExtra(String text) {
        phoneEdit.setText(text);
    }
}
