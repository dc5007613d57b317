// Stands in for the Getui push SDK's PushManager: makes and keeps this device's client id; no push server is reached.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static final String ACTION = "com.igexin.sdk.action.PUSH";

    private static final String KEY_CLIENT_ID = "clientid";

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains(KEY_CLIENT_ID)) {
            preferences.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public String getClientid(Context context) {
        return preferences(context).getString(KEY_CLIENT_ID, null);
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
    }
}
