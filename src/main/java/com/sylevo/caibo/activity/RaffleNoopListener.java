/*
 * Dialog action listener that ignores its arguments and returns true for every type.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class RaffleNoopListener implements ActionListener {
    
    final MatchraffleActivity activity;
    
    RaffleNoopListener(final MatchraffleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onAction(final int type, final Object... params) {
        return true;
    }
}
