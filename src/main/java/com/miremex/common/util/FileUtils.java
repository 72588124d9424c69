package com.miremex.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps to the app's own storage and reads file sizes.
 */
public class FileUtils {

    /**
     * Writes the bitmap as PNG to the file of that name in the app's files folder.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        // Saving under a name already in use overwrites that file.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write throws an unchecked exception; the method never returns a
            // half-written file.
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * The size in the unit sizeType picks: 1 bytes, 2 KB, 3 MB, 4 GB; 0 for a missing file or a
     * null path.
     */
    public static double getFileSize(int sizeType, String path) {
        // File.length() is 0 for a missing file. For example, 2048 bytes with sizeType 2 gives
        // 2.0.
        return path == null ? 0 : new File(path).length() / Math.pow(1024, sizeType - 1);
    }
}
