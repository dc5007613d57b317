/*
 * Holds a list of StampUser entries for each of the eight stamp kinds, keyed by fields named
 * exactly like the StampEnum constants. It is the per-user counterpart to the int totals in
 * Stamps. Lists are stored and returned by reference, and any that are never set stay null, so
 * callers must handle null as well as empty. Being Serializable, it needs StampUser to be
 * serializable whenever a list is non-null.
 */
package com.milabex.client.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteDetail implements Serializable {
    /**
     * Field names match the StampEnum constants; a new stamp kind needs a list and accessor pair
     * here.
     */
    private ArrayList<StampUser> STAMP_A;
    private ArrayList<StampUser> STAMP_B;
    private ArrayList<StampUser> STAMP_C;
    private ArrayList<StampUser> STAMP_D;
    private ArrayList<StampUser> STAMP_CHECK;
    private ArrayList<StampUser> STAMP_QUESTION;
    private ArrayList<StampUser> STAMP_STAR;
    private ArrayList<StampUser> STAMP_CROSS;

    /**
     * Returns the stored list itself; changes made through it change this object.
     */
    public ArrayList<StampUser> getSTAMP_A() {
        return STAMP_A;
    }

    public void setSTAMP_A(ArrayList<StampUser> STAMP_A) {
        this.STAMP_A = STAMP_A;
    }

    public ArrayList<StampUser> getSTAMP_B() {
        return STAMP_B;
    }

    public void setSTAMP_B(ArrayList<StampUser> STAMP_B) {
        this.STAMP_B = STAMP_B;
    }

    public ArrayList<StampUser> getSTAMP_C() {
        return STAMP_C;
    }

    public void setSTAMP_C(ArrayList<StampUser> STAMP_C) {
        this.STAMP_C = STAMP_C;
    }

    public ArrayList<StampUser> getSTAMP_D() {
        return STAMP_D;
    }

    public void setSTAMP_D(ArrayList<StampUser> STAMP_D) {
        this.STAMP_D = STAMP_D;
    }

    public ArrayList<StampUser> getSTAMP_CHECK() {
        return STAMP_CHECK;
    }

    public void setSTAMP_CHECK(ArrayList<StampUser> STAMP_CHECK) {
        this.STAMP_CHECK = STAMP_CHECK;
    }

    public ArrayList<StampUser> getSTAMP_QUESTION() {
        return STAMP_QUESTION;
    }

    public void setSTAMP_QUESTION(ArrayList<StampUser> STAMP_QUESTION) {
        this.STAMP_QUESTION = STAMP_QUESTION;
    }

    public ArrayList<StampUser> getSTAMP_STAR() {
        return STAMP_STAR;
    }

    public void setSTAMP_STAR(ArrayList<StampUser> STAMP_STAR) {
        this.STAMP_STAR = STAMP_STAR;
    }

    public ArrayList<StampUser> getSTAMP_CROSS() {
        return STAMP_CROSS;
    }

    public void setSTAMP_CROSS(ArrayList<StampUser> STAMP_CROSS) {
        this.STAMP_CROSS = STAMP_CROSS;
    }
}
