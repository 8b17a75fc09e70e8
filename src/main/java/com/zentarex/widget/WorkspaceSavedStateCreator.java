/*
 * Parcelable creator for Workspace.SavedState: rebuilds a state from a parcel and makes typed
 * arrays for it.
 */
package com.zentarex.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkspaceSavedStateCreator implements Parcelable.Creator {
    /**
     * Called when reading a state from a parcel.
     */
    @Override
    public final Workspace.SavedState createFromParcel(Parcel in) {
        return new Workspace.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Workspace.SavedState[size];
    }
}
