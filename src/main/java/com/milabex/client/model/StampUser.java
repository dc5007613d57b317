/*
 * Read-only name and icon string, shown by StampUserGridAdapter in a member-style cell.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 投票人
 */
public class StampUser implements Serializable {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
