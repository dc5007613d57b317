/*
 * Serializable account record that Cache holds as the current user and that is sent whole to the
 * server on update. AuthHeader builds the Basic header from phone and password. RoleActivity sets
 * role, and the adapters show name and iconImage.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {
    private long userId;
    private String phone;
    private String password;
    private String name;
    /**
     * Plain string with no check here; RoleActivity fills it from Role.TEACHER, Role.PARENT or
     * Role.STUDENT.
     */
    private String role;
    private String iconImage;
    private boolean acceptSms;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public boolean isAcceptSms() {
        return acceptSms;
    }

    public void setIsAcceptSms(boolean acceptSms) {
        this.acceptSms = acceptSms;
    }
}
