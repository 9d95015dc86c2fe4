/*
 * Stand-in for Rongta's printer library (not served by any registry): turns a bitmap into 1-bit rows.
 */
package com.rt.printerlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapConvertUtil {
    /**
     * Rows of (width + 7) / 8 bytes, most significant bit leftmost; an opaque pixel darker than
     * middle grey is a printed dot.
     */
    public static byte[] convert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[bytesPerRow * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int grey = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                if (Color.alpha(pixel) > 127 && grey < 128) {
                    data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
