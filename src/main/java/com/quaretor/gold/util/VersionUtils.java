/*
 * Reads the installed versionName and maps version names to integers. Plain numeric comparison
 * then orders them by major, minor and patch part.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version and version comparison for the update check.
 */
public class VersionUtils {

    /** versionName of the installed package, "" when it cannot be read (no context yet). */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A version name as a comparable number: the first three dot-separated parts, each taken as
     * 0..999 ("2.10.3" gives 2010003, "2.9" gives 2009000). Non-digits in a part are ignored; null or
     * empty gives 0.
     */
    public static int getVersionNum(String versionName) {
        if (versionName == null) {
            return 0;
        }
        String[] parts = versionName.trim().split("\\.");
        int number = 0;
        // Each of the three parts fills three decimal places, and missing parts count 0: "2.10.3"
        // is (2 * 1000 + 10) * 1000 + 3 = 2010003. A part of more than three digits keeps its
        // first three, so the largest result, 999999999, fits in an int.
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                String digits = parts[i].replaceAll("\\D", "");
                if (!digits.isEmpty()) {
                    part = Math.min(999, Integer.parseInt(digits.length() > 3 ? digits.substring(0, 3) : digits));
                }
            }
            number = number * 1000 + part;
        }
        return number;
    }
}
