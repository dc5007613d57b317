/*
 * Read-only; with no setters or constructor, both strings stay null unless deserialization fills
 * them.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 发布时间：日期用于分组，时间用于显示
 */
public class CreatedDate implements Serializable {
    private String date;
    private String timestamp;

    public String getDate() {
        return date;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
