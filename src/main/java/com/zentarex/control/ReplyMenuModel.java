package com.zentarex.control;

import java.util.ArrayList;

/**
 * Menu entries of a comment's reply menu.
 */
public class ReplyMenuModel {
    /**
     * Public, mutable and never null; entries keep their insertion order.
     */
    public final ArrayList<String> items = new ArrayList<String>();
}
