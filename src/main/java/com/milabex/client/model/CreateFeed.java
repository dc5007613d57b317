/*
 * Request body for posting a message: the poster's id, name and icon, the text, image strings,
 * target classes and a schedule string. Only classes can be read back. The lists are stored by
 * reference, so later changes to the caller's list also show here.
 */
package com.milabex.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发布消息的请求
 */
public class CreateFeed implements Serializable {
    private long userId;
    private String userName;
    private String userIcon;
    private String message;
    private ArrayList<String> images;
    private ArrayList<ClassProfile> classes;
    private String schedule;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<ClassProfile> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<ClassProfile> classes) {
        this.classes = classes;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }
}
