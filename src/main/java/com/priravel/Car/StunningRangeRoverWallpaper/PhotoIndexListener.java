/*
 * Callback that receives the index of the photo to open.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

public interface PhotoIndexListener {
    void openPhoto(int position);
}
