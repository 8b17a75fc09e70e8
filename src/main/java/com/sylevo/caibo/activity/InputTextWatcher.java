package com.sylevo.caibo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revalidates the register inputs and restarts the session timer on every keystroke.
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

        activity.validateInputs();
        activity.startSessionTimer();
    }
}
