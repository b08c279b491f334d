// Stand-in for the BioMini vendor SDK's native image library com.norlezo.android.BioMiniJni (no
// registry serves the SDK, and its native library is not on this machine). Pure Java, only the members
// the project calls: frame correlation, background compensation, preprocessing, error text, and an
// ISO/IEC 19794-2 minutiae template from a captured image.
package com.norlezo.android;

import com.norlezo.IBioMiniDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BioMiniJni {

    /** The error text of a device error code. */
    public static String a(int code) {
        return IBioMiniDevice.ErrorCode.a(code).name();
    }

    /** 1 when the two frames' correlation (in percent, every 4th pixel) reaches threshold, else 0. */
    public static int CheckCorrelation(byte[] first, byte[] second, int threshold) {
        int n = Math.min(first.length, second.length);
        double sa = 0, sb = 0, saa = 0, sbb = 0, sab = 0;
        int count = 0;
        for (int i = 0; i < n; i += 4) {
            int x = first[i] & 0xFF, y = second[i] & 0xFF;
            sa += x; sb += y; saa += x * x; sbb += y * y; sab += x * y;
            count++;
        }
        if (count == 0) return 0;
        double va = saa - sa * sa / count, vb = sbb - sb * sb / count;
        double r;
        if (va <= 0 || vb <= 0) {
            r = (va <= 0 && vb <= 0 && Math.abs(sa - sb) < 1e-9) ? 1 : 0;
        } else {
            r = (sab - sa * sb / count) / Math.sqrt(va * vb);
        }
        return r * 100 >= threshold ? 1 : 0;
    }

    /**
     * Splits a frame into its own smooth background (a 17x17 box mean, into background) and the
     * compensated frame (into out): the frame's darkening against that background, on white.
     */
    public static int BKCompensateSelf2D(byte[] image, byte[] background, byte[] out, int width, int height) {
        int r = 8;
        long[] integral = new long[(width + 1) * (height + 1)];
        for (int y = 0; y < height; y++) {
            long row = 0;
            for (int x = 0; x < width; x++) {
                row += image[y * width + x] & 0xFF;
                integral[(y + 1) * (width + 1) + x + 1] = integral[y * (width + 1) + x + 1] + row;
            }
        }
        for (int y = 0; y < height; y++) {
            int y0 = Math.max(0, y - r), y1 = Math.min(height, y + r + 1);
            for (int x = 0; x < width; x++) {
                int x0 = Math.max(0, x - r), x1 = Math.min(width, x + r + 1);
                long sum = integral[y1 * (width + 1) + x1] - integral[y0 * (width + 1) + x1]
                        - integral[y1 * (width + 1) + x0] + integral[y0 * (width + 1) + x0];
                int bg = (int) (sum / ((long) (y1 - y0) * (x1 - x0)));
                int i = y * width + x;
                background[i] = (byte) bg;
                out[i] = (byte) clamp(255 - (bg - (image[i] & 0xFF)));
            }
        }
        return 0;
    }

    /**
     * Background subtraction. With weight 0 the frame is copied as it is. Otherwise the frame is mixed
     * with the advanced frame (advWeight of it when mode is 1), its darkening against the background is
     * taken times weight, less low, stretched so that high becomes black, and written on white. gain
     * adds that share of the darkening again as contrast. offset is not used by this stand-in.
     */
    public static int GetPreprocessedImage(byte[] background, byte[] image, byte[] advanced, byte[] out,
                                           float weight, float advWeight, float gain,
                                           int mode, int low, int high, int offset) {
        int n = Math.min(out.length, image.length);
        if (weight == 0f) {
            System.arraycopy(image, 0, out, 0, n);
            return 0;
        }
        float adv = mode == 1 ? advWeight : 0f;
        for (int i = 0; i < n; i++) {
            float v = (1 - adv) * (image[i] & 0xFF) + adv * (advanced[i] & 0xFF);
            float d = ((background[i] & 0xFF) - v) * weight;
            d += d * gain;
            float s = (d - low) * 255f / Math.max(1, high - low);
            out[i] = (byte) clamp(Math.round(255 - s));
        }
        return 0;
    }

    /**
     * Writes an ISO/IEC 19794-2:2005 finger minutiae record of a gray image (dark ridges on a light
     * ground, 500 ppi): block segmentation, local-mean binarisation, Zhang-Suen thinning, crossing
     * numbers for ridge endings and bifurcations, block orientation for the angles. Returns 0, or an
     * error code when the template type is not ISO 19794-2 or no finger area is found.
     */
    public static int ExtractTemplate(byte[] image, int width, int height, int templateType, byte[] template, int[] size) {
        if (templateType != IBioMiniDevice.TemplateType.ISO19794_2.m()) {
            return IBioMiniDevice.ErrorCode.ERR_NOT_SUPPORTED.m();
        }
        final int B = 16;
        int bw = width / B, bh = height / B;
        boolean[] fg = new boolean[bw * bh];
        int[] mean = new int[bw * bh];
        double[] angle = new double[bw * bh];
        int foreground = 0;
        for (int by = 0; by < bh; by++) {
            for (int bx = 0; bx < bw; bx++) {
                long sum = 0, sq = 0;
                double gxx = 0, gyy = 0, gxy = 0;
                for (int y = by * B; y < by * B + B; y++) {
                    for (int x = bx * B; x < bx * B + B; x++) {
                        int p = image[y * width + x] & 0xFF;
                        sum += p;
                        sq += p * p;
                        if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                            int gx = (image[y * width + x + 1] & 0xFF) - (image[y * width + x - 1] & 0xFF);
                            int gy = (image[(y + 1) * width + x] & 0xFF) - (image[(y - 1) * width + x] & 0xFF);
                            gxx += gx * gx;
                            gyy += gy * gy;
                            gxy += gx * gy;
                        }
                    }
                }
                int k = by * bw + bx;
                mean[k] = (int) (sum / (B * B));
                fg[k] = (sq / (B * B) - (long) mean[k] * mean[k]) > 400;
                if (fg[k]) foreground++;
                // ridges run across the mean gradient
                angle[k] = 0.5 * Math.atan2(2 * gxy, gxx - gyy) + Math.PI / 2;
            }
        }
        if (foreground == 0) {
            return IBioMiniDevice.ErrorCode.ERR_EXTRACTION_FAILED.m();
        }
        boolean[] inner = new boolean[bw * bh];
        for (int by = 1; by < bh - 1; by++) {
            for (int bx = 1; bx < bw - 1; bx++) {
                boolean all = true;
                for (int dy = -1; dy <= 1 && all; dy++)
                    for (int dx = -1; dx <= 1 && all; dx++)
                        all = fg[(by + dy) * bw + bx + dx];
                inner[by * bw + bx] = all;
            }
        }
        byte[] skel = new byte[width * height];
        for (int y = 0; y < bh * B; y++) {
            for (int x = 0; x < bw * B; x++) {
                int k = (y / B) * bw + x / B;
                if (fg[k] && (image[y * width + x] & 0xFF) < mean[k]) skel[y * width + x] = 1;
            }
        }
        thin(skel, width, height);

        List<int[]> minutiae = new ArrayList<>();
        int[] nx = {0, 1, 1, 1, 0, -1, -1, -1};
        int[] ny = {-1, -1, 0, 1, 1, 1, 0, -1};
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                if (skel[y * width + x] == 0) continue;
                int bx = x / B, by = y / B;
                if (bx >= bw || by >= bh || !inner[by * bw + bx]) continue;
                int cn = 0;
                for (int i = 0; i < 8; i++) {
                    int a = skel[(y + ny[i]) * width + x + nx[i]];
                    int b = skel[(y + ny[(i + 1) % 8]) * width + x + nx[(i + 1) % 8]];
                    cn += Math.abs(a - b);
                }
                cn /= 2;
                if (cn == 1 || cn == 3) {
                    minutiae.add(new int[]{x, y, cn == 1 ? 1 : 2, by * bw + bx});
                }
            }
        }
        // minutiae closer than 8 pixels to another are thinning spurs: drop them
        List<int[]> kept = new ArrayList<>();
        for (int[] m : minutiae) {
            boolean alone = true;
            for (int[] o : minutiae) {
                if (o != m && Math.abs(o[0] - m[0]) < 8 && Math.abs(o[1] - m[1]) < 8) {
                    alone = false;
                    break;
                }
            }
            if (alone) kept.add(m);
            if (kept.size() == 255) break;
        }

        ByteArrayOutputStream rec = new ByteArrayOutputStream();
        int length = 24 + 4 + 6 * kept.size() + 2;
        rec.write('F'); rec.write('M'); rec.write('R'); rec.write(0);
        rec.write(' '); rec.write('2'); rec.write('0'); rec.write(0);
        write(rec, length, 4);
        write(rec, 0, 2);            // capture equipment
        write(rec, width, 2);
        write(rec, height, 2);
        write(rec, 197, 2);          // 500 ppi in pixels per cm
        write(rec, 197, 2);
        rec.write(1);                // one finger view
        rec.write(0);
        rec.write(0);                // finger position unknown
        rec.write(0);                // view 0, live-scan plain
        rec.write(Math.min(100, 100 * foreground / (bw * bh) + 20));
        rec.write(kept.size());
        for (int[] m : kept) {
            write(rec, (m[2] << 14) | m[0], 2);
            write(rec, m[1], 2);
            double deg = Math.toDegrees(angle[m[3]]);
            deg = ((deg % 360) + 360) % 360;
            rec.write((int) Math.round(deg / 1.40625) & 0xFF);
            rec.write(60);
        }
        write(rec, 0, 2);            // no extended data
        byte[] bytes = rec.toByteArray();
        if (bytes.length > template.length) {
            return IBioMiniDevice.ErrorCode.ERR_EXTRACTION_FAILED.m();
        }
        System.arraycopy(bytes, 0, template, 0, bytes.length);
        size[0] = bytes.length;
        return IBioMiniDevice.ErrorCode.OK.m();
    }

    private static void write(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) out.write((value >> (8 * i)) & 0xFF);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    /** Zhang-Suen thinning of a 0/1 image, in place. */
    private static void thin(byte[] img, int w, int h) {
        boolean changed = true;
        List<Integer> clear = new ArrayList<>();
        while (changed) {
            changed = false;
            for (int step = 0; step < 2; step++) {
                clear.clear();
                for (int y = 1; y < h - 1; y++) {
                    for (int x = 1; x < w - 1; x++) {
                        int i = y * w + x;
                        if (img[i] == 0) continue;
                        int p2 = img[i - w], p3 = img[i - w + 1], p4 = img[i + 1], p5 = img[i + w + 1];
                        int p6 = img[i + w], p7 = img[i + w - 1], p8 = img[i - 1], p9 = img[i - w - 1];
                        int b = p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9;
                        if (b < 2 || b > 6) continue;
                        int a = (p2 == 0 && p3 == 1 ? 1 : 0) + (p3 == 0 && p4 == 1 ? 1 : 0)
                                + (p4 == 0 && p5 == 1 ? 1 : 0) + (p5 == 0 && p6 == 1 ? 1 : 0)
                                + (p6 == 0 && p7 == 1 ? 1 : 0) + (p7 == 0 && p8 == 1 ? 1 : 0)
                                + (p8 == 0 && p9 == 1 ? 1 : 0) + (p9 == 0 && p2 == 1 ? 1 : 0);
                        if (a != 1) continue;
                        if (step == 0 ? (p2 * p4 * p6 == 0 && p4 * p6 * p8 == 0)
                                : (p2 * p4 * p8 == 0 && p2 * p6 * p8 == 0)) {
                            clear.add(i);
                        }
                    }
                }
                for (int i : clear) img[i] = 0;
                if (!clear.isEmpty()) changed = true;
            }
        }
    }
}
