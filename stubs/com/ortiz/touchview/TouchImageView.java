// Stand-in for the zoomable image view library (com.ortiz.touchview, not on Maven Central): an
// ImageView that fits its image in the view and zooms it by pinch or double-tap, and pans it by
// dragging while zoomed, through an image matrix. A single tap is a click.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    public interface OnTouchImageViewListener {
        /** Called after each change of zoom or position. */
        void onMove();
    }

    private final Matrix imageMatrix = new Matrix();
    private float zoom = 1f;
    private float panX;
    private float panY;
    private OnTouchImageViewListener touchListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) resetZoom();
                else zoomAround(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed() || scaleDetector.isInProgress()) return false;
                panX -= distanceX;
                panY -= distanceY;
                update();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchListener = listener;
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    /** Back to the whole image, fitted and centred. */
    public void resetZoom() {
        zoom = 1f;
        panX = 0f;
        panY = 0f;
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, a drag pans the image rather than scrolling a parent.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(isZoomed());
        return true;
    }

    /** Zooms to newZoom (within 1..MAX_ZOOM) keeping the image point under (focusX, focusY) there. */
    private void zoomAround(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        float factor = newZoom / zoom;
        float centreX = getWidth() / 2f + panX;
        float centreY = getHeight() / 2f + panY;
        panX = focusX - (focusX - centreX) * factor - getWidth() / 2f;
        panY = focusY - (focusY - centreY) * factor - getHeight() / 2f;
        zoom = newZoom;
        update();
    }

    private void update() {
        applyMatrix();
        if (touchListener != null) touchListener.onMove();
    }

    /**
     * Fits the image in the view, scales it by the zoom about the view's centre and moves it by
     * the pan, kept so that a zoomed image leaves no gap at an edge that it overhangs.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0) return;
        int imageWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewWidth;
        int imageHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewHeight;
        float scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight) * zoom;
        float shownWidth = imageWidth * scale;
        float shownHeight = imageHeight * scale;
        panX = clampPan(panX, shownWidth, viewWidth);
        panY = clampPan(panY, shownHeight, viewHeight);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((viewWidth - shownWidth) / 2f + panX, (viewHeight - shownHeight) / 2f + panY);
        setImageMatrix(imageMatrix);
    }

    private static float clampPan(float pan, float shown, int view) {
        float limit = Math.max(0f, (shown - view) / 2f);
        return Math.max(-limit, Math.min(limit, pan));
    }
}
