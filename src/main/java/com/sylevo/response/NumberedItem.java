package com.sylevo.response;

/**
 * One option of a list by its name (the number and amount the parser passes are not kept).
 */
public final class NumberedItem {
    public final String name;

    /**
     * Because index and amount are dropped, two items with the same name cannot be told apart.
     */
    public NumberedItem(int index, String name, String amount) {
        this.name = name;
    }
}
