/*
 * Turns an encrypted configuration blob into a segment list, a 16-byte key and playlist text. The
 * byte-array parse has the native routine decrypt the buffer in place, copies the key at the
 * offset it returns, then reads the text after the key: a skipped first line, then name and size
 * line pairs up to the first line starting with #EXTM3U, then that line and everything after it as
 * the playlist. The path overload reads the whole file, delegates to that parse, and then sets dir
 * from the path.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class Configuration {

    /**
     * Ends in a slash; the byte-array parse sets it to "/", and the path parse replaces it with
     * the file's parent, e.g. "/sdcard/v/a.cfg" gives "/sdcard/v/".
     */
    String dir;
    //转换后的m3u8
    String m3u8;
    //解密key
    byte[] key = new byte[16];

    List<Segment> segments = new ArrayList<>();

    static Configuration parse(byte[] file) throws Exception {
        int off;
        String line;
        Configuration configuration = new Configuration();

        off = Decrypt.decryptLocalFile(file);
        // Zero is the native failure result, so nothing past it is read.
        if (off == 0) {
            throw new Exception();
        }
        System.arraycopy(file, off, configuration.key, 0, 16);

        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(file, off + 16, file.length)));

        //跳过首行
        reader.readLine();

        configuration.segments.clear();
        Segment segment;
        while ((line = reader.readLine()) != null && !line.startsWith("#EXTM3U")) {
            String length_str = reader.readLine();
            // A name line with no size line after it fails the whole parse.
            if (length_str == null) {
                throw new Exception();
            }

            segment = new Segment();
            segment.name = line;
            segment.size = Integer.parseInt(length_str);
            configuration.segments.add(segment);
        }

        StringBuilder m3u8 = new StringBuilder();
        m3u8.append(line + "\n");

        while ((line = reader.readLine()) != null) {
            m3u8.append(line + "\n");
        }
        configuration.m3u8 = m3u8.toString();
        configuration.dir = "/";

        return configuration;
    }

    static Configuration parse(String configFile_path) throws Exception {
        Configuration configuration;
        InputStream inputStream = null;
        try {
            File f = new File(configFile_path);
            inputStream = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            inputStream.read(data);
            configuration = parse(data);
            int i = configFile_path.lastIndexOf('/');
            // A slash only at index 0, or none at all, keeps "/".
            if (i > 0) {
                configuration.dir = configFile_path.substring(0, i + 1);
            } else {
                configuration.dir = "/";
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configuration;
    }

}
