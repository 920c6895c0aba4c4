/*
 * Exposes the app's custom C2D_MESSAGE permission string as a constant.
 */
package com.lorronex.android.karainfo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lorronex.android.karainfo.permission.C2D_MESSAGE";
    }
}
