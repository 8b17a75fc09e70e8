package com.zentarex.control;

/**
 * Result callback of the library dialogs. By convention which is 0 for OK (the right button) and
 * -1 for cancel (the left button); returning true lets the dialog close.
 */
public interface ActionListener {
    /**
     * The params depend on the dialog; see PopupDialog and ReplyDialog.
     */
    boolean onAction(int which, Object... params);
}
