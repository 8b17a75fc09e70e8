package com.zentarex.widget;

import android.os.Parcel;
import android.view.View;

/**
 * Holder of the saved state that WorkspaceSavedStateCreator rebuilds; the pager itself is not in the
 * code.
 */
final class Workspace {
    static final class SavedState extends View.BaseSavedState {
        /**
         * Only the superclass's part of the parcel is read; this state adds no fields of its own.
         */
        SavedState(Parcel in) {
            super(in);
        }
    }
}
