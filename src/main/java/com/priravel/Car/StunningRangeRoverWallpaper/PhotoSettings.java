/*
 * Keeps the last viewed photo index in a private shared-preferences file; the photo screen writes
 * it each time it opens.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public final class PhotoSettings {
    private static final String PREFS = "photo_settings";
    private static final String LAST_POSITION = "last_position";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getLastPosition(Context context) {
        // Returns -1 until a position has been saved.
        return prefs(context).getInt(LAST_POSITION, -1);
    }

    public static void setLastPosition(Context context, int position) {
        // apply writes to disk later, but getLastPosition sees the new value at once.
        prefs(context).edit().putInt(LAST_POSITION, position).apply();
    }
}
