/*
 * Immutable CRC model that CrcCalculator reads both to build its lookup table and to finish each
 * result.
 */
package com.minobex.blepenlib.crccalc;

/**
 * The parameters of one CRC algorithm (Rocksoft model) plus its check value over "123456789".
 */
public class AlgoParams {
    public final String name;
    /**
     * Width in bits; CrcCalculator masks every register value and table entry to this many low
     * bits.
     */
    public final int hashSize;
    public final long poly;
    public final long init;
    /**
     * When true, each table index is bit-reversed before division, so input bytes are taken least
     * significant bit first.
     */
    public final boolean refIn;
    public final boolean refOut;
    public final long xorOut;
    public final long check;

    public AlgoParams(String name, int hashSize, long poly, long init, boolean refIn, boolean refOut, long xorOut, long check) {
        this.name = name;
        this.hashSize = hashSize;
        this.poly = poly;
        this.init = init;
        this.refIn = refIn;
        this.refOut = refOut;
        this.xorOut = xorOut;
        this.check = check;
    }
}
