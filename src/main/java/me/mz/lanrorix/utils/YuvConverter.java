package me.mz.lanrorix.utils;

import android.graphics.Bitmap;

public class YuvConverter {
    /**
     * Reads width*height ARGB pixels, packs them as NV21 and then recycles the bitmap, so callers
     * must not use the bitmap afterwards. The bitmap must be at least width by height.
     */
    public static byte[] toNv21(int width, int height, Bitmap bitmap) {
        int[] intArray = new int[width * height];
        bitmap.getPixels(intArray, 0, width, 0, 0, width, height);

        // NV21 holds a full Y plane plus a half-size VU plane. For example, 4x2 pixels give 8 + 4
        // = 12 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        fillNv21(nv21, intArray, width, height);

        bitmap.recycle();

        return nv21;
    }

    public static void fillNv21(byte[] nv21, int[] intArray, int width, int height) {
        int Y, U, V;
        int uvIndex = width * height;
        int yIndex = 0;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int a = (intArray[index] & 0xff000000) >> 24; // a is not used obviously
                final int r = (intArray[index] & 0xff0000) >> 16;
                final int g = (intArray[index] & 0xff00) >> 8;
                final int b = (intArray[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                //
                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                //
                nv21[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // On even rows, each pixel with an even running index appends one V and then one U
                // byte. V comes first, as NV21 orders them.
                if (j % 2 == 0 && index % 2 == 0) {
                    nv21[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    nv21[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
                index++;
            }
        }
    }
}
