/*
 * Holds one int count for each of the eight stamp kinds, with each field named exactly after its
 * StampEnum constant. Nothing here maps an enum value to its field; the link is only by name.
 * Adding a kind to StampEnum therefore needs a matching field and accessor pair here and in
 * VoteDetail to keep them aligned. Counts that are never set read as 0.
 */
package com.milabex.client.model;

import java.io.Serializable;

public class Stamps implements Serializable {

  /**
   * Each count is a plain int, so a missing value reads as 0 rather than null.
   */
  private int STAMP_A;

  private int STAMP_B;

  private int STAMP_C;

  private int STAMP_D;

  private int STAMP_QUESTION;

  private int STAMP_STAR;

  private int STAMP_CROSS;

  private int STAMP_CHECK;

  /**
   * Accessors follow a getSTAMP_X and setSTAMP_X pattern, the same one VoteDetail uses.
   */
  public int getSTAMP_A() {
    return STAMP_A;
  }

  public void setSTAMP_A(int STAMP_A) {
    this.STAMP_A = STAMP_A;
  }

  public int getSTAMP_B() {
    return STAMP_B;
  }

  public void setSTAMP_B(int STAMP_B) {
    this.STAMP_B = STAMP_B;
  }

  public int getSTAMP_C() {
    return STAMP_C;
  }

  public void setSTAMP_C(int STAMP_C) {
    this.STAMP_C = STAMP_C;
  }

  public int getSTAMP_D() {
    return STAMP_D;
  }

  public void setSTAMP_D(int STAMP_D) {
    this.STAMP_D = STAMP_D;
  }

  public int getSTAMP_STAR() {
    return STAMP_STAR;
  }

  public void setSTAMP_STAR(int STAMP_STAR) {
    this.STAMP_STAR = STAMP_STAR;
  }

  public int getSTAMP_QUESTION() {
    return STAMP_QUESTION;
  }

  public void setSTAMP_QUESTION(int STAMP_QUESTION) {
    this.STAMP_QUESTION = STAMP_QUESTION;
  }

  public int getSTAMP_CROSS() {
    return STAMP_CROSS;
  }

  public void setSTAMP_CROSS(int STAMP_CROSS) {
    this.STAMP_CROSS = STAMP_CROSS;
  }

  public int getSTAMP_CHECK() {
    return STAMP_CHECK;
  }

  public void setSTAMP_CHECK(int STAMP_CHECK) {
    this.STAMP_CHECK = STAMP_CHECK;
  }
}
