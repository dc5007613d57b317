/*
 * Read-only; timestamp stays null unless deserialization fills it.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 截止时间
 */
public class Schedule implements Serializable {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
