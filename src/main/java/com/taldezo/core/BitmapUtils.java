/*
 * Turns camera NV21 frames into ARGB bitmaps, resamples them into the rotated, mirrored,
 * centre-cropped picture the preview view shows, crops sub-rectangles and encodes bitmaps as
 * Base64 JPEG text. CameraAnalyzer chains fromNv21, toViewFrame and crop for each frame, and
 * encodeCropped chains crop and encode. Results are new ARGB_8888 bitmaps built from pixel arrays,
 * except crop's no-overlap case, where Bitmap.createBitmap(bitmap) may hand back the source
 * itself, so callers recycle intermediates only after an identity check.
 */
package com.taldezo.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Frame conversions for the camera pipeline and the JPEG/Base64 encoding of frames sent to the
 * server.
 */
public final class BitmapUtils {
    public static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /** The bitmap as a Base64 JPEG. */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        // NO_WRAP keeps the Base64 text on one line, so it can go into a JSON field as is.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /** The part of the bitmap inside rect as a Base64 JPEG. */
    public static String encodeCropped(Bitmap bitmap, RectF rect) {
        Bitmap cropped = crop(bitmap, rect, true);
        String encoded = encode(cropped);
        // crop may return the caller's own bitmap in the no-overlap case, so only a separate
        // bitmap is recycled here.
        if (cropped != bitmap) {
            cropped.recycle();
        }
        return encoded;
    }

    /**
     * The part of the bitmap inside rect (bitmap coordinates). With clip the rectangle is first cut
     * to the bitmap, so a box reaching past an edge still crops; without it such a box throws.
     */
    public static Bitmap crop(Bitmap bitmap, RectF rect, boolean clip) {
        Rect r = new Rect();
        rect.round(r);
        // intersect shrinks r in place to the part inside the bitmap; when nothing overlaps it
        // returns false and leaves r unchanged, and the whole bitmap is returned instead of
        // throwing.
        if (clip && !r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return Bitmap.createBitmap(bitmap);
        }
        // A successful clip always passes this check, because intersect succeeds only on a
        // non-empty overlap; without clip, a box from x=-5 to 50 on a 100-pixel-wide bitmap throws
        // here.
        if (r.left < 0 || r.top < 0 || r.right > bitmap.getWidth() || r.bottom > bitmap.getHeight() || r.isEmpty()) {
            throw new IllegalArgumentException("Crop " + r + " outside the bitmap");
        }
        int[] pixels = new int[r.width() * r.height()];
        bitmap.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        return Bitmap.createBitmap(pixels, r.width(), r.height(), Bitmap.Config.ARGB_8888);
    }

    /** An NV21 camera frame as an ARGB bitmap. */
    public static Bitmap fromNv21(byte[] nv21, int width, int height) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            // NV21 stores the full Y plane first, then interleaved V/U bytes, one pair for each
            // 2x2 block, so rows j and j+1 share the chroma row starting at frameSize +
            // (j/2)*width.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                // 0xff & turns the signed byte into 0..255 before 16 is subtracted, and values
                // below 16 are held at 0.
                int y = (0xff & nv21[j * width + i]) - 16;
                if (y < 0) y = 0;
                // A V then U pair is read on each even column and reused on the odd column after
                // it.
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                // Integer conversion with coefficients scaled by 1024, so each channel result
                // carries ten fractional bits above an 8-bit value.
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Shifting by 6, -2 and 10 moves bits 10 to 17 of each channel into the red, green
                // and blue bytes; e.g. y-16=219 with u=v=0 gives 1192*219=261048, and every
                // channel becomes 254.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        // 262143 is 2^18 - 1, the largest value whose bits 10 to 17 still read as 255.
        return value < 0 ? 0 : Math.min(value, 262143);
    }

    /**
     * The frame as the preview shows it in a view of viewWidth x viewHeight: turned clockwise by
     * rotationDegrees, mirrored when flip, scaled to fill the view and cut to it (centre crop).
     */
    public static Bitmap toViewFrame(Bitmap frame, int rotationDegrees, boolean flip, int viewWidth, int viewHeight) {
        int srcW = frame.getWidth();
        int srcH = frame.getHeight();
        int[] src = new int[srcW * srcH];
        frame.getPixels(src, 0, srcW, 0, 0, srcW, srcH);
        // At 90 or 270 degrees width and height swap, so a 640x480 frame is laid out as 480x640.
        boolean turned = rotationDegrees % 180 != 0;
        int w = turned ? srcH : srcW;
        int h = turned ? srcW : srcH;
        // The larger ratio makes the picture cover the view and cuts the overflow evenly on both
        // sides; e.g. 480x640 into 1080x1920 gives scale max(2.25, 3.0)=3, offX=(1440-1080)/2=180
        // and offY=0.
        float scale = Math.max((float) viewWidth / w, (float) viewHeight / h);
        float offX = (w * scale - viewWidth) / 2f;
        float offY = (h * scale - viewHeight) / 2f;
        int[] dest = new int[viewWidth * viewHeight];
        for (int dy = 0; dy < viewHeight; dy++) {
            // Nearest-neighbour sampling, with min stopping rounding past the last row or column;
            // in the example above, dx=0 reads x=(0+180)/3=60.
            int y = Math.min(h - 1, (int) ((dy + offY) / scale));
            for (int dx = 0; dx < viewWidth; dx++) {
                int x = Math.min(w - 1, (int) ((dx + offX) / scale));
                // The mirror is applied in the turned picture's coordinates, before they are
                // mapped back to the source, so the image flips left to right as seen on screen.
                if (flip) {
                    x = w - 1 - x;
                }
                int sx;
                int sy;
                // Maps a pixel of the clockwise-turned picture back to the source; at 90 degrees
                // column x comes from source row srcH-1-x and row y from source column y, and
                // values other than 90, 180 and 270 are treated as 0.
                switch (rotationDegrees) {
                    case 90:
                        sx = y;
                        sy = srcH - 1 - x;
                        break;
                    case 180:
                        sx = srcW - 1 - x;
                        sy = srcH - 1 - y;
                        break;
                    case 270:
                        sx = srcW - 1 - y;
                        sy = x;
                        break;
                    default:
                        sx = x;
                        sy = y;
                        break;
                }
                dest[dy * viewWidth + dx] = src[sy * srcW + sx];
            }
        }
        return Bitmap.createBitmap(dest, viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
    }
}
