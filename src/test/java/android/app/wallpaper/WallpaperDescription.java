package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which
 * android-all 15 lacks. No description is ever set here, so it has no crop hints.
 */
public class WallpaperDescription {
    public SparseArray<?> getCropHints() {
        return new SparseArray<>();
    }
}
