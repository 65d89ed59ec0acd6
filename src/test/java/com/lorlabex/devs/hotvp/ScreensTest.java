/*
 * Drives the app's secondary screens under Robolectric: the menu rows, the star rating screen, the
 * about screen, the wallpaper grid and preview, and the resume screen. Each test builds activities
 * directly, clicks their views, and reads the intents they start from the application's shadow
 * queue through next and nextClass. The @Before hook resets process-wide statics through
 * StartTest.resetState, so ad readiness and MainActivity fields cannot leak between tests. Several
 * tests clear MainActivity.m_isRd first, so a later true value proves that the back path set it.
 */
package com.lorlabex.devs.hotvp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ad.lib.ammg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Menu, rating, about, wallpapers and the resume screen (jobs 7 to 10, 12). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        StartTest.resetState();
    }

    /**
     * Pops the oldest started-activity intent, or returns null when none is left; each call
     * consumes one entry, so the order of calls follows the order of starts.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextClass() {
        return next().getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts how many of the given image views show the filled star drawable; for example, after
     * tapping star 2, the ids rate_img1 and rate_img2 give 2.
     */
    private static int stars(Activity a, int... ids) {
        int filled = 0;
        for (int id : ids)
            if (shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.super_per_rate_star1) filled++;
        return filled;
    }

    @Test
    public void menuRowsOpenScreensAndLinks() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_sys).performClick();
        Intent toMenu = next();
        int[] rows = {R.id.center_top1, R.id.center_top2, R.id.center_top3};
        Class<?>[] screens = {RateActivity.class, SelectActivity.class, AboutActivity.class};
        // A fresh menu is built for each row because each of these three rows finishes the menu,
        // which the isFinishing check confirms.
        for (int i = 0; i < rows.length; i++) {
            CenterActivity menu = Robolectric.buildActivity(CenterActivity.class, toMenu).setup().get();
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextClass());
            assertTrue(menu.isFinishing());
        }
        CenterActivity menu = Robolectric.buildActivity(CenterActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.center_top4).performClick();
        // The share row starts a chooser, so the store link sits in the wrapped intent under
        // EXTRA_INTENT rather than on the chooser itself.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlabex.devs.hotvp", share.getStringExtra(Intent.EXTRA_TEXT));
        menu.findViewById(R.id.center_top5).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + menu.getString(R.string.feedback_email), mail.getDataString());
        menu.findViewById(R.id.center_top6).performClick();
        Intent terms = next();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(menu.getString(R.string.terms_url), terms.getDataString());
        // The share, mail and terms rows leave the menu open, unlike the first three rows.
        assertFalse(menu.isFinishing());
        MainActivity.m_isRd = false;
        menu.findViewById(R.id.backbtn).performClick();
        assertTrue(MainActivity.m_isRd);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateFillsStarsAndOpensTheStoreFromFour() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        // Tapping star 5 and then star 2 shows that a later tap lowers the count: only the first
        // two stars stay filled.
        rate.findViewById(R.id.rate_img5).performClick();
        rate.findViewById(R.id.rate_img2).performClick();
        assertEquals(2, stars(rate, R.id.rate_img1, R.id.rate_img2));
        assertEquals(0, stars(rate, R.id.rate_img3, R.id.rate_img4, R.id.rate_img5));
        rate.findViewById(R.id.rate_img4).performClick();
        assertEquals(4, stars(rate, R.id.rate_img1, R.id.rate_img2, R.id.rate_img3, R.id.rate_img4, R.id.rate_img5));
        MainActivity.m_isRd = false;
        rate.findViewById(R.id.rate_acc).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lorlabex.devs.hotvp", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(MainActivity.m_isRd);
        assertTrue(rate.isFinishing());

        // With three stars the accept button starts nothing, so the store opens only from four
        // stars up, yet the screen still finishes.
        RateActivity low = Robolectric.buildActivity(RateActivity.class).setup().get();
        low.findViewById(R.id.rate_img3).performClick();
        low.findViewById(R.id.rate_acc).performClick();
        assertNull(next());
        assertTrue(low.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_name), text(about, R.id.about_name));
        // AboutActivity builds this text from the word Version and the package's versionName.
        assertEquals("Version 1.0", text(about, R.id.about_ver));
        about.findViewById(R.id.backbtn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void pickedWallpaperIsPreviewedAndSet() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_pic).performClick();
        PicActivity pics = Robolectric.buildActivity(PicActivity.class, next()).setup().get();
        RecyclerView grid = pics.findViewById(R.id.walllist);
        // The grid holds three wallpapers in three columns, so position 1 is the second picture,
        // which the preview reads as w2.png from the wall asset folder.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        PicbgActivity preview = Robolectric.buildActivity(PicbgActivity.class, next()).setup().get();
        assertEquals("file:///android_asset/wall/w2.png", PicbgActivity.g_picPath);
        preview.findViewById(R.id.setbtn).performClick();
        Bitmap wall = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Checking one pixel against a fixed green ties the stored system wallpaper to the
        // previewed picture rather than to any bitmap.
        assertEquals(Color.rgb(67, 160, 71), wall.getPixel(0, 0));
        assertEquals("Wallpaper set success", ShadowToast.getTextOfLatestToast());
        assertEquals(PicActivity.class.getName(), nextClass());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void wallpaperIsSetBelowAndroidN() {
        int sdk = Build.VERSION.SDK_INT;
        PicbgActivity preview = Robolectric.buildActivity(PicbgActivity.class).setup().get();
        // Forcing SDK_INT to Android M sends the set button down its pre-N branch; the finally
        // block restores the real value so later tests see the normal SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            preview.findViewById(R.id.setbtn).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void wallpaperBackPathsShowTheirInterstitials() {
        // An interstitial marked ready makes the back press start the mask screen before returning
        // to the grid, which is why two intents are queued in that order.
        ammg.getInstance().m_intReady = true;
        PicbgActivity preview = Robolectric.buildActivity(PicbgActivity.class).setup().get();
        preview.onBackPressed();
        assertEquals("com.unity3d.ad.lib.maskview", nextClass());
        assertEquals(PicActivity.class.getName(), nextClass());
        assertTrue(preview.isFinishing());
        PicActivity pics = Robolectric.buildActivity(PicActivity.class).setup().get();
        MainActivity.m_isRd = false;
        pics.findViewById(R.id.backbtn).performClick();
        assertEquals(MainActivity.class.getName(), nextClass());
        assertTrue(MainActivity.m_isRd);
        assertTrue(pics.isFinishing());
    }

    @Test
    public void resumeScreenHandsOverToMainAfterOneSecond() {
        MainActivity.m_isRd = false;
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        resume.onBackPressed();
        // The hand-off fires only after a full second: at 900 ms nothing has started, and the next
        // 100 ms triggers MainActivity, the resume log event and finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(resume.isFinishing());
        assertNull(next());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextClass());
        assertTrue(MainActivity.m_isRd);
        assertTrue(StartTest.logged("resume"));
        assertTrue(resume.isFinishing());
    }
}
