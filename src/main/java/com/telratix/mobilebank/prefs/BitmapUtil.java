/*
 * Loads an image file into a Bitmap, returning null when the path does not exist or decoding
 * throws.
 */
package com.telratix.mobilebank.prefs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtil {
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // With bounds-only set, the first decode just fills opt with the image size and
                // returns no pixels. The second decode, with it cleared and no sample size set,
                // decodes the full image at its original size.
                opt.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeFile(path, opt);
				opt.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(path, opt);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }
}
