/*
 * Reads the file once into a map from normalised names to trimmed values. Each lookup normalises
 * its name the same way.
 */
package com.bokecc.ccrobust.entity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The PATCH.MF of an unpacked patch: "Name: value" lines naming the SDK package and version the
 * patch was built for. Names are matched ignoring case, '-' and '_' (so "Sdk-Package-Name" and
 * "sdkPackageName" are the same).
 */
public class PatchInfoBean {
    private final Map<String, String> values = new HashMap<>();

    public PatchInfoBean(File mfFile) throws IOException {
        // Decoded as UTF-8, and the reader is closed even if reading fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mfFile), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Lines without a colon, or that start with one, are skipped. The value is
                // everything after the first colon, and a later line with the same name replaces
                // an earlier one.
                if (colon > 0) {
                    values.put(normalize(line.substring(0, colon)), line.substring(colon + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
    }

    private static String normalize(String name) {
        // Locale.US keeps lowercasing independent of the device language.
        return name.trim().replace("-", "").replace("_", "").toLowerCase(Locale.US);
    }

    public String getValue(String name) {
        // Null when no line had this name.
        return values.get(normalize(name));
    }

    public String getSdkPackageName() {
        return getValue("sdkPackageName");
    }

    public String getSdkVersion() {
        return getValue("sdkVersion");
    }
}
