/*
 * Checks the share action: the second item of the third thumbnail's context menu must start a
 * chooser that wraps an image/jpeg send, whose stream URI points at the asset provider. Reading
 * that URI through the content resolver must return the asset's bytes, and a URI naming a missing
 * asset must throw.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static byte[] read(ContentResolver resolver, Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            // InputStream.readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProviderWhichServesOnlyAssetsThatAreThere() throws Exception {
        Gallery188512 gallery = GalleryTest.startGallery();
        MenuItem share = WallpaperTest.contextMenu(gallery, 2).getItem(1);
        // Group 3 marks the share item, just as group 1 marks set-as-wallpaper in WallpaperTest.
        assertEquals(3, share.getGroupId());
        gallery.onContextItemSelected(share);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider's getType must agree with the type the intent declares.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        try (InputStream asset = gallery.getAssets().open("Gallery188512/gallery_0/photo_3.jpg")) {
            assertArrayEquals(asset.readAllBytes(), read(gallery.getContentResolver(), stream));
        }
        // Changing only the file name keeps the authority, so the failure can come only from the
        // asset lookup.
        assertThrows(FileNotFoundException.class, () -> read(gallery.getContentResolver(),
                Uri.parse(stream.toString().replace("photo_3", "missing"))));
    }
}
