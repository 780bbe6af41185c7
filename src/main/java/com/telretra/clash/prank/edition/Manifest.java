/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.telretra.clash.prank.edition;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telretra.clash.prank.edition.permission.C2D_MESSAGE";
    }
}
