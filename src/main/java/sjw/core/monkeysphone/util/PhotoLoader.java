/*
 * Fetches a bitmap with Picasso on a new thread, rescales it, and then runs either the loaded
 * listener or the failure callback on the UI thread. Both callbacks are read only when the result
 * arrives, so they may be set after start().
 */
package sjw.core.monkeysphone.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL on a worker thread and hands the bitmap to the UI thread: fitted to the
 * screen width when verticalFit is set, and scaled down so that no side exceeds the texture size.
 */
public class PhotoLoader {
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bm);
    }

    private final Activity activity;
    private final String url;
    private final int maxTextureSize;
    private final boolean verticalFit;
    private Runnable onFailure;
    private OnBitmapLoadedListener listener;

    public PhotoLoader(Activity activity, String url, int maxTextureSize, boolean verticalFit, boolean single) {
        this.activity = activity;
        this.url = url;
        this.maxTextureSize = maxTextureSize;
        this.verticalFit = verticalFit;
    }

    public void setOnFailure(Runnable onFailure) {
        this.onFailure = onFailure;
    }

    public void setOnBitmapLoadedListener(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Read on the calling thread before the worker starts.
        final int screenWidth = TextUtil.getScreenWidth(activity, activity.getWindowManager());
        new Thread(() -> {
            try {
                Bitmap bm = Picasso.get().load(url).get();
                float scale = verticalFit ? (float) screenWidth / bm.getWidth() : 1f;
                // Example: a 1080 screen, a 2160x4000 bitmap and verticalFit give 0.5, or
                // 1080x2000; with maxTextureSize 1024 the cap is 1024/2000 x 0.5 = 0.256, giving
                // 552x1024. The min never raises the scale above the width fit.
                scale = Math.min(scale, (float) maxTextureSize / Math.max(bm.getWidth() * scale, bm.getHeight() * scale) * scale);
                if (scale != 1f) {
                    // Math.max(1, ...) keeps each side at least one pixel at very small scales.
                    bm = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)), Math.max(1, (int) (bm.getHeight() * scale)), true);
                }
                final Bitmap loaded = bm;
                activity.runOnUiThread(() -> {
                    if (listener != null) listener.onBitmapLoaded(loaded);
                });
            } catch (Exception e) {
                // Any exception, from loading or scaling, goes to onFailure; with none set, the
                // failure passes silently.
                if (onFailure != null) activity.runOnUiThread(onFailure);
            }
        }).start();
    }
}
