/*
 * Robolectric tests of ImageCropperActivity. Each writes a 200x100 PNG with a red left half and a
 * blue right half, then starts the activity with the file's path in the "bitmap_to_crop" extra. It
 * clicks submit and decodes the file whose path comes back in "bitmap_had_been_cropped". The tests
 * cover the default window, a drag that moves it, and a path that cannot be read.
 */
package com.miremex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.miremex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap, compress and decode handle real pixels, which the colour
 * assertions need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperActivityTest {
    private static final int LEFT = Color.RED;
    private static final int RIGHT = Color.BLUE;

    /** A 200x100 PNG, left half LEFT, right half RIGHT. */
    private static String writeImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, x < 100 ? LEFT : RIGHT);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static ImageCropperActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropperActivity.class);
        return Robolectric.buildActivity(ImageCropperActivity.class, intent.putExtra("bitmap_to_crop", path)).setup().get();
    }

    private static Bitmap submit(ImageCropperActivity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The activity is expected to finish with result code 201 and the path extra.
        assertEquals(201, shadow.getResultCode());
        return BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("bitmap_had_been_cropped"));
    }

    @Test
    public void submitSavesTheMiddleSquare() throws Exception {
        Bitmap cropped = submit(open(writeImage()));
        // The default window is the centred 100x100 square, source columns 50 to 149. Crop column
        // 40 is source 90, on the red side, and 60 is source 110, on the blue side.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(LEFT, cropped.getPixel(40, 50));
        assertEquals(RIGHT, cropped.getPixel(60, 50));
    }

    @Test
    public void dragInsideTheWindowMovesIt() throws Exception {
        ImageCropperActivity activity = open(writeImage());
        View view = activity.findViewById(R.id.iv_crop_image);
        // The view's centre maps to the bitmap's centre. That point is inside the window and not
        // at a corner, so the drag moves the window.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        Bitmap cropped = submit(activity);
        // The test expects the window to end clamped at the image's right edge, source columns 100
        // to 199, so both corners of the crop are blue.
        assertEquals(RIGHT, cropped.getPixel(0, 0));
        assertEquals(RIGHT, cropped.getPixel(99, 99));
    }

    @Test
    public void unreadablePathCropsTheLauncherIcon() {
        // When the file cannot be decoded, the activity is expected to crop the launcher icon
        // instead, keeping the icon's width.
        Bitmap cropped = submit(open("/no/such/image.png"));
        Bitmap icon = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.ic_launcher);
        assertEquals(icon.getWidth(), cropped.getWidth());
        assertEquals(icon.getPixel(0, 0), cropped.getPixel(0, 0));
    }
}
