/*
 * Computes a CRC by building a 256-entry table from the AlgoParams once in the constructor, then
 * feeding each input byte through that table in Calc. Reflected models shift the register right
 * and index the table with its low byte. Normal models shift it left and index with its top byte.
 * Every step is masked to hashSize bits, so any width up to 64 fits in a long, and one instance
 * can be reused for many calls.
 */
package com.minobex.blepenlib.crccalc;

/**
 * Table-driven CRC over a byte range, for any algorithm up to 64 bits.
 */
public class CrcCalculator {

    private final AlgoParams parameters;
    private final long mask;
    private final long[] table = new long[256];

    public CrcCalculator(AlgoParams params) {
        parameters = params;
        // For 64 bits, 1L << 64 equals 1 because Java takes long shifts mod 64, which would make
        // the mask 0; hence the all-ones case. For 8 bits the mask is 0xFF.
        mask = params.hashSize >= 64 ? -1L : (1L << params.hashSize) - 1;
        for (int i = 0; i < 256; i++) {
            table[i] = createTableEntry(i);
        }
    }

    public AlgoParams getParameters() {
        return parameters;
    }

    /**
     * The CRC of data[offset .. offset+length-1].
     */
    public long Calc(byte[] data, int offset, int length) {
        // The reflected loop keeps the register bit-reversed, so init is reversed to hashSize bits
        // to match; for Crc8Itu refOut is false and 0x00 goes in unchanged.
        long init = parameters.refOut ? reverseBits(parameters.init, parameters.hashSize) : parameters.init;
        long hash = computeCrc(init, data, offset, length);
        return (hash ^ parameters.xorOut) & mask;
    }

    private long computeCrc(long init, byte[] data, int offset, int length) {
        long crc = init;
        if (parameters.refOut) {
            for (int i = offset; i < offset + length; i++) {
                // data[i] is sign-extended to long, but & 0xFF keeps only its low eight bits for
                // the index.
                crc = table[(int) ((crc ^ data[i]) & 0xFF)] ^ (crc >>> 8);
                crc &= mask;
            }
        } else {
            int toRight = parameters.hashSize - 8;
            // Shifting right by hashSize-8 brings the register's top byte to the low eight bits;
            // an 8-bit CRC needs no shift, and a narrower one is clamped to 0.
            toRight = toRight < 0 ? 0 : toRight;
            for (int i = offset; i < offset + length; i++) {
                crc = table[(int) (((crc >> toRight) ^ data[i]) & 0xFF)] ^ (crc << 8);
                crc &= mask;
            }
        }
        return crc;
    }

    private long createTableEntry(int index) {
        long r = index;
        if (parameters.refIn) {
            r = reverseBits(r, 8);
        }
        if (parameters.hashSize > 8) {
            r <<= (parameters.hashSize - 8);
        }
        // The top bit of the register: when it is set before a shift, the polynomial is XORed in,
        // one step of binary long division.
        long lastBit = 1L << (parameters.hashSize - 1);
        for (int i = 0; i < 8; i++) {
            if ((r & lastBit) != 0) {
                r = (r << 1) ^ parameters.poly;
            } else {
                r <<= 1;
            }
        }
        if (parameters.refOut) {
            r = reverseBits(r, parameters.hashSize);
        }
        return r & mask;
    }

    private static long reverseBits(long value, int bits) {
        long result = 0;
        for (int i = 0; i < bits; i++) {
            result = (result << 1) | (value & 1);
            value >>>= 1;
        }
        return result;
    }
}
