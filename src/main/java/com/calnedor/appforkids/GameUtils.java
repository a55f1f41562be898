package com.calnedor.appforkids;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.Window;

import java.util.Locale;

import app.core.Language;

/**
 * Static helpers shared by the screens. Layouts are given in a 640 x 1136 design and scaled to the
 * screen measured by initScreen: x values by the short side, y values by the long side.
 */
public class GameUtils {
    /**
     * x values scale by shortSide / 640 and y values by longSide / 1136. On a 1080 x 1920 screen,
     * 100 becomes 169 on both axes.
     */
    private static final float DESIGN_WIDTH = 640f;
    private static final float DESIGN_HEIGHT = 1136f;
    private static final float FULL_VOLUME = 1f;
    private static final int FADE_STEP_MS = 50;

    /**
     * Both are 0 until initScreen runs, and every scaled size is 0 until then.
     */
    public static int shortSide;
    public static int longSide;

    private static Typeface typeface;
    private static Locale locale;
    private static String resourceBaseUri;

    public static void initScreen(Context context, int width, int height) {
        shortSide = Math.min(width, height);
        longSide = Math.max(width, height);
    }

    public static int scaleToWidth(int x) {
        return floatToWidth(x);
    }

    public static int scaleToHeight(int y) {
        return floatToHeight(y);
    }

    public static int floatToWidth(float x) {
        return Math.round(x * shortSide / DESIGN_WIDTH);
    }

    public static int floatToHeight(float y) {
        return Math.round(y * longSide / DESIGN_HEIGHT);
    }

    public static Rect scaleRect(Rect rect) {
        // Edges are rounded one by one, so the scaled width can differ by one pixel from the
        // scaled width of the rect.
        return new Rect(floatToWidth(rect.left), floatToHeight(rect.top), floatToWidth(rect.right), floatToHeight(rect.bottom));
    }

    /**
     * value * to / from: for example a width of 640 with 640 and 1136 gives its 1136 height.
     */
    public static int proportionalSize(int value, float from, float to) {
        // Multiplying before dividing keeps the fraction until the final rounding.
        return Math.round(value * to / from);
    }

    public static int calcWidthFromHeight(Resources res, int height, int resId) {
        BitmapFactory.Options bounds = readBounds(res, resId);
        // A 200 x 100 image at height 50 gives a width of 100.
        return Math.round((float) height * bounds.outWidth / bounds.outHeight);
    }

    public static int calcHeightFromWidth(Resources res, int width, int resId) {
        BitmapFactory.Options bounds = readBounds(res, resId);
        return Math.round((float) width * bounds.outHeight / bounds.outWidth);
    }

