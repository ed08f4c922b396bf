/*
 * Computes MD5 digests and formats them as hex. md5sum hashes a file's bytes and returns uppercase
 * hex through toHexString, while encrypt hashes a string and returns lowercase hex from its own
 * table. The two report failure differently: md5sum returns an empty string and encrypt returns
 * null.
 */
package com.quaretor.gold.util;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5Utils
 */
public class MD5Utils {

    /** 用来将字节转换成 16 进制表示的字符 */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Prints the digest of one fixed path, or an empty line if it cannot be read.
     */
    public static void main(String[] args) {
        System.out.println(MD5Utils.md5sum("/init.rc"));
    }

    /**
     * Writes two uppercase digits per byte, high nibble first. For example, byte -91 (0xA5) gives
     * 'A' from (b & 0xf0) >>> 4 = 10 and '5' from b & 0x0f.
     */
    public static String toHexString(byte[] b) {
        // byte to hex string
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String md5sum(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        String md5str = "";
        try {
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            // Reads in 1024-byte chunks and stops when read returns -1 at end of file.
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            md5str = toHexString(md5.digest());
            if(TextUtils.isEmpty(md5str)){
                return "";
            }
            return md5str;
        } catch (Exception e) {
            System.out.println("error");
            return "";
        }
    }

    /** 用于获取一个String的md5值 */
    public static final String encrypt(String source) {
        final char[] strDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset. A null source throws here, and the catch
            // returns null.
            byte[] btSource = source.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdTemplate = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdTemplate.update(btSource);
            // 获得密文
            byte[] md = mdTemplate.digest();
            // 每个字节用 16 进制表示的话，使用两个字符
            char[] str = new char[md.length * 2];
            int k = 0; // 表示转换结果中对应的字符位置
            // Precedence makes >>> apply before & 0xf, which masks the sign-extended bits: -91
            // becomes 0xFFFFFFA5, shifts to 0x0FFFFFFA, and the mask leaves 10, which gives 'a'.
            for (int i = 0; i < md.length; i++) {
                // 取第 i 个字节
                byte byte0 = md[i];
                // 先取字节的高 4 位，再取低 4 位
                str[k++] = strDigits[byte0 >>> 4 & 0xf];
                str[k++] = strDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
