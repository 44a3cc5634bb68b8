/*
 * Exposes one permission name as a constant string for the app.
 */
package com.belnevel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belnevel.permission.C2D_MESSAGE";
    }
}
