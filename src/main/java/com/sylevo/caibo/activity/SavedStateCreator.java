/*
 * Supplies the creator callbacks that rebuild VerticalViewPager.SavedState from a Parcel with the
 * given class loader and allocate typed arrays of it.
 */
package com.sylevo.caibo.activity;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * 保存状态创建类
 *
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel paramParcel,
                                         ClassLoader paramClassLoader) {
        return new VerticalViewPager.SavedState(paramParcel, paramClassLoader);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return new VerticalViewPager.SavedState[paramInt];
    }
}
