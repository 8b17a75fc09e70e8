/*
 * Dialog action listener for the raffle screen that does nothing and returns true for every button
 * type.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class RaffleCancelListener implements ActionListener {
    
    final MatchraffleActivity activity;
    
    RaffleCancelListener(final MatchraffleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onAction(final int type, final Object... params) {
        return true;
    };

}
