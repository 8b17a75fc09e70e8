/*
 * Minimal pager adapter contract. Subclasses give the page count and decide whether a view belongs
 * to a page object. They must override instantiateItem and destroyItem, which otherwise throw.
 * Data-set observers are kept in a DataSetObservable and registered only through the
 * package-private methods.
 */
package com.sylevo.caibo.activity;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

}
