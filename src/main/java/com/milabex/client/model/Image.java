/*
 * Mutable pair of strings with getters and setters; nothing here checks that the path exists or
 * that a name is set.
 */
package com.milabex.client.model;

import java.io.Serializable;

/**
 * 待上传的图片：存储名和本地路径
 */
public class Image implements Serializable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
