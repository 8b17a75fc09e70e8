/*
 * ActionListener for HomeActivity that accepts any action id, does nothing and reports it as
 * handled by returning true.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class HomeNoopCallback implements ActionListener {
    final HomeActivity activity;

    HomeNoopCallback(HomeActivity activity) { 
        this.activity = activity; 
    } 

    @Override
    public final boolean onAction(int id, Object... params) { 
        return true;
    }
}
