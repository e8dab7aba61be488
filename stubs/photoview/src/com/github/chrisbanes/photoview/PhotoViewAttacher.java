package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView's PhotoViewAttacher (the library is not served): makes an ImageView
 * zoomable by pinching (1x to 3x) and movable by dragging, with the members the app calls.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 3f;

    private final ImageView view;
    private final ScaleGestureDetector detector;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float scale = 1f;
    private float lastX, lastY;

    public PhotoViewAttacher(ImageView view) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, d.getScaleFactor()));
                scale *= factor;
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) update();
        });
    }

    /**
     * Every type but CENTER is fitted centred, and MATRIX is accepted here; PhotoView handles
     * CENTER_CROP, FIT_XY and the others each its own way and rejects MATRIX.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    /**
     * Out-of-range values are clamped to 1–3 here, whereas PhotoView throws
     * IllegalArgumentException.
     */
    public void setScale(float scale) {
        float factor = Math.max(1f, Math.min(MAX_SCALE, scale)) / this.scale;
        this.scale *= factor;
        zoom.postScale(factor, factor, view.getWidth() / 2f, view.getHeight() / 2f);
        apply();
    }

    /**
     * Fits the image again after the view or its drawable changed, at scale 1.
     */
    public void update() {
        Drawable drawable = view.getDrawable();
        base.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && view.getWidth() > 0) {
            RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
            if (scaleType == ImageView.ScaleType.CENTER) {
                base.setTranslate((bounds.width() - image.width()) / 2, (bounds.height() - image.height()) / 2);
            } else {
                base.setRectToRect(image, bounds, Matrix.ScaleToFit.CENTER);
            }
        }
        zoom.reset();
        scale = 1f;
        apply();
    }

    private void apply() {
        Matrix matrix = new Matrix(base);
        matrix.postConcat(zoom);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Drags are not kept within the image edges, and double tap and fling do nothing, unlike
        // PhotoView.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        lastX = event.getX();
        lastY = event.getY();
        v.getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
