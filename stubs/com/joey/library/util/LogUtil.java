// Stands in for the joey helper library's log helper.
package com.joey.library.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
