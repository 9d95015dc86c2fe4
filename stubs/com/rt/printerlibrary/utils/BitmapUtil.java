/*
 * Stand-in for Rongta's printer library (not served by any registry): ESC/POS raster images.
 */
package com.rt.printerlibrary.utils;

import android.graphics.Bitmap;

public class BitmapUtil {
    /**
     * The bitmap scaled to the width (keeping its ratio) as one GS v 0 raster image starting at
     * the given left margin in dots.
     */
    public byte[] escBitmapPrint(Bitmap bitmap, int width, int left) {
        if (bitmap.getWidth() != width) {
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        byte[] data = BitmapConvertUtil.convert(bitmap);
        int bytesPerRow = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] margin = {0x1D, 0x4C, (byte) (left % 256), (byte) (left / 256)};
        byte[] header = {0x1D, 0x76, 0x30, 0x00, (byte) (bytesPerRow % 256), (byte) (bytesPerRow / 256),
                (byte) (height % 256), (byte) (height / 256)};
        byte[] out = new byte[margin.length + header.length + data.length];
        System.arraycopy(margin, 0, out, 0, margin.length);
        System.arraycopy(header, 0, out, margin.length, header.length);
        System.arraycopy(data, 0, out, margin.length + header.length, data.length);
        return out;
    }
}
