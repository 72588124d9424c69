/*
 * Shows a bitmap in an ImageView and draws a crop window over it. The window is stored in bitmap
 * pixels and mapped through the image matrix both ways: forward to draw the frame, and inverted to
 * turn touches into bitmap coordinates. The window is rebuilt whenever the bitmap, the ratio or
 * the fixed-ratio flag changes, so user edits are lost then. ACTION_DOWN snapshots the window and
 * classifies the touch as a corner resize or a move. Each ACTION_MOVE then recomputes the window
 * from that snapshot and the total drag. getCroppedImage copies the pixels under the window.
 */
package com.miremex.common.util.cropperimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap scaled to fit with a crop window over it. The window is kept in the bitmap's own
 * pixels: a drag inside it moves it, a drag at a corner resizes it, and it never leaves the image.
 */
public class CropImageView extends ImageView {
    /**
     * Converted to screen pixels by display density in onTouchEvent, then to bitmap pixels through
     * the inverted image matrix.
     */
    private static final float TOUCH_RADIUS_DP = 24;

    private final Paint paint = new Paint();
    private final Rect window = new Rect();
    /**
     * A copy of the window taken at ACTION_DOWN. Moves and resizes start from it each time, so
     * rounding does not build up over many events.
     */
    private final Rect startWindow = new Rect();
    private Bitmap bitmap;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixedAspectRatio;
    private float startX;
    private float startY;
    // -1 or 1 for the corner's side while a corner is dragged, 0 otherwise
    private int dirX;
    private int dirY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // The field must be set before resetWindow, which does nothing while bitmap is null.
        resetWindow();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    /**
     * The source pixels under the crop window.
     */
    public Bitmap getCroppedImage() {
        // Needs a bitmap. The window always lies inside it, because reset, move and resize all
        // clamp to the bitmap's size.
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    /**
     * The largest window of the ratio, centred, or the whole image while the ratio isn't fixed.
     */
    private void resetWindow() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio) {
            // Worked example: a 200x100 bitmap at 1:1 gives width min(200, 100) = 100 and height
            // 100. Lines below centre it at left 50 and top 0, so the window is 50..150 by 0..100.
            // Integer division rounds sizes down.
            width = Math.min(width, height * aspectX / aspectY);
            height = width * aspectY / aspectX;
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        window.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF shown = new RectF(window);
        // The window is in bitmap pixels, so it is mapped into view pixels before drawing.
        getImageMatrix().mapRect(shown);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        // Inverting the image matrix turns view coordinates into bitmap pixels, the same space as
        // window.
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = point[0];
                startY = point[1];
                startWindow.set(window);
                // mapRadius scales the on-screen touch radius into bitmap pixels, so corners are
                // as easy to grab at any zoom.
                float radius = toBitmap.mapRadius(TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density);
                // Left is tested before right, so on a window narrower than twice the radius the
                // left edge wins. The same holds for top over bottom.
                dirX = near(startX, window.left, radius) ? -1 : near(startX, window.right, radius) ? 1 : 0;
                dirY = near(startY, window.top, radius) ? -1 : near(startY, window.bottom, radius) ? 1 : 0;
                // A resize needs a corner, that is, closeness on both axes. Near one edge only
                // counts as a move. A touch outside the window returns false, so the view gets no
                // further events of that gesture.
                if (dirX == 0 || dirY == 0) {
                    dirX = dirY = 0;
                    return window.contains((int) startX, (int) startY);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the ACTION_DOWN point, not from the previous event.
                int dx = Math.round(point[0] - startX);
                int dy = Math.round(point[1] - startY);
                if (dirX == 0) {
                    move(dx, dy);
                } else {
                    resize(dx, dy);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static boolean near(float value, int edge, float radius) {
        return Math.abs(value - edge) <= radius;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private void move(int dx, int dy) {
        window.set(startWindow);
        // Width and height stay as they were, and only the position is clamped. Example: window
        // 50..150 in a 200-wide bitmap dragged +80 gives left clamp(130, 0, 100) = 100.
        window.offsetTo(clamp(startWindow.left + dx, 0, bitmap.getWidth() - window.width()),
                clamp(startWindow.top + dy, 0, bitmap.getHeight() - window.height()));
    }

    /**
     * Moves the dragged corner while the opposite one stays, keeping the ratio while it is fixed.
     */
    private void resize(int dx, int dy) {
        // The corner opposite the dragged one stays put. maxWidth and maxHeight are the room
        // between it and the bitmap's far edge.
        int anchorX = dirX > 0 ? startWindow.left : startWindow.right;
        int anchorY = dirY > 0 ? startWindow.top : startWindow.bottom;
        int maxWidth = dirX > 0 ? bitmap.getWidth() - anchorX : anchorX;
        int maxHeight = dirY > 0 ? bitmap.getHeight() - anchorY : anchorY;
        // Multiplying by dirX makes an outward drag grow the window on either side. For the left
        // corner dirX is -1, and a drag of -20 adds 20.
        int width = clamp(startWindow.width() + dirX * dx, 1, maxWidth);
        int height = clamp(startWindow.height() + dirY * dy, 1, maxHeight);
        if (fixedAspectRatio) {
            // With a fixed ratio only the horizontal drag sets the size. Width is also capped so
            // the derived height still fits in maxHeight, then height is rebuilt from width and
            // the dy-based height is dropped.
            width = Math.max(1, Math.min(width, maxHeight * aspectX / aspectY));
            height = Math.max(1, width * aspectY / aspectX);
        }
        // A left or top corner is placed by counting back from the anchor.
        int left = dirX > 0 ? anchorX : anchorX - width;
        int top = dirY > 0 ? anchorY : anchorY - height;
        window.set(left, top, left + width, top + height);
    }
}
