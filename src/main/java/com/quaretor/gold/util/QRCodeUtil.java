/*
 * Draws a QR code without an external library. encode picks the smallest version whose data
 * capacity fits the UTF-8 bytes, builds the data codewords, adds Reed-Solomon error correction per
 * block and interleaves the blocks; a Symbol grid then gets its function patterns, the codeword
 * bits and the best of eight masks. createQRCodeBitmap scales that grid, with its quiet zone, to a
 * bitmap. Symbol keeps two parallel grids: modules holds the colours, and isFunction marks the
 * modules that codewords and masks must skip, so function patterns have to be drawn first.
 */
package com.quaretor.gold.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * QR codes of the share addresses (class invitation cards, topic screenshots).
 *
 * The text is encoded in byte mode as UTF-8, with error correction level M (about 15% of the
 * symbol may be damaged), in the smallest version (1 to 40) that holds it, with the mask of the
 * lowest penalty score of ISO/IEC 18004.
 */
public final class QRCodeUtil {

    /** Light modules around the symbol, on each side. */
    private static final int QUIET_ZONE = 2;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Error correction codewords per block, level M, by version (index 0 unused). */
    private static final int[] ECC_CODEWORDS_PER_BLOCK = {-1,
            10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26,
            26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28};

    /** Error correction blocks, level M, by version (index 0 unused). */
    private static final int[] NUM_ERROR_CORRECTION_BLOCKS = {-1,
            1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
            17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49};

    /** The two format bits of level M. */
    private static final int ECL_M_FORMAT_BITS = 0;

    private QRCodeUtil() {
    }

