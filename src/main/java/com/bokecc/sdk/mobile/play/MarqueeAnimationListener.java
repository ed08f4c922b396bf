/*
 * Runs a marquee's animations one after another on its text or image view and loops the sequence
 * until the view's repeat limit is reached.
 */
package com.bokecc.sdk.mobile.play;

import android.view.animation.Animation;

class MarqueeAnimationListener implements Animation.AnimationListener {
	final MarqueeView view;

	MarqueeAnimationListener(MarqueeView _view) {
		view = _view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Advances to the next animation: with three actions, indexes 0, 1 and 2 play, and after
		// the third ends the index becomes 3 and the else branch runs.
		view.animationIndex++;
		if (view.animationIndex < view.actionList.size()) {
			// Type 1 animates the text view and type 2 the image view, and any other type stops
			// the chain.
			if (view.type == 1) {
				view.textView.startAnimation(view.animationList.get(view.animationIndex));
			} else if (view.type == 2) {
				view.imageView.startAnimation(view.animationList.get(view.animationIndex));
			}
		} else {
			// One full pass is done, so the pass is counted and the sequence is rewound before
			// deciding whether to loop.
			view.repeatCount++;
			view.animationIndex = 0;
			// A maxRepeatCount of -1 loops forever; otherwise with a limit of 2 the sequence
			// starts again after pass 1 and stops after pass 2.
			if (view.maxRepeatCount == -1
					|| (view.maxRepeatCount != -1 && view.maxRepeatCount > view.repeatCount)) {
				if (view.type == 1) {
					view.textView.startAnimation(view.animationList.get(view.animationIndex));
				} else if (view.type == 2) {
					view.imageView.startAnimation(view.animationList.get(view.animationIndex));
				}
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
