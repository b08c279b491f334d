/*
 * Turns a grayscale luminance source into black and white bits for ZXing, using one global
 * threshold taken from a 32-bucket luminance histogram. Both getBlackRow and getBlackMatrix first
 * call initRowBuffers to size the row buffer and zero the histogram. They then fill the histogram
 * from sampled pixels and pass it to estimateBlackPoint. The row path sharpens interior pixels
 * before comparing them, while the matrix path compares raw pixels. The row buffer and histogram
 * are instance state reused across calls with no locking.
 */
package com.taldezo.icao;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public class HistogramBinarizer extends Binarizer {
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * A 0..255 luminance shifted right by 3 falls in bucket 0..31, so each bucket spans 8 levels.
     */
    public static final int BUCKET_COUNT = 32;
    public static final int ROW_SAMPLES = 5;
    public static final int MIN_WIDTH = 3;
    /**
     * Scratch buffer for getRow that grows to the widest row seen and never shrinks.
     */
    public byte[] row;
    public final int[] histogram;

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HistogramBinarizer(source);
    }

    public HistogramBinarizer(LuminanceSource source) {
        super(source);
        this.row = EMPTY_BYTES;
        this.histogram = new int[32];
    }

    @Override
    public BitArray getBlackRow(int y, BitArray blackRow) throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        // The caller's BitArray is reused only when it is large enough, and it is cleared so bits
        // from an earlier row do not survive.
        if (blackRow == null || blackRow.getSize() < width) {
            blackRow = new BitArray(width);
        } else {
            blackRow.clear();
        }
        initRowBuffers(width);
        byte[] luminances = source.getRow(y, this.row);
        int[] buckets = this.histogram;
        for (int x = 0; x < width; x++) {
            // The & 255 turns the signed byte into 0..255, so a luminance of 200 goes to bucket
            // 200 >> 3 = 25.
            int bucket = (luminances[x] & 255) >> 3;
            buckets[bucket] = buckets[bucket] + 1;
        }
        int blackPoint = estimateBlackPoint(buckets);
        // Rows narrower than 3 pixels have no interior pixel for the 3-tap kernel, so their raw
        // values are compared instead.
        if (width < 3) {
            for (int x = 0; x < width; x++) {
                if ((luminances[x] & 255) < blackPoint) {
                    blackRow.set(x);
                }
            }
        } else {
            // Simple sharpening filter applied before thresholding.
            int left = luminances[0] & 255;
            int center = luminances[1] & 255;
            int x = 1;
            while (x < width - 1) {
                int next = x + 1;
                int right = luminances[next] & 255;
                // Computes (4*center - left - right)/2, which is 100 for three 100s but 60 for an
                // 80 between two 100s, so a dark dip gets darker. Pixels 0 and width-1 are never
                // set.
                if ((((center << 2) - left) - right) / 2 < blackPoint) {
                    blackRow.set(x);
                }
                x = next;
                left = center;
                center = right;
            }
        }
        return blackRow;
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        BitMatrix matrix = new BitMatrix(width, height);
        initRowBuffers(width);
        int[] buckets = this.histogram;
        // Samples rows at 1/5, 2/5, 3/5 and 4/5 of the height and only columns from width/5 to
        // 4*width/5, so the threshold comes from the central area. A height of 100 gives rows 20,
        // 40, 60 and 80.
        for (int y = 1; y < 5; y++) {
            byte[] rowLuminances = source.getRow((height * y) / 5, this.row);
            int right = (width << 2) / 5;
            for (int x = width / 5; x < right; x++) {
                int bucket = (rowLuminances[x] & 255) >> 3;
                buckets[bucket] = buckets[bucket] + 1;
            }
        }
        int blackPoint = estimateBlackPoint(buckets);
        // The matrix packs rows end to end, so pixel (x, y) sits at y*width + x.
        byte[] luminances = source.getMatrix();
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if ((luminances[offset + x] & 255) < blackPoint) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }

    /**
     * Counts accumulate in place, so this must run before each histogram fill.
     */
    public final void initRowBuffers(int width) {
        if (this.row.length < width) {
            this.row = new byte[width];
        }
        for (int x = 0; x < 32; x++) {
            this.histogram[x] = 0;
        }
    }

    // Picks the deepest valley between the two tallest histogram peaks as the black threshold.
    public static int estimateBlackPoint(int[] buckets) throws NotFoundException {
        int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        // The strict > keeps the earliest of several equally tall buckets as firstPeak.
        for (int x = 0; x < numBuckets; x++) {
            if (buckets[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = buckets[x];
            }
            if (buckets[x] > maxBucketCount) {
                maxBucketCount = buckets[x];
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x = 0; x < numBuckets; x++) {
            int distanceToBiggest = x - firstPeak;
            // Weighting by squared distance lets a smaller but distant peak beat a tall neighbour
            // of the first peak, and the first peak itself scores 0.
            int score = buckets[x] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }
        if (firstPeak > secondPeak) {
            int temp = secondPeak;
            secondPeak = firstPeak;
            firstPeak = temp;
        }
        // With 32 buckets the peaks must be more than 2 buckets apart. Otherwise the contrast is
        // too low and NotFoundException is thrown.
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw NotFoundException.getNotFoundInstance();
        }
        int bestValley = secondPeak - 1;
        int bestValleyScore = -1;
        for (int x = secondPeak - 1; x > firstPeak; x--) {
            int fromFirst = x - firstPeak;
            // With peaks 2 and 20 and a max count of 100, an empty bucket 14 scores 144*6*100 =
            // 86400. The squared term leans the pick toward the higher peak.
            int score = ((fromFirst * fromFirst) * (secondPeak - x)) * (maxBucketCount - buckets[x]);
            if (score > bestValleyScore) {
                bestValleyScore = score;
                bestValley = x;
            }
        }
        // Converts the bucket back to a luminance, so bucket 14 gives a threshold of 112.
        return bestValley << 3;
    }
}
