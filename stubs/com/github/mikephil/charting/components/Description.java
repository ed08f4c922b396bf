// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves (JitPack only).
// Written from the callers in this tree: the chart's description text (switched off by the app).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Never changes in this stub; the library lets callers set it.
     */
    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
