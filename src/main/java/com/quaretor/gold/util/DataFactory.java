/*
 * Builds string lists of a given length, holding either the indices 0 to length-1 as text or one
 * string repeated; a zero or negative length yields an empty list.
 */
package com.quaretor.gold.util;

import java.util.ArrayList;

public class DataFactory {

    public static ArrayList<String> getIndexString(int length) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            strings.add(String.valueOf(i));
        }

        return strings;
    }

    public static ArrayList<String> getStringOut(int length, String string) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            strings.add(string);
        }

        return strings;
    }
}
