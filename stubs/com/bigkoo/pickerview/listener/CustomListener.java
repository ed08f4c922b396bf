// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener), which no registry
// here serves. Written from the callers in this tree: called once with the inflated custom layout so the
// caller can wire its own cancel and confirm buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
