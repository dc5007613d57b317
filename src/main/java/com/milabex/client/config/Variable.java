/*
 * Holds app-wide constants: server settings, image folder paths, request codes and broadcast
 * action names, plus one mutable login flag.
 */
package com.milabex.client.config;

import com.milabex.client.Main;

public abstract class Variable {
   public static final String SERVER_ADDRESS = "http://api.service.example/v1/";
  public static final String SERVER_HOST_NAME = "api.service.example";
  public static final String SERVER_ENVIRONMENT = "PRODUCTION";

    //以下为通用配置
    public static final String BUCKET_NAME = "bubu";

    /**
     * Both paths are built from the app files directory when the class loads and end with a slash,
     * because AlbumFragment appends a url directly after IMAGE_CACHE.
     */
    public static final String IMAGE_PATH = Main.getInstance().getFilesDir().getAbsolutePath() + "/BBZYImage/";
    public static final String IMAGE_CACHE = Main.getInstance().getFilesDir().getAbsolutePath() + "/BBZYImageCache/";

    public static final String QR_JOIN_CLASS = "www.school.example_classCode_";
    public static final String DOWNLOAD_FILE = "BBZYAPK";

    /**
     * Unlike the constants above, this flag is mutable and shared by every reader.
     */
    public static boolean isLogin = false;

    public static class Request {
        public static final int REQUEST_CLASS = 10;
        public static final int REQUEST_PHOTO = 11;
    }

    public static class Action {
        public static final String ACTION_LOCATED = "action located";
        public static final String ACTION_CLASS = "action class";
        public static final String ACTION_VOTE = "action vote";
    }
}
