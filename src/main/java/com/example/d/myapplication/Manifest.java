/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.example.d.myapplication;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.volume.booster.airpods.headphones.permission.C2D_MESSAGE";
    }
}
