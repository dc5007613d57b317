/*
 * Serializable class record that can travel in Intent extras and in CreateFeed.classes. classId
 * has only a getter, while teacherId and description have only setters. selected is a flag kept
 * alongside the server fields, set through setIsSelected.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 班级
 */
public class ClassProfile implements Serializable {
    private long classId;
    private String classCode;
    private String className;
    private long teacherId;
    private String description;
    private String classIcon;
    /**
     * Stays false until setIsSelected is called, so a newly built profile is unselected.
     */
    private boolean selected;

    public long getClassId() {
        return classId;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassIcon() {
        return classIcon;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
