/*
 * Holds one permission name string for the push service.
 */
package com.milabex.client;

public final class Manifest {
    public static final class permission {
        public static final String client = "getui.permission.GetuiService.com.milabex.client";
    }
}
