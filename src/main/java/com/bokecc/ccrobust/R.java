package com.bokecc.ccrobust;

public final class R {
    private R() {
    }
}
