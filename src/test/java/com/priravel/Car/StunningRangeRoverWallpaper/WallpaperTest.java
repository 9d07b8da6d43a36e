package com.priravel.Car.StunningRangeRoverWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The thumbnail's context menu, as a long press builds it. */
    static ContextMenu contextMenu(Gallery188512 gallery, int position) {
        // createContextMenu on the cell fills the builder with the items a long press would show,
        // so item order and group ids come from the app.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
        return menu;
    }

    private static void setAsWallpaper(Gallery188512 gallery, int position) {
        ContextMenu menu = contextMenu(gallery, position);
        // Item 0 must be the group 1 set-as-wallpaper action; this assertion catches a reordered
        // menu.
        assertEquals(1, menu.getItem(0).getGroupId());
        gallery.onContextItemSelected(menu.getItem(0));
    }

    private static byte[] assetBytes(Gallery188512 gallery, int position) throws Exception {
        String name = gallery.getResources().getStringArray(R.array.Gallery188512_photo_files)[position];
        try (InputStream in = gallery.getAssets().open("Gallery188512/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }

    private static void assertSetAsChooserStarted(Gallery188512 gallery) {
        // Each check takes one started intent off the queue, so a second call inspects the next
        // intent.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
    }

    @Test
    public void grantedCopiesThePhotoUnderAFreeNameAndStartsTheSetAsChooser() throws Exception {
        // Granting before startup means the action copies the file at once, without a dialog or a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery188512 gallery = GalleryTest.startGallery();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Stunning Range Rover Wallpaper");

        setAsWallpaper(gallery, 2);
        assertArrayEquals(assetBytes(gallery, 2), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        assertSetAsChooserStarted(gallery);

        // wallpaper.jpg from the first call still exists, so the second copy must take
        // wallpaper1.jpg.
        setAsWallpaper(gallery, 3);
        assertArrayEquals(assetBytes(gallery, 3), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        assertSetAsChooserStarted(gallery);
    }

    @Test
    public void notGrantedAsksWithCode2AfterTheRationaleAndGoesOnOnlyWhenGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery188512 gallery = GalleryTest.startGallery();

        setAsWallpaper(gallery, 1);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                shadowOf(rationale).getMessage().toString());
        // The dialog alone must not send a request.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Clears earlier intents so the check after the denial sees only what that result starts.
        shadowOf(gallery).clearNextStartedActivities();

        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must start nothing.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Grants the permission in the shadow too, so the app's own permission check agrees with
        // the result passed in.
        shadowOf(gallery).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserStarted(gallery);
    }

    @Test
    public void withNoChooserTheWallpaperIsSetAndItsBroadcastShowsTheToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery188512 gallery = GalleryTest.startGallery();
        // With activity checking on, startActivity throws when no activity resolves the intent,
        // which drives the path that sets the wallpaper directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        setAsWallpaper(gallery, 0);
        assertTrue(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(GalleryTest.asset("Gallery188512/gallery_0/photo_1.jpg")));
        // No toast yet: the toast waits for the broadcast, not for the set call itself.
        assertNull(ShadowToast.getTextOfLatestToast());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The receiver shows the toast, so the looper must be drained before the toast text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
