/*
 * Shows the bundled photos as a grid of square thumbnails, opens the content screen for a tapped
 * photo, and offers a long-press menu to set a photo as wallpaper or share it. The wallpaper path
 * runs from onContextItemSelected through the storage permission check, then
 * setWallpaperFromAsset. On newer systems launchSetAsWallpaper copies the asset to the public
 * Pictures folder, resolves a MediaStore URI and opens a "set as" chooser; otherwise the asset is
 * streamed straight into WallpaperManager. The wallpaperPending flag is shared with
 * WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy, and shows the
 * success toast.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery188512 extends AndromoActivity implements PhotoIndexListener {
    /**
     * Read once at class load; also read by the static ThumbnailHolder to decide whether it adds
     * the wallpaper context-menu entry.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;	
	PhotoAdapter photoAdapter;

    private static AndromoActivity.RatePrompt ratePrompt = new AndromoActivity.RatePrompt();
    /**
     * Filled from the saved last position in onCreate, but only while it still holds the -1
     * sentinel.
     */
    int photoIndex = -1;
    /**
     * Set to 2 before asking for storage permission; the rationale dialog passes it to
     * requestPermissions, so the result reaches case 2 of onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Remembers which photo was long-pressed, because the permission result arrives later in a
     * separate callback.
     */
    private int pendingPosition;
    private int lastPosition = -1;

    /**
     * True while a WallpaperManager.setStream call is expected to produce a WALLPAPER_CHANGED
     * broadcast; the receiver clears it after showing the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both values are computed in onCreate from the display size and stay 0 if the layout has no
     * recycler view.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0: list, 1: grid
    private int layoutType = 1;

    private Uri copyPhotoToGallery(int position, boolean copyFullRes) {
        String assetFileName = getAssetPath(position);

        Uri source = null;
        if (assetFileName != "")
            source = Uri.parse(assetFileName);
        Uri dest = null;
        File fileDest = null;
        if(source != null) {
            String fileName = source.getLastPathSegment();
            // The extension keeps its leading dot, for example ".jpg", so it can be appended
            // directly to a base name.
            String extension = fileName.substring(fileName.lastIndexOf("."));
            if (copyFullRes) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }

            final File targetDir;
            // From FROYO on, the public Pictures directory comes from the platform. Older systems
            // build the same Pictures/<folder> path under the external storage root by hand.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Stunning Range Rover Wallpaper");
            } else {
                targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Stunning Range Rover Wallpaper");
            }

            // Creates the folder and any missing parents before the name search, so uniqueFileUri
            // checks against a real directory.
            if (!targetDir.exists()) targetDir.mkdirs();
            String directory = targetDir.getAbsolutePath();

            if(directory != null) {
                String uri = uniqueFileUri(directory, fileName, extension);
                if(uri != null) {
                    dest = Uri.parse(uri);
                    if(dest != null) {
                        fileDest = new File(dest.getPath());
                    }
                }
            }

            if(fileDest != null) {
                try {
                   // The asset is opened as a file descriptor and copied byte for byte. copyStream
                   // closes both streams, even on error.
                   copyStream(getResources().getAssets().openFd(assetFileName), fileDest);
                   // Tells the media scanner about the new file so that gallery apps and the
                   // MediaStore can see it. findMediaUri later looks up its row.
                   sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", dest));
                } catch (IOException e) {
                    e.printStackTrace();
                    fileDest.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        }
        return dest;
    }

    private static Uri findMediaUri(Context cxt, File f) {
        String filePath = f.getAbsolutePath();
        Uri externalMediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = cxt.getContentResolver().query(externalMediaUri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                new String[] {filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(externalMediaUri, String.valueOf(id));
            } else if (f.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, filePath);
                    return cxt.getContentResolver().insert(externalMediaUri, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static String uniqueFileUri(String path, String fileName, String extension) {
        File pathFile;
        String baseFileName;
        int fileNumber;

        baseFileName    = fileName;
        fileName        = baseFileName + extension;
        pathFile        = new File(path, fileName);
        fileNumber      = 0;

        while (pathFile.exists()) {
            fileNumber++;
            fileName = baseFileName + fileNumber + extension;
            pathFile = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB blocks until read returns -1. IOExceptions are printed and rethrown
     * to the caller, and the finally block closes whichever streams were opened.
     */
    private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192]; // 8K blocksize
            int bytesRead;

            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a list position to the asset path "Gallery188512/gallery_0/<name>" using the full-size
     * file array. It returns an empty string when that entry is empty. position must be a valid
     * index into the array.
     */
    private String getAssetPath(int position){
        int fileNameResId = R.array.Gallery188512_photo_files;
        String photoName = "";
        String photoPath = "";
        String[] photoNames = getResources().getStringArray(fileNameResId);
        if(photoNames[position] != "")photoName = photoNames[position];
        if(photoName != "")photoPath = "Gallery188512/gallery_0/"+photoName;
        return photoPath;
    }

    /**
     * From GINGERBREAD on, or when WallpaperCompat prefers the chooser, the work goes to
     * launchSetAsWallpaper. Otherwise the asset is streamed straight into WallpaperManager.
     * wallpaperPending is set before setStream so that the WALLPAPER_CHANGED broadcast triggers
     * the success toast, and it is reset if the asset cannot be read.
     */
    private void setWallpaperFromAsset(int position) {
        if (wallpaperEnabled) {
            String photoPath = "";
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.preferChooser() ) {
                launchSetAsWallpaper(position);
            } else {
                photoPath = getAssetPath(position);
                if( photoPath!= "") {
                    try {
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(photoPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(in);
                        in.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to the gallery, resolves its MediaStore content URI and offers it through
     * an ACTION_ATTACH_DATA chooser, granting read and write access to the receiving app. If no
     * activity can take the chooser, it runs the WallpaperCompat fallback when one exists, or
     * otherwise sets the wallpaper directly from the asset stream. If no content URI is found,
     * nothing is shown.
     */
    private void launchSetAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoPath = getAssetPath(position);
            if (photoPath != "") {
                // wallpaperEnabled is true inside this branch, so the copy is saved under the base
                // name "wallpaper".
                Uri newUri = copyPhotoToGallery(position, wallpaperEnabled);
                File f = new File(newUri.getPath());
                Uri contentUri = findMediaUri(this, f);

                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    // The "mimeType" extra repeats the MIME type set on the intent.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.runFallback(this);
                        } else {
                            try {
                                if( photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(photoPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(in);
                                        in.close();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException er) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the content activity class by name, passes the tapped position as the "index_position"
     * extra and launches it through ActivityLauncher. If the class cannot be found, the tap does
     * nothing.
     */
    @Override
    public final void openPhoto(int position) {
        Class<?> clsGallery;
        try {
            String clsGalleryName = "com.priravel.Car.StunningRangeRoverWallpaper.Gallery188512_Content";
            clsGallery = Class.forName(clsGalleryName);
            Intent intent = new Intent(this, clsGallery);
            // Reuse an existing content activity instead of stacking a new one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Ads are switched off for this screen, although initAds and onCreate still request a content
     * ad for contentAdLayout.
     */
    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActionBarTitle() {
        return getString(R.string.Gallery188512_activity_title);
    }

    /**
     * ratePrompt is static, so every instance of this screen shares the same prompt state.
     */
    @Override
    protected final boolean shouldShowRatePrompt() {
        return ratePrompt.shouldShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        super.initAds();
        AdManager.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

        @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    /**
     * Callback for context menu
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id carries the adapter position set in onCreateContextMenu, and the group
        // id picks the action: 1 sets the wallpaper, 3 shares. An id of -1, which is what
        // getAdapterPosition gives for a holder with no position, is passed to the superclass.
        boolean returnVal = true;
        int position = item.getItemId();
        if (position == -1) {
            returnVal = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Saves the request code and position before any permission prompt so the
                        // result callback can finish the job later.
                        pendingRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the system asks for a rationale, a dialog explains the need
                            // first. Only the OK button goes on to request the permission; Cancel
                            // leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery188512.this,
                                                    new String[]{
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                        }
                                    }
                                };
                                new android.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // Uses the same request code 2 as pendingRequestCode, so both
                                // prompt paths end in the same result case.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // With the permission already granted, the wallpaper is set at once,
                            // without a round trip.
                            setWallpaperFromAsset(pendingPosition);
                        }
                    }
                    break;
                // Group 2 is consumed without any action and still returns true.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent returnIntent = null;
                        if (shareEnabled) {
                            // Shares the image as image/jpeg through a content URI that names the
                            // asset path, wrapped in a chooser. Nothing is started when the
                            // position has no asset name.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoPath = getAssetPath(position);
                            if (photoPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.priravel.Car.StunningRangeRoverWallpaper.provider.FileAssetProvider/" + photoPath));
                                returnIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                returnIntent = null;
                            }
                        } else {
                            returnIntent = null;
                        }
                        if (returnIntent != null)
                            startActivity(returnIntent);
                    }
                    break;
                default:
                    returnVal = super.onContextItemSelected(item);
                    break;
            }
        }

        return returnVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered first so that a wallpaper set during this activity's life
        // produces the success toast. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, filter);
        if (photoIndex == -1) {
            photoIndex = PhotoSettings.getLastPosition(this);
        }
        initScreen();
        
		// Size the grid so that whole thumbnails fill the screen width
        recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null) {
        	Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The thumbnail starts at a third of the shorter screen side, the column count is
            // rounded up, and the size is then stretched so the columns fill the width exactly.
            // For a 1000×2000 screen: min(333, 666) = 333, 1000/333 = 3, 3 < 3.003 so there are 4
            // columns, and the size becomes 1000/4 = 250. For 1080×1920: 360, exactly 3 columns,
            // size 360.
            thumbnailSize = Math.min(display.getWidth()/3,display.getHeight()/3);
	
			columnCount = display.getWidth() / thumbnailSize;
			if(columnCount < (double)display.getWidth()/thumbnailSize)columnCount++;
			thumbnailSize = display.getWidth() / columnCount;
			
        	recyclerView.setHasFixedSize(true);
            // layoutType is fixed at 1, so the grid manager with columnCount columns is used. Any
            // value other than 1 falls back to a single-column list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
        
        recyclerView.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
        
            if (layoutType == 1) {
                // The spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
        recyclerView.setAdapter(photoAdapter);
        }

        AdManager.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; this screen registers the receiver
        // nowhere else.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For request code 2, the wallpaper for pendingPosition is set only if the first result is a
     * grant. A denial, or the empty arrays of a cancelled request, does nothing. The return keeps
     * case 2 from falling through to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pendingPosition);
                }
            }
            return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Supplies one square thumbnail per entry of the thumbnail-name array, which the activity
     * indexes in step with its full-size file array. As a static nested class it reaches the
     * activity only through the listener passed in.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        int photoNamesResId = R.array.Gallery188512_photo_index_files;
        Resources resources;
        String[] photoNames;
        private ThumbnailCache thumbLoader = null;
        private int thumbSize;
        private PhotoIndexListener clickListener;

        public PhotoAdapter(Context context, int preferredSize, PhotoIndexListener listener) {
            inflater = LayoutInflater.from(context);
            thumbLoader = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoNamesResId);
            thumbSize = preferredSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        	// The ImageView is tagged with the path before the cache is asked. If a drawable is
        	// ready now, it is shown and the tag is cleared. Otherwise the view keeps the path as
        	// its tag and is left to the ThumbnailLoadRequest created for it.
        	final ThumbnailHolder thumbholder = (ThumbnailHolder) holder;
        	if (thumbholder != null && thumbholder.thumbnail != null) {
                String path = "Gallery188512/gallery_0/" + photoNames[position];
                ThumbnailLoadRequest thumbReq = new ThumbnailLoadRequest(thumbholder.thumbnail, path);
                thumbholder.thumbnail.setTag(path);
                BitmapDrawable thumb = thumbLoader.loadThumbnail(path, thumbReq);
                if (thumb != null) {
                    thumbholder.thumbnail.setImageDrawable(thumb);
                    thumbholder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each grid cell is inflated from index_grid_entry. The holder then forces its
            // thumbnail to thumbSize × thumbSize.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbSize, clickListener);
        }

        /**
         * Routes a tap to openPhoto and builds the long-press menu. The context-menu listener is
         * attached only when wallpaper or sharing is enabled, so with both off a long press shows
         * no menu.
         */
        final public static class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoIndexListener listener;

            public ThumbnailHolder(View view, int thumbSize, PhotoIndexListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // LinearLayout params assume the thumbnail's parent in index_grid_entry is a
                    // LinearLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time rather than at bind time, so it reflects
                    // any later changes to the adapter.
                    final int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Menu item ids carry the adapter position and group ids pick the action (1
                // wallpaper, 3 share). onContextItemSelected in the activity decodes both.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * As an inner class it reads and clears the activity's wallpaperPending. A toast appears only
     * for a change this screen started, and clearing the flag keeps later wallpaper changes from
     * showing it again.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
