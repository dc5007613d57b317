/*
 * Reads the cached user on every call, so the header follows whichever user is cached at call
 * time.
 */
package com.milabex.client.util;

import android.util.Base64;

import com.milabex.client.config.Cache;
import com.milabex.client.model.User;

/**
 * Authorization 请求头：Basic 加缓存用户的 phone:password，无用户时为空串
 */
public abstract class AuthHeader {
    public static String generateHeader() {
        User user = Cache.getUser();
        if (user == null) {
            return "";
        }
        String auth = user.getPhone() + ":" + user.getPassword();
        // Example: phone "a" and password "b" give "Basic YTpi"; NO_WRAP keeps the Base64 text on
        // one line.
        return "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
    }
}
