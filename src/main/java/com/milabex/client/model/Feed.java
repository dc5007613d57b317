/*
 * Carries one feed post: teacher and class identity, creation date, message text, image strings,
 * stamp counts, the viewing user's own stamp and a schedule. It is a plain getter-and-setter bean.
 * Because it is Serializable, Java serialization of a Feed also serializes every non-null field it
 * holds, so CreatedDate, Stamps and Schedule values must be serializable too. Getters return the
 * stored references. Changing the images list or the Stamps object obtained from a Feed therefore
 * changes that Feed. Fields that are never set stay null, or 0 for the ids.
 */
package com.milabex.client.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Feed implements Serializable {

  private long feedId;

  private String teacherIcon;

  private String teacherName;

  private long classId;

  private String className;

  private String classIcon;

  private CreatedDate createdDate;

  private String message;

  /**
   * The list is stored and returned as is, and stays null unless set.
   */
  private ArrayList<String> images;

  /**
   * Per-kind stamp totals for this post; see Stamps.
   */
  private Stamps stamps;

  /**
   * One StampEnum value, separate from the totals in stamps; null when not set.
   */
  private StampEnum userStamp;

  /**
   * Never read or derived here; only stored and returned.
   */
  private Schedule schedule;

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public StampEnum getUserStamp() {
    return userStamp;
  }

  public void setUserStamp(StampEnum userStamp) {
    this.userStamp = userStamp;
  }

  public void setCreatedDate(CreatedDate createdDate) {
    this.createdDate = createdDate;
  }

  public long getFeedId() {
    return feedId;
  }

  public void setFeedId(long feedId) {
    this.feedId = feedId;
  }

  public String getTeacherIcon() {
    return teacherIcon;
  }

  public void setTeacherIcon(String teacherIcon) {
    this.teacherIcon = teacherIcon;
  }

  public long getClassId() {
    return classId;
  }

  public void setClassId(long classId) {
    this.classId = classId;
  }

  public String getClassIcon() {
    return classIcon;
  }

  public void setClassIcon(String classIcon) {
    this.classIcon = classIcon;
  }

  public String getTeacherName() {
    return teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public CreatedDate getCreatedDate() {
    return createdDate;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public ArrayList<String> getImages() {
    return images;
  }

  public void setImages(ArrayList<String> images) {
    this.images = images;
  }

  public Stamps getStamps() {
    return stamps;
  }

  public void setStamps(Stamps stamps) {
    this.stamps = stamps;
  }

  public Schedule getSchedule() {
    return schedule;
  }

  public void setSchedule(Schedule schedule) {
    this.schedule = schedule;
  }
}
