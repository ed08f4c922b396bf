/*
 * Returns a per-install identifier that is kept as the name of an empty file in a cc_robust/uuid
 * folder under the app's files directory, and is cached in a static field. getUuid reads from disk
 * only while the cached value is empty, so failed reads are retried on later calls.
 */
package com.bokecc.ccrobust.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public class DeviceUtils {
    private static String uuid = "";

    public static String getUuid(Context context) {
        // An empty string means nothing has been loaded yet, or the last read failed.
        if (TextUtils.isEmpty(uuid)) {
            readUuid(context);
        }
        return uuid;
    }

    private static void readUuid(Context context) {
        String rootPath = context.getFilesDir() + File.separator + "cc_robust" + File.separator + "uuid";
        try {
            File root = new File(rootPath);
            String[] list;
            if (root.exists() && root.isDirectory()) {
                list = root.list();
                // When the folder holds several names, the last non-empty one in the listing wins.
                for (int i = 0; i < list.length; i++) {
                    String name = list[i];
                    if (!TextUtils.isEmpty(name)) {
                        uuid = name;
                    }
                }
            } else {
                if (root.mkdirs()) {
                    UUID uuidf = UUID.randomUUID();
                    // The 36-character canonical UUID loses its four dashes, which leaves 32 hex
                    // characters to use as a file name.
                    uuid = uuidf.toString().replace("-", "");
                    String path = rootPath + File.separator + uuid;
                    File file = new File(path);
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
