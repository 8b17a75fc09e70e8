/*
 * Attached to the register form's fields. Each text change calls
 * RegisterActivity.updateRegisterButton and then restarts the activity's session timer, so typing
 * counts as activity. The before and after callbacks do nothing.
 */
package com.sylevo.caibo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the register button from the three fields on every keystroke.
 */
final class InputTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    InputTextWatcher(
            RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

        RegisterActivity.updateRegisterButton(activity);
        activity.startSessionTimer();
    }
}
