// Stand-in for AutoLayout 1.4.x (com.zhy.autolayout.config.AutoLayoutConifg, the library's own spelling),
// which no registry here serves. Written from the callers in this tree: the application switches the
// singleton to measure against the full device size.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        // Only records the flag, which nothing in this stub reads, whereas the library then scales
        // layouts against the full device size.
        useDeviceSize = true;
        return this;
    }

}
