/*
 * Holds the app's custom permission name as a string constant.
 */
package com.brimetia.jhsports;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brimetia.jhsports.permission.JPUSH_MESSAGE";
    }
}
