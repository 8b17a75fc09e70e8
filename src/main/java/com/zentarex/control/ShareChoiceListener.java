package com.zentarex.control;

/**
 * Listener of the share-target dialog (ThreeLandingDialog): which is the id of the chosen target,
 * or -1 for cancel.
 */
public interface ShareChoiceListener extends ActionListener {
}
