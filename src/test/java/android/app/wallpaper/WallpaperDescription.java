// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its methods, which the SDK 35
// framework lacks, so WallpaperManager could not load under the tests. Nothing calls it on SDK 35.
package android.app.wallpaper;

/**
 * Only the class must resolve; it needs no members.
 */
public final class WallpaperDescription {
}
