/*
 * Both methods show a short toast on Main's application context; they differ only in name, not in
 * look or length.
 */
package com.milabex.client.util;

import android.widget.Toast;

import com.milabex.client.Main;

/**
 * 提示
 */
public abstract class ToastUtil {
    public static void errorToast(String text) {
        Toast.makeText(Main.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void normalToast(String text) {
        Toast.makeText(Main.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
