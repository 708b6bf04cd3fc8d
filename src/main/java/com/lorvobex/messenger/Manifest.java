/*
 * Holds the name of the app-scoped C2D_MESSAGE permission as a constant string.
 */
package com.lorvobex.messenger;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorvobex.messenger.permission.C2D_MESSAGE";
    }
}
