package com.sylevo.response;

/**
 * One draw result: issue, drawn number and sale time.
 */
public final class DrawRecord {
    public final String issue;
    public final String number;
    public final String saleTime;

    public DrawRecord(String issue, String number, String saleTime) {
        this.issue = issue;
        this.number = number;
        this.saleTime = saleTime;
    }
}
