/*
 * Role names as string constants, matched against the user's role text.
 */
package com.milabex.client.model;

public interface Role {
    public static final String TEACHER = "TEACHER";
    public static final String PARENT = "PARENT";
    public static final String STUDENT = "STUDENT";
}
