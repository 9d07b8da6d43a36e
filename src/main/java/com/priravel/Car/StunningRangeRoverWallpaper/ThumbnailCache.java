/*
 * Process-wide thumbnail loader. A cache hit returns the drawable at once. A miss returns null and
 * decodes the asset on one background thread; the main thread then stores the result and hands it
 * to the request, which sets it only if its view still shows that path.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailCache {
    private static ThumbnailCache instance;

    private final Resources resources;
    /**
     * Holds up to 64 thumbnails, because LruCache counts each entry as one unless sizeOf is
     * overridden.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailCache(Context context) {
        // Uses the application's resources rather than the caller's, so the singleton keeps no
        // activity alive.
        resources = context.getApplicationContext().getResources();
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailLoadRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two requests for the same uncached path each start a decode; the later put replaces the
        // earlier entry.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    final BitmapDrawable thumbnail = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetPath, thumbnail);
                            request.deliver(thumbnail);
                        }
                    });
                } catch (IOException e) {
                    // After a read failure nothing is delivered, so the view keeps what it already
                    // showed.
                    e.printStackTrace();
                }
            }
        });
        // Null tells the caller the thumbnail will arrive later through request.deliver.
        return null;
    }
}
