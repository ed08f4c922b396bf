// Stand-in for com.facebook.soloader.SoLoader (Facebook SoLoader: the served one needs the native library
// folder of an installed app, which this JVM host lacks), written
// from its callers in the served Fresco jars: Fresco.initialize calls init(Context, int) and the image
// pipeline's native loader calls loadLibrary(String).
package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

public class SoLoader {

    /**
     * The context and flags are ignored here; the library uses them to set up where it looks for
     * native libraries.
     */
    public static void init(Context context, int flags) throws IOException {
        // Nothing to unpack: native libraries are loaded by name through the system loader.
    }

    /** Loads the named native library through the system loader; true once it is loaded. */
    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
