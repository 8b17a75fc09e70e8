/*
 * Mutable bet ticket holding a play type, seven option strings, a five-slot selection array, a
 * count, a multiple and issue number and time. It inherits the date helper from DateFormatter and
 * can be copied through clone, which duplicates the selection array so copies do not share it.
 */
package com.sylevo.response;

public final class BetTicket  extends DateFormatter implements Cloneable{
    public byte playType;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String optionE;
    public String optionF;
    public String optionG;

    public boolean[] selected;
    public int count; // 注数
    public int multiple; // 默认倍数
    public String issueNo;
    public String issueTime;

    /**
     * Options start as empty strings rather than null, so callers can concatenate or compare them
     * without null checks; the multiple starts at 2, the count at 0, and all five selection flags
     * at false.
     */
    public BetTicket() {
        optionA = "";
        optionB = "";
        optionC = "";
        optionD = "";
        optionE = "";
        optionF = "";
        optionG = "";
        multiple = 2;
        count = 0;
        selected = new boolean[5];
    }

    public final void setPlayType(byte playType) {
        this.playType = playType;
    }

    public final void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    public final void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public final void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException{
    	   // Object.clone copies the fields shallowly, so the boolean array is cloned separately;
    	   // toggling a selection on the copy then leaves the original unchanged, while the option
    	   // strings are shared, which is harmless since String is immutable.
    	   BetTicket ticket = (BetTicket)super.clone();
    	   if (selected != null) ticket.selected = selected.clone();
    	   return ticket;
    }
    
    public final void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public final void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public final void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public final void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public final void setOptionG(String optionG) {
        this.optionG = optionG;
    }
}
