package com.bokecc.stream.agora;

public final class R {
    private R() {
    }
    public static final class string {
        public static final int app_name = 2131755104;
        private string() {
        }
    }
}