    public static int calcWidthFromDrawable(Resources res, int height, Drawable drawable) {
        return Math.round((float) height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
    }

    public static int calcHeightFromDrawable(Resources res, int width, Drawable drawable) {
        return Math.round((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }

    /**
     * Only the image's size is read, no pixels.
     */
    private static BitmapFactory.Options readBounds(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options;
    }

    /**
     * The art is drawn for the design, so it is scaled by the same factor as design x values.
     */
    public static BitmapDrawable loadScaledDrawable(Resources res, int resId) {
        Bitmap bitmap = decode(res, resId);
        // Both sides use the width factor, so proportions are kept. On a 1080-wide screen a 320 x
        // 200 image becomes 540 x 338.
        return toDrawable(res, bitmap, floatToWidth(bitmap.getWidth()), floatToWidth(bitmap.getHeight()));
    }

    public static BitmapDrawable loadScaledBitmap(Resources res, int width, int height, int resId) {
        return toDrawable(res, decode(res, resId), width, height);
    }

    private static Bitmap decode(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read at the image's own pixel size, not scaled for the display density.
        options.inScaled = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static BitmapDrawable toDrawable(Resources res, Bitmap bitmap, int width, int height) {
        // createScaledBitmap may return the source itself when the size already matches, so the
        // source is recycled only when a new bitmap came back.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        // No density, so the drawable's intrinsic size is the bitmap's pixel size.
        scaled.setDensity(Bitmap.DENSITY_NONE);
        return new BitmapDrawable(res, scaled);
    }

    /**
     * Cuts the middle of the bitmap to the screen's proportions, those of the quiz's answer
     * panels. The given bitmap is recycled when a new one is made.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int resId) {
        // On 1080 x 1920, a 1000 x 1000 bitmap gives width 563 and height min(1000, 1001) = 1000.
        // The cut starts at x 218, y 0.
        int width = Math.min(bitmap.getWidth(), Math.round((float) bitmap.getHeight() * shortSide / longSide));
        int height = Math.min(bitmap.getHeight(), Math.round((float) width * longSide / shortSide));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The background is removed before its bitmap is recycled, so the view never draws a
     * recycled bitmap.
     */
    public static void recycleBackground(View view) {
        Drawable background = view.getBackground();
        view.setBackground(null);
        if (background instanceof BitmapDrawable) {
            ((BitmapDrawable) background).getBitmap().recycle();
        }
    }

    public static void tintImage(View view, int color) {
        // The view must have a background, or this throws NullPointerException. The same holds for
        // resetColorFilter.
        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void resetColorFilter(View view) {
        view.getBackground().clearColorFilter();
    }

    public static void setTypeface(Typeface tf) {
        typeface = tf;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Stores the app's own language, which updateLocale applies again and getLanguage reads.
     */
    public static void setLocale(Locale appLocale) {
        locale = appLocale;
    }

    public static void updateLocale(Activity activity) {
        Resources res = activity.getResources();
        // A copy of the current configuration, so only the locale changes.
        Configuration config = new Configuration(res.getConfiguration());
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static Language getLanguage() {
        // Needs setLocale first, since a null locale throws here.
        return Language.fromCode(locale.getLanguage());
    }

    /**
     * Hides the status and navigation bars; a swipe shows them only for a while.
     */
    public static void setImmersiveMode(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Launches ParentActivity as the launcher does, in a new task that replaces this one, and
     * finishes this activity.
     */
    public static void restartApp(Activity activity) {
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(activity, ParentActivity.class));
        activity.startActivity(intent);
        activity.finish();
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * createPlayer opens raw resources through this base, android.resource://package/.
     */
    public static void initResourceBaseUri(Context context) {
        // Must run before createPlayer, or Java string concatenation puts "null" at the start of
        // the URI.
        resourceBaseUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/";
    }

    public static float getSoundVolume(int resId) {
        // Every sound plays at full volume whatever its resId, and so do the two methods below.
        return FULL_VOLUME;
    }

    public static float getLanguageVolume(Context context, int resId) {
        return FULL_VOLUME;
    }

    public static float getFallbackVolume(Context context, int resId) {
        return getLanguageVolume(context, resId);
    }

    public static MediaPlayer createPlayer(Context context, int resId, float volume) {
        MediaPlayer player = MediaPlayer.create(context, Uri.parse(resourceBaseUri + resId));
        player.setVolume(volume, volume);
        return player;
    }

    public static SoundPool createSoundPool(int maxStreams) {
        return new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public static void playSound(SoundPool pool, int soundId) {
        // Priority 1, no loop, normal rate.
        pool.play(soundId, FULL_VOLUME, FULL_VOLUME, 1, 0, 1f);
    }

    public static void fadeOutAndPause(int ms, MediaPlayer player, int percent) {
        fadeOut(ms, player, percent, false);
    }

    public static void fadeOutAndRelease(int ms, MediaPlayer player, int percent) {
        fadeOut(ms, player, percent, true);
    }

    /**
     * Lowers the volume from percent to 0 in steps over ms, then pauses or releases the player.
     * A null player is left alone.
     */
    private static void fadeOut(int ms, final MediaPlayer player, final int percent, final boolean release) {
        if (player == null) {
            return;
        }

        // Posts to the main looper, so the steps touch the player only on the main thread,
        // whichever thread calls.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Under 50 ms still gives one step. 500 ms gives 10 steps of 50 ms.
        final int steps = Math.max(1, ms / FADE_STEP_MS);
        // The first change comes one step later and is already below percent. With percent 80 and
        // 10 steps it sets 0.72, then down to 0 at the last step.
        handler.postDelayed(new Runnable() {
            private int step = 0;

            @Override
            public void run() {
                step++;
                float volume = percent / 100f * (steps - step) / steps;
                player.setVolume(volume, volume);
                if (step < steps) {
                    handler.postDelayed(this, FADE_STEP_MS);
                } else if (release) {
                    player.release();
                } else if (player.isPlaying()) {
                    // pause() on a player that never started throws
                    player.pause();
                }
            }
        }, FADE_STEP_MS);
    }
}
