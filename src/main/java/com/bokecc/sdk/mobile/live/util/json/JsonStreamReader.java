/*
 * Wraps Gson's JsonReader so callers can walk a file token by token without handling IOException.
 * Begin and end calls must match the file's nesting, and each nextValue call consumes one token or
 * one whole nested value.
 */
package com.bokecc.sdk.mobile.live.util.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a large JSON file step by step. Inside an object, nextValue returns the next name and
 * then its value, alternately; inside an array, the next element. Strings, numbers and booleans
 * come as String, Long or Double, and Boolean; objects and arrays as their JSON text. I/O and
 * syntax errors are thrown as IllegalStateException.
 */
public class JsonStreamReader {

    private final JsonReader reader;

    public JsonStreamReader(Reader in) {
        reader = new JsonReader(in);
        // Lenient mode accepts input that strict JSON rejects, such as unquoted names or
        // single-quoted strings.
        reader.setLenient(true);
    }

    public void beginObject() {
        try {
            reader.beginObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void endObject() {
        try {
            reader.endObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void beginArray() {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void endArray() {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasNext() {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object nextValue() {
        try {
            JsonToken token = reader.peek();
            switch (token) {
                case NAME:
                    return reader.nextName();
                case STRING:
                    return reader.nextString();
                case NUMBER: {
                    // Reading the number as text keeps its exact digits. A decimal point or
                    // exponent selects Double, otherwise Long, so 3 becomes Long 3 and 3.0 becomes
                    // Double 3.0.
                    String number = reader.nextString();
                    if (number.contains(".") || number.contains("e") || number.contains("E")) {
                        return Double.valueOf(number);
                    }
                    // An integer beyond the long range makes Long.valueOf throw
                    // NumberFormatException, which is not converted to IllegalStateException.
                    return Long.valueOf(number);
                }
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                default: {
                    // For a nested object or array, the whole subtree is consumed and returned as
                    // compact JSON text, so the caller steps over it in one call.
                    JsonElement element = new JsonParser().parse(reader);
                    return element.toString();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        try {
            // Close errors are ignored, so close can be called in cleanup without its own try.
            reader.close();
        } catch (IOException ignored) {
        }
    }
}
