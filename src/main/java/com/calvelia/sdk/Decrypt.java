/*
 * Bridges to native routines from the 96k library, loaded when the class is first used: in-place
 * decryption of a configuration buffer, and decoding a key string into 16 bytes.
 */
package com.calvelia.sdk;

final class Decrypt {

    static {
        System.loadLibrary("96k");
    }

    /**
     * Allocates the 16 bytes the native call fills; its int result is not used.
     */
    static byte[] decryptHLSKey(String key) {
        byte[] data = new byte[16];
        decryptHLSKey(key, data);
        return data;
    }

    /**
     * 解密本地配置文件，并转换为m3u8
     *
     * @param config 用于填充配置文件
     * @return 失败返回0, 否则, 解密后文件头部地址
     */
    static native int decryptLocalFile(byte[] config);

    private static native int decryptHLSKey(String key, byte[] tag);
}
