/*
 * Stores the signed-in user and a list of class ids as JSON strings in one private
 * SharedPreferences file. All methods are static and share a single preferences handle, so a
 * getter returns whatever the last setter wrote. clear wipes that file and also deletes the two
 * image folders.
 */
package com.milabex.client.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milabex.client.Main;
import com.milabex.client.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joey.library.util.DataCleanUtil;

import java.io.File;
import java.util.ArrayList;

public abstract class Cache {
    /**
     * Created when the class loads, so Main.getInstance() must already return the application by
     * then.
     */
    private static SharedPreferences sp = Main.getInstance().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);

    public static User getUser() {
        return new Gson().fromJson(sp.getString("user", ""), User.class);
    }

    public static void setUser(User user) {
        sp.edit().putString("user", new Gson().toJson(user)).apply();
    }

    public static void setClassIds(ArrayList<Long> classIds) {
        sp.edit().putString("classIds", new Gson().toJson(classIds)).apply();
    }

    public static ArrayList<Long> getClassIds() {
        String classIdsJson = sp.getString("classIds", "");
        return TextUtils.isEmpty(classIdsJson) ? new ArrayList<Long>() : new Gson().fromJson(classIdsJson, new TypeToken<ArrayList<Long>>() {
        }.getType());
    }

    public static void clear() {
        sp.edit().clear().apply();
        DataCleanUtil.deleteDir(new File(Variable.IMAGE_PATH));
        DataCleanUtil.deleteDir(new File(Variable.IMAGE_CACHE));
    }
}
