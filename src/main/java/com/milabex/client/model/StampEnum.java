/*
 * The eight stamp kinds; Stamps and VoteDetail have one field per name.
 */
package com.milabex.client.model;

public enum StampEnum {
  STAMP_A, STAMP_B, STAMP_C, STAMP_D, STAMP_QUESTION, STAMP_STAR, STAMP_CROSS, STAMP_CHECK
}
