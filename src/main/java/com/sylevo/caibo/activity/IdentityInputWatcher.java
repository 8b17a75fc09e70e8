/*
 * Keeps the right title button enabled only while the name, ID number and phone fields are all
 * non-empty, re-checking all three after every text change in any watched field. For example, with
 * the name and ID filled but the phone empty, the button is disabled.
 */
package com.sylevo.caibo.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class IdentityInputWatcher implements TextWatcher {

    final MyIdentityInfoActivity activity; 

    IdentityInputWatcher(
            MyIdentityInfoActivity activity) { 

        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

        if (activity.trueNameEdit.getText().toString().equals("") ||
                activity.identityIdEdit.getText().toString().equals("")||
                activity.phoneEdit.getText().toString().equals("")
                ) {
            activity.setRightButtonEnabled(false);
        } else {
            activity.setRightButtonEnabled(true);
        }
    }

}
