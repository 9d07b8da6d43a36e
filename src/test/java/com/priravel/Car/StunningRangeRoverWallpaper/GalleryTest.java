/*
 * Robolectric tests for the launch path. startGallery builds the launcher activity, then sleeps
 * and drains the main looper in turns so that work posted back to the main thread runs and the
 * thumbnails get drawables. The tests check the grid's span count and cell width, that each
 * thumbnail's pixels match its asset, and the title. They also check that tapping a cell starts
 * the photo screen, which shows the same photo and saves its index. The other test classes reuse
 * startGallery and asset.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** Starts the gallery as the launcher does and waits until every thumbnail shows. */
    static Gallery188512 startGallery() throws InterruptedException {
        // setup drives the activity through create, start and resume, so the grid is laid out
        // before polling begins.
        Gallery188512 gallery = Robolectric.buildActivity(Gallery188512.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Gives up after 200 tries, about two seconds, and returns anyway; the later assertions
        // then report the failure.
        for (int tries = 0; tries < 200 && !allThumbnailsShow(recycler); tries++) {
            // The sleep gives background decoding time to finish, and idle runs whatever it posted
            // to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return gallery;
    }

    private static boolean allThumbnailsShow(RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not ready, so the loop keeps waiting until items are laid out.
        return recycler.getChildCount() > 0;
    }

    static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void galleryShowsEachPhotoAsAThumbnailInAGridAsWideAsTheDisplay() throws Exception {
        Gallery188512 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery188512_photo_files);

        // On the default 320 x 470 px display a third of the width (106 px) rounds up to 4 columns of 80 px
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Every photo must be a laid-out child, so all of them must fit on one screen.
        assertEquals(photos.length, recycler.getChildCount());
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // 80 px is the column width that the span count implies, 320 / 4.
            assertEquals(80, thumbnail.getLayoutParams().width);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // sameAs compares pixels, so each thumbnail must be the full decoded asset, not a
            // scaled copy.
            assertTrue(shown.sameAs(asset("Gallery188512/gallery_0/" + photos[i])));
        }
        assertEquals("Stunning Range Rover Wallpaper", gallery.getActionBar().getTitle());
    }

    @Test
    public void tapOnSecondThumbnailOpensThatPhoto() throws Exception {
        Gallery188512 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Child 1 is the second cell, which maps to photo_2.jpg and index 1.
        recycler.getChildAt(1).performClick();

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery188512_Content.class.getName(), opened.getComponent().getClassName());
        // Replays the captured intent into a new photo activity, as the system would start it.
        Gallery188512_Content content = Robolectric.buildActivity(Gallery188512_Content.class, opened).setup().get();

        ImageView photo = content.findViewById(R.id.photo);
        assertNotNull(photo.getDrawable());
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(asset("Gallery188512/gallery_0/photo_2.jpg")));
        // The photo screen's onCreate saved the index taken from the intent extra.
        assertEquals(1, PhotoSettings.getLastPosition(content));
    }
}
