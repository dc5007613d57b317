/*
 * Read-only update record. Fields that are never filled stay at their defaults of 0, null or
 * false, so an unset versionId reads 0 and important reads false.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 服务器上的最新版本
 */
public class Version implements Serializable {
    private int versionId;
    private String description;
    private String apkLink;
    private boolean important;

    public int getVersionId() {
        return versionId;
    }

    public String getDescription() {
        return description;
    }

    public String getApkLink() {
        return apkLink;
    }

    public boolean isImportant() {
        return important;
    }
}
