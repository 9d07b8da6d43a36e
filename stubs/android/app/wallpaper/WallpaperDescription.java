/*
 * Empty stand-in for an SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it,
 * and the SDK 35 android-all jar lacks it, so every WallpaperManager call would fail without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
