/*
 * Handles password-field events for Change_PassWord_Activity. It turns a count into up to three
 * visible strength indicators, then undoes the last keystroke when the static
 * checkPasswordStrength rejects the text. It writes the activity's inputField directly and toggles
 * weakIndicator, middlingIndicator and strongIndicator, so those views must be bound before the
 * first dispatch arrives. The toasts use the activity's context.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;
import com.zentarex.transaction.MessageSink;

final class ChangePassWordCallback implements MessageSink {
    /**
     * Screen whose views and context this callback reads and changes; it is set once in the
     * constructor.
     */
    final Change_PassWord_Activity activity;

    ChangePassWordCallback(final Change_PassWord_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(final int event, final Object... params) {
        // params[2] is cast and stored on the activity before the event code is checked, so every
        // dispatch overwrites inputField. A call with fewer than three params throws.
        this.activity.inputField = (EditText) params[2];
        if (event == 0) {
            final Integer pid = (Integer) params[0];
            // Indicators change only when params[0] is 2, but the rejection check below still runs
            // for any id once event is 0.
            if (pid.intValue() == 2) {
                Integer cur = (Integer) params[1];
                // The count in params[1] is split into ranges: 1 to 6 shows weak only, 7 to 13
                // shows weak and middling, 14 and up shows all three, and 0 hides all three. For
                // example, 10 lights weak and middling. A negative count matches no branch and
                // leaves the indicators as they were.
                if (cur.intValue() <= 6 && cur.intValue() > 0) {
                    this.activity.weakIndicator.setVisibility(View.VISIBLE);
                    this.activity.middlingIndicator.setVisibility(View.INVISIBLE);
                    this.activity.strongIndicator.setVisibility(View.INVISIBLE);
                }

                if (cur.intValue() > 6 && cur.intValue() <= 13) {
                    this.activity.weakIndicator.setVisibility(View.VISIBLE);
                    this.activity.middlingIndicator.setVisibility(View.VISIBLE);
                    this.activity.strongIndicator.setVisibility(View.INVISIBLE);
                }

                if (cur.intValue() > 13) {
                    this.activity.weakIndicator.setVisibility(View.VISIBLE);
                    this.activity.middlingIndicator.setVisibility(View.VISIBLE);
                    this.activity.strongIndicator.setVisibility(View.VISIBLE);
                }

                if (cur.intValue() == 0) {
                    this.activity.weakIndicator.setVisibility(View.INVISIBLE);
                    this.activity.middlingIndicator.setVisibility(View.INVISIBLE);
                    this.activity.strongIndicator.setVisibility(View.INVISIBLE);
                }
            }

            // Empty text is skipped, so the substring calls below never see a zero-length string.
            if (!this.activity.inputField.getText().toString().equals("")) {

                // checkPasswordStrength returns a string resource id, which is compared here
                // against the two rejection message ids.
                final int check = Change_PassWord_Activity
                        .checkPasswordStrength(this.activity.inputField
                               .getText().toString());
                // Rejected input: drop the last typed character
                if (check == R.string.password_upper_case) {
                    Toast.makeText(this.activity.context, R.string.password_upper_case, Toast.LENGTH_SHORT).show();
                    // Cutting at length - 1 keeps everything but the final character, so "abcd"
                    // becomes "abc".
                    this.activity.inputField.setText(this.activity.inputField.getText().toString()
                             .substring(0,
                                 this.activity.inputField.getText().length() - 1));

                    // Places the cursor after the last remaining character so typing continues at
                    // the end.
                    this.activity.inputField.setSelection(this.activity.inputField.getText().length());
                }
                if (check == R.string.password_feifa) {
                    // Second rejection case, trimmed the same way but with its own message.
                    Toast.makeText(this.activity.context, R.string.password_feifa, Toast.LENGTH_SHORT).show();
                    this.activity.inputField.setText(this.activity.inputField.getText().toString()
                             .substring(
                                  0,
                                  this.activity.inputField.getText().length() - 1));

                    this.activity.inputField.setSelection(this.activity.inputField.getText().length());
                }
            }
        }
    }
}
