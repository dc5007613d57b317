/*
 * Handles a broadcast whose "action" extra is 10001 by opening the app. It opens HomeActivity if
 * Cache holds a user, otherwise WelcomeActivity. Every other action value falls to default and
 * does nothing.
 */
package com.milabex.client.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milabex.client.activity.WelcomeActivity;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.config.Cache;

public class PushReceiver extends BroadcastReceiver {

  public static StringBuilder payloadData = new StringBuilder();

  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    // getInt returns 0 when the "action" key is absent, which lands in default.
    switch (bundle.getInt("action")) {
      case 10001:
        Intent newIntent;
        if (Cache.getUser() != null) {
          newIntent = new Intent(context, HomeActivity.class);
        } else {
          newIntent = new Intent(context, WelcomeActivity.class);
        }
        // NEW_TASK is required because the start comes from a receiver's Context rather than an
        // Activity. CLEAR_TOP clears activities above an existing instance of the target.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
        break;
      default:
        break;
    }
  }
}
