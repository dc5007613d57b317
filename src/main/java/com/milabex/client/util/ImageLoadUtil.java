/*
 * Turns image keys into download addresses for the shared ImageLoader, and keeps bitmaps in a
 * local cache directory named by the same keys.
 */
package com.milabex.client.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.milabex.client.config.Variable;
import com.joey.library.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 七牛图片的地址、显示和本地缓存
 */
public abstract class ImageLoadUtil {
    public static String getImageUri(String key) {
        // null and anything starting with "http", https included, are returned unchanged, so a
        // full address can be passed where a key is expected.
        if (key == null || key.startsWith("http")) {
            return key;
        }
        return "http://" + Variable.BUCKET_NAME + ".qiniudn.com/" + key;
    }

    /**
     * 缩略图的 key：在最后一个点前加 "_small"，"x.y/p.jpg" 得 "x.y/p_small.jpg"
     */
    public static String getSmallImageKey(String key) {
        // The key must contain a dot; with none, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        int dot = key.lastIndexOf('.');
        return key.substring(0, dot) + "_small" + key.substring(dot);
    }

    public static void displayImage(String key, ImageView imageView) {
        ImageLoader.getInstance().displayImage(getImageUri(key), imageView);
    }

    public static void displayImage(String key, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(getImageUri(key), imageView, options);
    }

    public static boolean checkImage(String key) {
        // The key is appended to Variable.IMAGE_CACHE with no separator added.
        return new File(Variable.IMAGE_CACHE + key).exists();
    }

    public static void setImageCache(String key, Bitmap bitmap) {
        File file = new File(Variable.IMAGE_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }
        ImageUtil.saveImage(bitmap, Variable.IMAGE_CACHE + key);
    }
}
