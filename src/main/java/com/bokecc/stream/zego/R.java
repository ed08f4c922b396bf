package com.bokecc.stream.zego;

public final class R {
    private R() {
    }
}
