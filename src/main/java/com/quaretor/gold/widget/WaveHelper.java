/*
 * Drives three WaveView properties together through one AnimatorSet: an endless linear sideways
 * shift, a single ten-second decelerating rise of the water from empty to the level, and an
 * endless back-and-forth of the wave amplitude. start always replaces a set that is still running,
 * and cancel ends the set and drops the reference.
 */
package com.quaretor.gold.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a WaveView: the waves keep moving sideways and breathing, and the water rises once to
 * the given level (0..1, the exam accuracy).
 */
public class WaveHelper {
    private final WaveView waveView;
    private final float level;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveView waveView, float level) {
        this.waveView = waveView;
        // Clamped so values outside 0..1 still draw: 1.3 becomes 1 and -0.2 becomes 0.
        this.level = Math.max(0f, Math.min(1f, level));
    }

    public void start() {
        // Ends any earlier set so that two sets never write the same properties at once.
        cancel();
        waveView.setShowWave(true);
        List<Animator> animators = new ArrayList<>();

        // ObjectAnimator finds the setter by the property name, so each name must match a WaveView
        // setter such as setWaveShiftRatio.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);

        ObjectAnimator water = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level);
        water.setDuration(10000);
        water.setInterpolator(new DecelerateInterpolator());
        animators.add(water);

        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes one 5 s pass rise and the next one fall, so a full swell and ebb takes ten
        // seconds.
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(5000);
        amplitude.setInterpolator(new LinearInterpolator());
        animators.add(amplitude);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }
    }
}
