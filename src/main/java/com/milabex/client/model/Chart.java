/*
 * Holds one chart slice: a feed id, a color, a stamp kind and a percentage. Equality and ordering
 * use percent alone. compareTo puts larger percents first, so sorting a list leaves the largest
 * slice at index 0. Two Charts with the same percent are equal even when their feed, color or
 * stamp differ.
 */
package com.milabex.client.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class Chart implements Serializable, Comparable {

  private long feedId;

  private int color;

  private StampEnum stamp;

  private float percent;

  public long getFeedId() {
    return feedId;
  }

  public void setFeedId(long feedId) {
    this.feedId = feedId;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public StampEnum getStamp() {
    return stamp;
  }

  public void setStamp(StampEnum stamp) {
    this.stamp = stamp;
  }

  public float getPercent() {
    return percent;
  }

  public void setPercent(float percent) {
    this.percent = percent;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Chart)) return false;

    Chart chart = (Chart) o;

    // Float.compare counts NaN as equal to NaN, and treats 0.0f and -0.0f as different.
    return Float.compare(chart.percent, percent) == 0;
  }

  @Override public int hashCode() {
    // Uses the float bits of percent, with zero giving 0; for example 1.0f hashes to 1065353216.
    return (percent != +0.0f ? Float.floatToIntBits(percent) : 0);
  }

  /**
   * Throws ClassCastException for a non-Chart. For example, this at 0.2 against another at 0.5
   * gives 1, so this one sorts after it; equal percents give 0. A NaN on either side gives -1,
   * because both < and == are false.
   */
  @Override public int compareTo(@NonNull Object another) {
    Chart anotherChart = (Chart) another;
    return this.getPercent() < anotherChart.getPercent() ? 1
        : (this.getPercent() == anotherChart.getPercent() ? 0 : -1);
  }
}
