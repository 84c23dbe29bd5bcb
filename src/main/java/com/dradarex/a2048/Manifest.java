/*
 * Holds the permission name string used for this app's C2D messages.
 */
package com.dradarex.a2048;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dradarex.a2048.permission.C2D_MESSAGE";
    }
}
