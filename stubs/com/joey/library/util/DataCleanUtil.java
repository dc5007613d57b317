// Stands in for the joey helper library's cache cleaner.
package com.joey.library.util;

import java.io.File;

public class DataCleanUtil {

    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
