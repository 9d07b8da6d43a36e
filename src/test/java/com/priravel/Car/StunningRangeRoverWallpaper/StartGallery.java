/*
 * Run helper with no assertions: it starts the gallery, prints the action bar title and how many
 * thumbnails received a drawable, and draws the whole window into target/gallery.png so it can be
 * looked at.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher does, in Robolectric: mvn test -Dtest=StartGallery */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGallery {

    @Test
    public void start() throws Exception {
        Gallery188512 gallery = GalleryTest.startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Counts only laid-out cells; cells off screen are not children, so they are not counted.
        int shown = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        System.out.println("Title: " + gallery.getActionBar().getTitle());
        System.out.println("Thumbnails shown: " + shown);

        View window = gallery.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view captures the action bar and the grid in one image.
        window.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and the target folder must
        // already exist, or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/gallery.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to target/gallery.png");
    }
}
