/*
 * Holds one flag; isWallpaperDisabled returns false in every case.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

public final class FeatureFlags {
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
