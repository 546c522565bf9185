// Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
// method signatures, which breaks WallpaperManager on SDK 35 unless the name can be loaded.
package android.app.wallpaper;

/**
 * Has no members; only its name needs to load.
 */
public final class WallpaperDescription {
}
