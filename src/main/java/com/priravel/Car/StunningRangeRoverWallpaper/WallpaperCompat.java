package com.priravel.Car.StunningRangeRoverWallpaper;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperCompat {
    // Below Gingerbread the wallpaper is set directly rather than through the "Set as" chooser
    public static boolean preferChooser() {
        return false;
    }

    // Nothing beyond WallpaperManager, which the caller already falls back to
    public static boolean hasFallback() {
        return false;
    }

    /**
     * startActivity throws ActivityNotFoundException if nothing handles ACTION_SET_WALLPAPER.
     */
    public static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
