/*
 * Holds predefined CRC-8 parameter sets; the private constructor keeps the class from being
 * instantiated.
 */
package com.minobex.blepenlib.crccalc;

/**
 * CRC-8 parameter sets.
 */
public class Crc8 {

    /**
     * CRC-8/ITU (I.432.1): poly 0x07, init 0x00, no reflection, xorout 0x55.
     */
    public static final AlgoParams Crc8Itu = new AlgoParams("CRC-8/ITU", 8, 0x07, 0x00, false, false, 0x55, 0xA1);

    private Crc8() {
    }
}
