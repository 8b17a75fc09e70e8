package com.sylevo.response;

/**
 * One draw result: issue and drawn number (the sale time the parser passes is not kept).
 */
public final class DrawRecord {
    /**
     * Both fields are final, so a record cannot change once the parser builds it.
     */
    public final String issue;
    public final String number;

    public DrawRecord(String issue, String number, String saleTime) {
        this.issue = issue;
        this.number = number;
    }
}
