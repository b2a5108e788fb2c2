/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.velleren.everyday;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velleren.everyday.permission.C2D_MESSAGE";
    }
}
