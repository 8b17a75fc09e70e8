package com.sylevo.response;

/**
 * One option of a list, numbered from 1, with its name and amount.
 */
public final class NumberedItem {
    public final int index;
    public final String name;
    public final String amount;

    public NumberedItem(int index, String name, String amount) {
        this.index = index;
        this.name = name;
        this.amount = amount;
    }
}
