/*
 * Handles the "give up all prizes?" confirmation opened by RaffleSubmitListener. It sets the
 * raffle activity's hasMore flag and, on type 0, cancels the prize popup.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class RaffleDiscardConfirmListener implements ActionListener {
    
    final RaffleSubmitListener submitListener;
    
    RaffleDiscardConfirmListener(final RaffleSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
    
    @Override
    public final boolean onAction(final int type, final Object... params) {
        // Type 0 sets hasMore true and cancels the popup, while -1 sets it false. Any other type
        // leaves hasMore unchanged.
        if (type == 0) {
            submitListener.activity.hasMore = true;
            submitListener.activity.getPopupDialog().cancel();
        } else if (type == -1) {
            submitListener.activity.hasMore = false;
        }
        return true;
    }
}
