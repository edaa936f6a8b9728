/*
 * Blurs a bitmap by shrinking it to 40% and then running a horizontal and a vertical box blur over
 * its ARGB pixel array. Together, the two one-dimensional passes act as a square box blur.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊: 先缩小再做盒式模糊, 返回新图, 原图不变
 */
public class BlurBitmapUtil {
    // 缩小比例, 越小越模糊也越快
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * @param blurRadius 模糊半径(像素, 缩小后的图上)
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        // For example, 1000x500 becomes 400x200, and Math.max keeps tiny images at least 1 px on
        // each side.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        // The copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap outputBitmap = Bitmap.createScaledBitmap(image, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1, such as 0.5, is raised to 1, so some blur always happens.
        int radius = Math.max(1, (int) blurRadius);
        int[] pixels = new int[width * height];
        outputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, width, height, radius, true);
        pixels = boxBlur(pixels, width, height, radius, false);
        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return outputBitmap;
    }

    // 一个方向的盒式模糊, 每个像素取前后 radius 个像素的平均
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the ends of the line, so edge pixels average fewer
                // samples: with radius 2, i=0 uses k=0..2 and count is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255 despite the sign bit.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }
}
