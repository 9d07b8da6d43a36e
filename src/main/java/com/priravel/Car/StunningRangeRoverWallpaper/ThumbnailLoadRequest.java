package com.priravel.Car.StunningRangeRoverWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Keeps a reference to the view until the decode finishes.
 */
public class ThumbnailLoadRequest {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoadRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    // The view may have been recycled for another photo while this one was decoding
    void deliver(BitmapDrawable thumbnail) {
        // A view whose tag no longer equals this path, or that has no tag, is left as it is.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(thumbnail);
        }
    }
}
