/*
 * Listens for password-field events on the FindPassWordChange screen. It lights up to three
 * strength bars from a count, and undoes the last keystroke when the static strength check returns
 * one of two rejection messages. It shares state with the activity by writing its inputField and
 * toggling weakIndicator, mediumIndicator and strongIndicator, which must already be bound when
 * dispatch runs. The activity's context is used for the toasts.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;
import com.zentarex.transaction.MessageSink;

final class FindPassWordChangeCallback implements MessageSink {
    /**
     * Target screen; every read and write in dispatch goes through this reference.
     */
    final FindPassWordChange activity;

    FindPassWordChangeCallback(FindPassWordChange activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(final int event, final Object... params) {
        // Cast and stored before the event code is checked, so every dispatch replaces inputField.
        // A call with fewer than three params throws ArrayIndexOutOfBoundsException.
        this.activity.inputField = (EditText) params[2];
        if (event == 0) {
            final Integer pid = (Integer) params[0];
            // The bar update is limited to id 2, while the rejection check below runs for any id
            // once event is 0.
            if (pid.intValue() == 2) {
                final Integer cur = (Integer) params[1];
                // Thresholds: 0 hides all bars, 1 to 6 shows one, 7 to 13 shows two, and over 13
                // shows all three. A count of 14 shows all bars, a count of 6 shows only the weak
                // bar, and negative values leave the bars untouched.
                if (cur.intValue() <= 6 && cur.intValue() > 0) {
                    this.activity.weakIndicator.setVisibility(View.VISIBLE);
                    this.activity.mediumIndicator.setVisibility(View.INVISIBLE);
                    this.activity.strongIndicator.setVisibility(View.INVISIBLE);
                }

                if (cur.intValue() > 6 && cur.intValue() <= 13) {
                    this.activity.weakIndicator.setVisibility(View.VISIBLE);
                    this.activity.mediumIndicator.setVisibility(View.VISIBLE);
                    this.activity.strongIndicator.setVisibility(View.INVISIBLE);
                }

                if (cur.intValue() > 13) {
                    this.activity.weakIndicator.setVisibility(View.VISIBLE);
                    this.activity.mediumIndicator.setVisibility(View.VISIBLE);
                    this.activity.strongIndicator.setVisibility(View.VISIBLE);
                }

                if (cur.intValue() == 0) {
                    this.activity.weakIndicator.setVisibility(View.INVISIBLE);
                    this.activity.mediumIndicator.setVisibility(View.INVISIBLE);
                    this.activity.strongIndicator.setVisibility(View.INVISIBLE);
                }
            }

            // Empty text skips the check, which also keeps length() - 1 below from becoming -1.
            if (!this.activity.inputField.getText().toString().equals("")) {
                // The result is a string resource id; only the two ids tested below change the
                // field.
                final int check = FindPassWordChange
                        .checkPasswordStrength(this.activity.inputField
                                .getText().toString());
                // Rejected input: drop the last typed character
                if (check == R.string.password_upper_case) {
                    Toast.makeText(this.activity.context, R.string.password_upper_case, Toast.LENGTH_SHORT)
                            .show();
                    // Keeps every character but the last, so "pass" becomes "pas". The text is
                    // never empty here because of the check above.
                    this.activity.inputField.setText(this.activity.inputField.getText()
                            .toString()
                            .substring(
                                    0,
                                    this.activity.inputField.getText()
                                            .length() - 1));
                    // Moves the cursor to the new end of the text.
                    this.activity.inputField.setSelection(this.activity.inputField.getText().length());

                }
                if (check == R.string.password_feifa) {
                    // Second rejection case, handled the same way with its own message.
                    Toast.makeText(this.activity.context,
                            R.string.password_feifa, Toast.LENGTH_SHORT).show();
                    this.activity.inputField.setText(
                            this.activity.inputField.getText().toString()
                                    .substring(
                                            0,
                                            this.activity.inputField.getText()
                                                    .length() - 1));
                    this.activity.inputField.setSelection(this.activity.inputField.getText().length());
                }
            }
        }
    }
}
