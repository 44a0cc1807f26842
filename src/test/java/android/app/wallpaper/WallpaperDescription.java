package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (SDK 36) class in its
 * method signatures, so WallpaperManager can't even load on SDK 35 without it. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
