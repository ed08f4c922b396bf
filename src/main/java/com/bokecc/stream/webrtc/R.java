package com.bokecc.stream.webrtc;

public final class R {
    private R() {}
}
