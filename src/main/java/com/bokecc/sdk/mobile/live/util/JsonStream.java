/*
 * Streams JSON arrays from files with Gson. Each element is bound to the given class and handed
 * over before the next is read, so the whole file is never materialised at once.
 */
package com.bokecc.sdk.mobile.live.util;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads large JSON files element by element instead of all at once.
 */
public final class JsonStream {

    public interface CallBack<T> {
        void onNext(T obj);
    }

    private static final Gson GSON = new Gson();

    private JsonStream() {
    }

    public static Reader getFileReader(String path) throws FileNotFoundException {
        return new BufferedReader(new InputStreamReader(new FileInputStream(path), Charset.forName("UTF-8")));
    }

    /** Reads a JSON array of objects of type clazz, handing each to callBack, and closes the reader. */
    public static <T> void analysisArray(Reader reader, Class<T> clazz, CallBack<T> callBack) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            // The top-level value must be an array, or beginArray throws IllegalStateException.
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                T obj = GSON.fromJson(jsonReader, clazz);
                // Elements are still parsed when callBack is null; they are just not delivered.
                if (callBack != null) {
                    callBack.onNext(obj);
                }
            }
            jsonReader.endArray();
        } finally {
            // Closing the JsonReader also closes the Reader passed in, even when parsing fails.
            jsonReader.close();
        }
    }
}
