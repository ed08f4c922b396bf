// Stand-in for ViewAnimator 1.1.x (com.github.florent37.viewanimator.AnimationListener), which no registry
// here serves. Written from the callers in this tree: start/stop callbacks and a per-frame update for
// custom values.
package com.github.florent37.viewanimator;

import android.view.View;

public class AnimationListener {

    private AnimationListener() {
    }

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }

    public interface Update<V extends View> {
        void update(V view, float value);
    }
}