    /**
     * A square picture of the QR code of the text, {@code size} pixels wide, black on white; null
     * for an empty text, a size below 1 or a text too long for a QR code.
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        if (TextUtils.isEmpty(content) || size < 1) {
            return null;
        }
        boolean[][] modules = encode(content);
        if (modules == null) {
            return null;
        }
        // Pixels map to modules by nearest-neighbour integer scaling over count cells. Example:
        // version 1 has 21 modules, so count is 25; at size 250 each module is 10 pixels, and
        // pixel rows 0 to 19 give y = -2 or -1, the white quiet zone. When size is not a multiple
        // of count, some modules come out one pixel wider than others.
        int count = modules.length + 2 * QUIET_ZONE;
        int[] pixels = new int[size * size];
        for (int py = 0; py < size; py++) {
            int y = py * count / size - QUIET_ZONE;
            for (int px = 0; px < size; px++) {
                int x = px * count / size - QUIET_ZONE;
                boolean dark = y >= 0 && y < modules.length && x >= 0 && x < modules.length && modules[y][x];
                pixels[py * size + px] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /** The modules of the symbol, [y][x], true for dark; null when the text does not fit. */
    static boolean[][] encode(String text) {
        byte[] data = text.getBytes(UTF8);
        int version = 1;
        while (true) {
            // Example: version 1 holds 16 data codewords, 128 bits; 4 mode bits, an 8-bit count
            // and 14 bytes use 124 bits and fit, while 15 bytes need 132 and move on to version 2.
            int capacityBits = numDataCodewords(version) * 8;
            int usedBits = 4 + (version <= 9 ? 8 : 16) + data.length * 8;
            if (usedBits <= capacityBits) {
                break;
            }
            // Beyond version 40 the text cannot be encoded, and null reaches the caller.
            if (++version > 40) {
                return null;
            }
        }
        byte[] codewords = addEccAndInterleave(dataCodewords(data, version), version);
        Symbol symbol = new Symbol(version);
        symbol.drawFunctionPatterns();
        symbol.drawCodewords(codewords);
        int bestMask = 0;
        int bestPenalty = Integer.MAX_VALUE;
        // Every mask is tried on the same grid: apply it, write its format bits (they are scored
        // too), score, then apply it again to restore the unmasked data. Ties keep the lower mask
        // number, because only a strictly lower penalty wins.
        for (int mask = 0; mask < 8; mask++) {
            symbol.applyMask(mask);
            symbol.drawFormatBits(mask);
            int penalty = symbol.penaltyScore();
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                bestMask = mask;
            }
            symbol.applyMask(mask); // undoes it
        }
        // The format bits left in the grid belong to the last mask tried, so the best mask's bits
        // are written again.
        symbol.applyMask(bestMask);
        symbol.drawFormatBits(bestMask);
        return symbol.modules;
    }

    /** Mode, count, bytes, terminator and padding, filling the data codewords of the version. */
    private static byte[] dataCodewords(byte[] data, int version) {
        int capacity = numDataCodewords(version);
        BitBuffer bits = new BitBuffer(capacity * 8);
        bits.append(0x4, 4); // byte mode
        bits.append(data.length, version <= 9 ? 8 : 16);
        for (byte b : data) {
            bits.append(b & 0xFF, 8);
        }
        // The terminator is up to four zero bits, fewer when the capacity is nearly full, so the
        // buffer never overflows; zeros then fill up to the next byte boundary.
        bits.append(0, Math.min(4, capacity * 8 - bits.length));
        bits.append(0, (8 - bits.length % 8) % 8);
        // The remaining bytes alternate between 0xEC and 0x11, since each XOR with 0xEC ^ 0x11
        // swaps one for the other. Example: a one-byte text in version 1 uses 24 bits and gets 13
        // pad bytes, 0xEC first.
        for (int pad = 0xEC; bits.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            bits.append(pad, 8);
        }
        return bits.bytes;
    }

    /** Splits the data into blocks, adds each block's Reed-Solomon codewords and interleaves them. */
    private static byte[] addEccAndInterleave(byte[] data, int version) {
        int numBlocks = NUM_ERROR_CORRECTION_BLOCKS[version];
        int blockEccLen = ECC_CODEWORDS_PER_BLOCK[version];
        int rawCodewords = numRawDataModules(version) / 8;
        // Blocks differ by at most one data codeword, and the short ones come first. Example:
        // version 8 has 242 raw codewords in 4 blocks, so 242 % 4 = 2 long blocks follow 2 short
        // ones of length 60, carrying 38 and 39 data codewords beside 22 error correction
        // codewords each.
        int numShortBlocks = numBlocks - rawCodewords % numBlocks;
        int shortBlockLen = rawCodewords / numBlocks;

        byte[][] blocks = new byte[numBlocks][];
        byte[] divisor = reedSolomonDivisor(blockEccLen);
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int dataLen = shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
            byte[] blockData = new byte[dataLen];
            System.arraycopy(data, k, blockData, 0, dataLen);
            k += dataLen;
            byte[] ecc = reedSolomonRemainder(blockData, divisor);
            // Short blocks get a placeholder byte so all blocks line up; it is skipped below.
            byte[] block = new byte[shortBlockLen + 1];
            System.arraycopy(blockData, 0, block, 0, dataLen);
            System.arraycopy(ecc, 0, block, block.length - blockEccLen, blockEccLen);
            blocks[i] = block;
        }

        byte[] result = new byte[rawCodewords];
        int k = 0;
        // Read column-wise: byte i of every block comes before byte i + 1 of any. Since each block
        // holds its data at the start and its error correction at the end, all data comes out
        // before all error correction.
        for (int i = 0; i < shortBlockLen + 1; i++) {
            for (int j = 0; j < numBlocks; j++) {
                // The only index skipped is the placeholder of a short block, in the version 8
                // example index 38 of blocks 0 and 1.
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[k++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    /** Modules that carry codewords (and remainder bits) in a symbol of the version. */
    private static int numRawDataModules(int version) {
        // The modules of the (4v+17)-square symbol less finders, timing, alignment, format and,
        // from version 7, the 36 version modules. Example: version 1 gives 208, that is 26
        // codewords; version 2 gives 359, that is 44 codewords and 7 leftover modules.
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int numAlign = version / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int numDataCodewords(int version) {
        // Example: version 1 gives 26 - 10 = 16.
        return numRawDataModules(version) / 8
                - ECC_CODEWORDS_PER_BLOCK[version] * NUM_ERROR_CORRECTION_BLOCKS[version];
    }

    /** Coefficients (highest first, leading 1 left out) of the generator polynomial of the degree. */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        // Starts from the polynomial 1 and multiplies in (x - r) for r = 1, 2, 4 and so on, one
        // factor per degree; in GF(2^8) subtraction is XOR, which the XOR with the next
        // coefficient carries out.
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            // Long division as a shift register: the factor is the next data byte plus the leading
            // coefficient, the remainder shifts one place, and the divisor times the factor is
            // added in. The result has one byte per error correction codeword.
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            // The bits of y are taken from the highest: z doubles, and when its bit 7 was set, the
            // XOR with 0x11D clears bit 8 and reduces. Example: gfMultiply(0x80, 2) gives 0x100 ^
            // 0x11D = 0x1D. x and y must lie within 0 to 255, as the callers mask them.
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    /** The 15 format bits (level M, mask) with their BCH code, masked with 101010000010010. */
    static int formatBits(int mask) {
        // Level M's two bits are 0, so the five data bits are just the mask number.
        int data = ECL_M_FORMAT_BITS << 3 | mask;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            // Ten steps of long division by a degree-10 polynomial leave a 10-bit remainder; with
            // mask 0 both data and remainder are 0, so the result is 0x5412 itself.
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        return (data << 10 | rem) ^ 0x5412;
    }

    /** The 18 version bits (versions 7 and up) with their BCH code. */
    static int versionBits(int version) {
        // The same division with a degree-12 polynomial over the 6-bit version; these 18 bits are
        // not masked.
        int rem = version;
        for (int i = 0; i < 12; i++) {
            rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
        }
        return version << 12 | rem;
    }

    /**
     * Bits are packed most significant first; append only ORs in ones, relying on the zeroed
     * array, and a zero bit just advances length. Writing past the capacity would throw, so the
     * version chosen must leave room.
     */
    private static final class BitBuffer {
        final byte[] bytes;
        int length;

        BitBuffer(int capacityBits) {
            bytes = new byte[(capacityBits + 7) / 8];
        }

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--, length++) {
                if (((value >>> i) & 1) != 0) {
                    bytes[length >>> 3] |= (byte) (0x80 >>> (length & 7));
                }
            }
        }
    }

    /** The module grid of one symbol while it is drawn. */
    private static final class Symbol {
        final int version;
        final int size;
        final boolean[][] modules;
        final boolean[][] isFunction;

        Symbol(int version) {
            this.version = version;
            // The side is 21 modules for version 1 and 177 for version 40.
            size = version * 4 + 17;
            modules = new boolean[size][size];
            isFunction = new boolean[size][size];
        }

        void set(int x, int y, boolean dark) {
            modules[y][x] = dark;
            isFunction[y][x] = true;
        }

        void drawFunctionPatterns() {
            // Timing lines go first because the finders and alignment patterns drawn next
            // overwrite the cells where they cross.
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] align = alignmentPositions();
            int n = align.length;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Alignment centres that would sit on a finder are left out: three corners of
                    // the grid of positions.
                    boolean onFinder = (i == 0 && j == 0) || (i == 0 && j == n - 1) || (i == n - 1 && j == 0);
                    if (!onFinder) {
                        drawAlignment(align[i], align[j]);
                    }
                }
            }
            drawFormatBits(0); // reserves the area; drawn again with the chosen mask
            if (version >= 7) {
                int bits = versionBits(version);
                for (int i = 0; i < 18; i++) {
                    boolean bit = ((bits >>> i) & 1) != 0;
                    // The bits fill a 3-by-6 block, with a running over the three columns near the
                    // right edge and b over rows 0 to 5; the swapped call writes the same bits
                    // into the bottom-left block.
                    int a = size - 11 + i % 3;
                    int b = i / 3;
                    set(a, b, bit);
                    set(b, a, bit);
                }
            }
        }

        /** A finder pattern centred on (x, y), with its light separator. */
        private void drawFinder(int x, int y) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    // The Chebyshev distance picks the ring: dark at 0, 1 and 3, a light ring at 2
                    // and the light separator at 4; separator cells off the grid are clipped.
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int xx = x + dx;
                    int yy = y + dy;
                    if (xx >= 0 && xx < size && yy >= 0 && yy < size) {
                        set(xx, yy, dist != 2 && dist != 4);
                    }
                }
            }
        }

        /**
         * Dark centre and outer ring with a light ring between; there is no bounds check, since
         * the positions stay at least 6 modules from any edge.
         */
        private void drawAlignment(int x, int y) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    set(x + dx, y + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            // Example: version 7 has 3 positions and size 45, so step = 70 / 8 * 2 = 16, giving
            // 38, 22 and then 6 from the last backwards; only the gap next to 6 may differ from
            // step.
            int step = (version * 8 + numAlign * 3 + 5) / (numAlign * 4 - 4) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = result.length - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        void drawFormatBits(int mask) {
            int bits = formatBits(mask);
            // First copy: bits 0 to 5 down column 8, bits 6 to 8 around the corner at (8,7), (8,8)
            // and (7,8), then bits 9 to 14 along row 8 leftwards, skipping column 6.
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            // Second copy: bits 0 to 7 along row 8 from the right edge, bits 8 to 14 down column 8
            // near the bottom.
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true); // the dark module
        }

        private static boolean bit(int value, int index) {
            return ((value >>> index) & 1) != 0;
        }

        /** Places the codewords in the zigzag order, two columns at a time from the bottom right. */
        void drawCodewords(byte[] data) {
            int i = 0;
            // Columns are read in pairs from the right, right-hand column first, and the direction
            // alternates per pair. Example: version 1 runs 20 up, 18 down, 16 up and, after the
            // skip, 5 down.
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5; // skips the vertical timing pattern
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!isFunction[y][x] && i < data.length * 8) {
                            modules[y][x] = bit(data[i >>> 3], 7 - (i & 7));
                            i++;
                        }
                        // Remainder modules stay light.
                    }
                }
            }
        }

        /** XORs the mask over the data modules; applying the same mask again undoes it. */
        void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    if (invert && !isFunction[y][x]) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
        }

        /** The penalty of the current modules: runs, 2x2 blocks, finder-like patterns, balance. */
        int penaltyScore() {
            int result = 0;
            // Pass 0 scans rows and pass 1 columns; a is the line and b the position along it.
            for (int pass = 0; pass < 2; pass++) {
                for (int a = 0; a < size; a++) {
                    int run = 0;
                    boolean runColor = false;
                    for (int b = 0; b < size; b++) {
                        boolean color = pass == 0 ? modules[a][b] : modules[b][a];
                        if (b > 0 && color == runColor) {
                            run++;
                            // A run of five same-coloured modules scores 3 and each further module
                            // 1, so a run of 7 adds 5.
                            if (run == 5) {
                                result += 3;
                            } else if (run > 5) {
                                result++;
                            }
                        } else {
                            runColor = color;
                            run = 1;
                        }
                        // Each position from the eleventh on ends an 11-module window, which
                        // scores 40 when it looks like a finder.
                        if (b >= 10 && finderLike(pass, a, b)) {
                            result += 40;
                        }
                    }
                }
            }
            for (int y = 0; y < size - 1; y++) {
                for (int x = 0; x < size - 1; x++) {
                    boolean c = modules[y][x];
                    if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) {
                        result += 3;
                    }
                }
            }
            int dark = 0;
            for (boolean[] row : modules) {
                for (boolean m : row) {
                    if (m) {
                        dark++;
                    }
                }
            }
            int total = size * size;
            // k is the number of whole 5% steps the dark share lies from one half, found as a
            // rounded-up ratio less one. Example: version 1 with 265 dark of 441 gives (890 + 440)
            // / 441 - 1 = 2, adding 20; exactly half gives -1, which is clamped to 0.
            int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
            result += Math.max(0, k) * 10;
            return result;
        }

        /** Whether the 11 modules ending at b read 1011101 0000 or 0000 1011101. */
        private boolean finderLike(int pass, int a, int end) {
            boolean[] w = new boolean[11];
            for (int i = 0; i < 11; i++) {
                int b = end - 10 + i;
                w[i] = pass == 0 ? modules[a][b] : modules[b][a];
            }
            boolean core1 = w[0] && !w[1] && w[2] && w[3] && w[4] && !w[5] && w[6]
                    && !w[7] && !w[8] && !w[9] && !w[10];
            boolean core2 = !w[0] && !w[1] && !w[2] && !w[3] && w[4] && !w[5] && w[6] && w[7]
                    && w[8] && !w[9] && w[10];
            return core1 || core2;
        }
    }
}
