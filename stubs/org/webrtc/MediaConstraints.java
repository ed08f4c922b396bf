// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): mandatory and optional key/value constraints.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public final List<KeyValuePair> mandatory = new LinkedList<>();
    public final List<KeyValuePair> optional = new LinkedList<>();

    /** The mandatory value of a key, else its optional value, else null. */
    public String get(String key) {
        for (KeyValuePair p : mandatory) {
            if (p.getKey().equals(key)) {
                return p.getValue();
            }
        }
        for (KeyValuePair p : optional) {
            if (p.getKey().equals(key)) {
                return p.getValue();
            }
        }
        return null;
    }
}
